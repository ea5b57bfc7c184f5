/*
 * Builds a settings screen for the app's tabs: it inflates the layout, checks each required view
 * in turn and wraps them in a binding, then wires the back button, two spinners and a
 * RecyclerView. setupTabs loads the stored tab list and label mode from prefs, shares one tab list
 * between the RecyclerView adapter and the tab spinner, and pre-selects the stored choices.
 * Touches on the list go through an ItemTouchHelper built on callback, and destroying the screen
 * broadcasts a refresh intent.
 */
package com.evrevo.xtreamplayeranddownloader.settings

import app.adapters.SettingsListAdapter
import android.content.Intent
import android.os.Bundle
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import bindings.ActivityAboutPackCustomTrialBinding
import callbacks.EpisodeAdapter
import app.settings.ui.SettingCustomizeTabsListener
import com.evrevo.xtreamplayeranddownloader.R
import com.google.android.material.card.MaterialCardView
import app.dispatch2.ActionClickListener
import app.ui.BaseActivity2
import androidx.viewbinding.ViewBindings
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.ItemTouchHelper

class SettingCustomizeTabsActivity : BaseActivity2() {

    lateinit var binding: ActivityAboutPackCustomTrialBinding
    lateinit var itemTouchHelper: ItemTouchHelper

    /**
     * Starts empty with the "all" label mode; setupTabs swaps in the stored tabs and the stored
     * mode.
     */
    val tabAdapter = SettingsListAdapter<SettingTabItem>().apply {
        items = ArrayList()
        bindingFactory = "all"
    }
    /**
     * Reassigned in setupTabs; that one list object backs both tabAdapter and the tab spinner's
     * ArrayAdapter.
     */
    var tabItems: ArrayList<SettingTabItem> = ArrayList()

    /**
     * Order fixes the label spinner positions: 0 "selected", 1 "all", 2 "none".
     */
    lateinit var labelModes: Array<SettingTabLabel>

    var selectedTag = ""
    var lastTag = ""

    /**
     * Takes effect only once wrapped in itemTouchHelper and attached to the list in setupTabs.
     */
    val callback = EpisodeAdapter(this)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558469, null, false)
        // The back button is optional: a null result goes into the binding without failing.
        val backButton = ViewBindings.findChildViewById<View>(view, 2131361949) as ImageView?
        // Id of the first required view that is missing from the layout
        var missingId = 2131362366
        // missingId moves to each id just before its lookup, so when a check fails it still names
        // the first absent view; if only the tab list is missing, the exception names the tab
        // list's resource.
        if (ViewBindings.findChildViewById<View>(view, 2131362366) as ImageView? != null) {
            missingId = 2131362367
            if (ViewBindings.findChildViewById<View>(view, 2131362367) as ImageView? != null) {
                missingId = 2131362456
                if (ViewBindings.findChildViewById<View>(view, 2131362456) as MaterialCardView? != null) {
                    missingId = 2131362585
                    val listLayout = ViewBindings.findChildViewById<View>(view, 2131362585) as LinearLayout?
                    if (listLayout != null) {
                        ViewBindings.findChildViewById<View>(view, 2131362607) as LinearLayout?
                        missingId = 2131362749
                        val tabList = ViewBindings.findChildViewById<View>(view, 2131362749) as RecyclerView?
                        if (tabList != null) {
                            missingId = 2131362886
                            val tabSpinner = ViewBindings.findChildViewById<View>(view, 2131362886) as AppCompatSpinner?
                            if (tabSpinner != null) {
                                missingId = 2131362888
                                val labelSpinner = ViewBindings.findChildViewById<View>(view, 2131362888) as AppCompatSpinner?
                                if (labelSpinner != null) {
                                    missingId = 2131362964
                                    if (ViewBindings.findChildViewById<View>(view, 2131362964) as TextView? != null) {
                                        missingId = 2131362965
                                        if (ViewBindings.findChildViewById<View>(view, 2131362965) as TextView? != null) {
                                            // Reached only when every required view exists;
                                            // assumes the layout's root is a ConstraintLayout.
                                            val root = view as ConstraintLayout
                                            binding = ActivityAboutPackCustomTrialBinding(
                                                root, backButton, listLayout, tabList, tabSpinner, labelSpinner, 6
                                            )
                                            setContentView(root)

                                            setTranslucentStatus()

                                            (binding.tabList as RecyclerView).adapter = tabAdapter
                                            // The same helper becomes the adapter's bindAction and
                                            // is attached to the list in setupTabs.
                                            itemTouchHelper = ItemTouchHelper(callback)
                                            tabAdapter.bindAction = itemTouchHelper

                                            labelModes = arrayOf(SettingTabLabel("Selected", "selected"), SettingTabLabel("All", "all"), SettingTabLabel("None", "none"))

                                            (binding.backButton as ImageView?)?.setOnClickListener(ActionClickListener(this, 22))

                                            (binding.tabSpinner as AppCompatSpinner).onItemSelectedListener = SettingCustomizeTabsListener(
                                                this, 0
                                            )

                                            (binding.labelSpinner as AppCompatSpinner).onItemSelectedListener = SettingCustomizeTabsListener(
                                                this, 1
                                            )

                                            // Must run last, since it reads binding,
                                            // itemTouchHelper and labelModes, all lateinit and
                                            // assigned above.
                                            setupTabs()
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        // Sent before super on every destroy, including recreation after a configuration change.
        sendBroadcast(Intent("com.evrevo.xtreamplayeranddownloader.refresh"))
        super.onDestroy()
    }

    override fun onApplyWindowInsets(root: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Sets the list's top margin to the system bars' top inset, so a 63-pixel status bar gives
        // a 63-pixel margin; returning CONSUMED stops further inset dispatch.
        val margin = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val params = (binding.listLayout as LinearLayout).layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = margin.top
        (binding.listLayout as LinearLayout).layoutParams = params
        return WindowInsetsCompat.CONSUMED
    }

    fun setupTabs() {
        tabItems = prefs.getTabs()
        tabAdapter.items = tabItems
        tabAdapter.notifyDataSetChanged()

        val adapterTabs = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, tabItems)
        (binding.tabSpinner as AppCompatSpinner).adapter = adapterTabs

        // Pre-select the default tab
        tabItems.indexOfFirst { it.isDefault }.also {
            // -1 means no tab is marked default and the selection is left as is; with several
            // defaults the first wins. The listeners are already attached, so this selection may
            // reach SettingCustomizeTabsListener like a user choice.
            if (it != -1) {
                (binding.tabSpinner as AppCompatSpinner).setSelection(it)
            }
        }

        // Attach the item touch helper to the tab list
        itemTouchHelper.attachToRecyclerView(binding.tabList as RecyclerView)

        val adapterLabels = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, labelModes)
        (binding.labelSpinner as AppCompatSpinner).adapter = adapterLabels

        // Pre-select the stored label mode
        labelModes.indexOfFirst { it.tag == prefs.getTabLabelMode() }.also {
            if (it != -1) {
                (binding.labelSpinner as AppCompatSpinner).setSelection(it)
            }
        }

        // Replaces the initial "all" with the stored mode, then refreshes so rows use it.
        tabAdapter.bindingFactory = prefs.getTabLabelMode()
        tabAdapter.notifyDataSetChanged()
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

}
