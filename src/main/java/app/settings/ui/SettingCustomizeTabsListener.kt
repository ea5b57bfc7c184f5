/*
 * Reacts to spinner selections on the tab customization screen. Depending on action, it either
 * marks one tab as the sole default and saves the tab list, or stores the chosen label mode. In
 * both cases the tabs are rebuilt only when the chosen tag differs from the one remembered on the
 * activity, and that remembered tag is then updated.
 */
package app.settings.ui

import android.view.View
import android.widget.AdapterView
import com.evrevo.xtreamplayeranddownloader.settings.SettingCustomizeTabsActivity
import util.PreferenceUtils

/** [action] 0 selects the default tab; any other value selects the tab label mode. */
class SettingCustomizeTabsListener(
    private val svc: SettingCustomizeTabsActivity,
    private val action: Int
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        when (action) {
            0 -> {
                val selectedTab = svc.tabItems[position]
                // Clearing every flag first keeps exactly one tab marked as default.
                for (tab in svc.tabItems) tab.isDefault = false
                selectedTab.isDefault = true
                svc.prefs.saveTabs(svc.tabItems)
                if (svc.selectedTag != selectedTab.tag) {
                    svc.setupTabs()
                }
                svc.selectedTag = selectedTab.tag
            }
            else -> {
                val selectedMode = svc.labelModes[position]
                PreferenceUtils.putString(svc.prefs.prefs, "label_mode", selectedMode.tag)
                if (svc.lastTag != selectedMode.tag) {
                    svc.setupTabs()
                }
                svc.lastTag = selectedMode.tag
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) { }
}
