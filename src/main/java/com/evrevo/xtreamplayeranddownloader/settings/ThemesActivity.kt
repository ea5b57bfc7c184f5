/*
 * Shows radio buttons for seven app themes, checks the one matching the stored "appTheme" integer,
 * and forwards later selections to a listener on their radio group. onCreate finds each required
 * child view, throwing a NullPointerException that names the resource if one is absent, then
 * builds the binding around a FrameLayout root. When the screen is destroyed, a refresh broadcast
 * is sent unless suppressRefresh is true.
 */
package com.evrevo.xtreamplayeranddownloader.settings

import app.dispatch2.ActionClickListener
import app.ui.BaseActivity2
import app.databinding.CategoryInfoBinding
import app.settings.ui.SettingsSwitchListener

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import android.view.View
import androidx.viewbinding.ViewBindings

class ThemesActivity : BaseActivity2() {

    lateinit var binding: CategoryInfoBinding
    /**
     * While true, onDestroy skips the refresh broadcast; onCreate resets it to false.
     */
    var suppressRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558475, null, false)
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
        val back = ViewBindings.findChildViewById<View>(view, 2131361949) as ImageView? ?: missingView(2131361949)
        val themeLight = ViewBindings.findChildViewById<View>(view, 2131362699) as RadioButton? ?: missingView(2131362699)
        val themeMacchiato = ViewBindings.findChildViewById<View>(view, 2131362700) as RadioButton? ?: missingView(2131362700)
        val themeDark = ViewBindings.findChildViewById<View>(view, 2131362701) as RadioButton? ?: missingView(2131362701)
        val themeFrappe = ViewBindings.findChildViewById<View>(view, 2131362702) as RadioButton? ?: missingView(2131362702)
        val themeMocha = ViewBindings.findChildViewById<View>(view, 2131362703) as RadioButton? ?: missingView(2131362703)
        val themeBlackPink = ViewBindings.findChildViewById<View>(view, 2131362704) as RadioButton? ?: missingView(2131362704)
        val themeBlackBlue = ViewBindings.findChildViewById<View>(view, 2131362705) as RadioButton? ?: missingView(2131362705)
        // Unlike in the sort screen, the radio group is kept in the binding here, because the
        // selection listener is attached to the group rather than to each button.
        val radioGroup = ViewBindings.findChildViewById<View>(view, 2131362759) as RadioGroup? ?: missingView(2131362759)
        // The title is only required to be present
        if (ViewBindings.findChildViewById<View>(view, 2131363051) as TextView? == null) missingView(2131363051)
        binding = CategoryInfoBinding(
            view as FrameLayout, back, themeLight, themeMacchiato, themeDark,
            themeFrappe, themeMocha, themeBlackPink, themeBlackBlue, radioGroup
        )
        setContentView(binding.root)

        binding.bottomSheetDialogToolbarBack.setOnClickListener(ActionClickListener(this, 24))

        // The default of 1 means a missing key checks themeLight, while any stored value outside 1
        // to 7 leaves every button unchecked. The selection is made before the group listener is
        // attached, so restoring it does not reach SettingsSwitchListener.
        when (prefs.sharedPreferences.getInt("appTheme", 1)) {
            1 -> (binding.themeLight as RadioButton).isChecked = true
            2 -> (binding.themeMacchiato as RadioButton).isChecked = true
            3 -> (binding.themeDark as RadioButton).isChecked = true
            4 -> (binding.themeFrappe as RadioButton).isChecked = true
            5 -> (binding.themeMocha as RadioButton).isChecked = true
            6 -> (binding.themeBlackPink as RadioButton).isChecked = true
            7 -> (binding.themeBlackBlue as RadioButton).isChecked = true
        }
        (binding.radioGroup as RadioGroup).setOnCheckedChangeListener(SettingsSwitchListener(this, 6))
        // Cleared here so each new instance starts out sending the refresh broadcast when it is
        // destroyed.
        suppressRefresh = false
    }

    override fun onDestroy() {
        if (!suppressRefresh) sendBroadcast(Intent("com.evrevo.xtreamplayeranddownloader.refresh"))
        super.onDestroy()
    }

    companion object {
        /**
         * Zero is not among the theme values 1 to 7 that onCreate handles.
         */
        const val DEFAULT_THEME = 0
    }
}
