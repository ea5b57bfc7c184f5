/*
 * Shows radio buttons for six sort and order preferences, checks each button that matches its
 * stored mode, and attaches a change listener to each button. onCreate inflates the layout and
 * looks up every required child view, throwing if any is absent. It then builds the binding from
 * the buttons it found. Checked states are set from the prefs getters before any listener is
 * attached. When the screen is destroyed, a refresh broadcast is sent.
 */
package com.evrevo.xtreamplayeranddownloader.settings

import app.dispatch2.ActionClickListener
import app.ui.BaseActivity2
import app.databinding.SortSettingsBinding
import app.settings.ui.SettingCheckListener

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import android.view.View
import androidx.viewbinding.ViewBindings

class SortSettingsActivity : BaseActivity2() {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SortSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, so the view only becomes the screen's content through
        // setContentView below.
        val view = layoutInflater.inflate(2131558472, null, false)
        // Returns Nothing, so it can stand on the right of ?: and the looked-up value stays
        // non-null. The exception message carries the resource name of the absent ID.
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
        // Each lookup casts to the expected widget type. A view found under the ID but of another
        // type throws ClassCastException, while an absent view reaches missingView.
        val back = ViewBindings.findChildViewById<View>(view, 2131361949) as ImageView? ?: missingView(2131361949)
        val sortChannelsName = ViewBindings.findChildViewById<View>(view, 2131362715) as RadioButton? ?: missingView(2131362715)
        val sortChannelsSNo = ViewBindings.findChildViewById<View>(view, 2131362716) as RadioButton? ?: missingView(2131362716)
        val sortChannelsDate = ViewBindings.findChildViewById<View>(view, 2131362717) as RadioButton? ?: missingView(2131362717)
        val favoriteB = ViewBindings.findChildViewById<View>(view, 2131362718) as RadioButton? ?: missingView(2131362718)
        val favoriteA = ViewBindings.findChildViewById<View>(view, 2131362719) as RadioButton? ?: missingView(2131362719)
        val favoriteE = ViewBindings.findChildViewById<View>(view, 2131362720) as RadioButton? ?: missingView(2131362720)
        val favoriteF = ViewBindings.findChildViewById<View>(view, 2131362721) as RadioButton? ?: missingView(2131362721)
        val favoriteC = ViewBindings.findChildViewById<View>(view, 2131362722) as RadioButton? ?: missingView(2131362722)
        val orderChannels2 = ViewBindings.findChildViewById<View>(view, 2131362725) as RadioButton? ?: missingView(2131362725)
        val orderChannels = ViewBindings.findChildViewById<View>(view, 2131362726) as RadioButton? ?: missingView(2131362726)
        val orderChannels3 = ViewBindings.findChildViewById<View>(view, 2131362727) as RadioButton? ?: missingView(2131362727)
        val watchingD = ViewBindings.findChildViewById<View>(view, 2131362728) as RadioButton? ?: missingView(2131362728)
        val watchingA = ViewBindings.findChildViewById<View>(view, 2131362729) as RadioButton? ?: missingView(2131362729)
        val watchingB = ViewBindings.findChildViewById<View>(view, 2131362730) as RadioButton? ?: missingView(2131362730)
        val watchingC = ViewBindings.findChildViewById<View>(view, 2131362731) as RadioButton? ?: missingView(2131362731)
        val watchingE = ViewBindings.findChildViewById<View>(view, 2131362732) as RadioButton? ?: missingView(2131362732)
        val orderSeconds2 = ViewBindings.findChildViewById<View>(view, 2131362738) as RadioButton? ?: missingView(2131362738)
        val orderSeconds = ViewBindings.findChildViewById<View>(view, 2131362739) as RadioButton? ?: missingView(2131362739)
        val orderSeconds3 = ViewBindings.findChildViewById<View>(view, 2131362740) as RadioButton? ?: missingView(2131362740)
        val recentF = ViewBindings.findChildViewById<View>(view, 2131362741) as RadioButton? ?: missingView(2131362741)
        val recentA = ViewBindings.findChildViewById<View>(view, 2131362742) as RadioButton? ?: missingView(2131362742)
        val recentB = ViewBindings.findChildViewById<View>(view, 2131362743) as RadioButton? ?: missingView(2131362743)
        val recentC = ViewBindings.findChildViewById<View>(view, 2131362744) as RadioButton? ?: missingView(2131362744)
        val recentD = ViewBindings.findChildViewById<View>(view, 2131362745) as RadioButton? ?: missingView(2131362745)
        val recentE = ViewBindings.findChildViewById<View>(view, 2131362746) as RadioButton? ?: missingView(2131362746)
        val recentG = ViewBindings.findChildViewById<View>(view, 2131362747) as RadioButton? ?: missingView(2131362747)
        // The radio groups and the title are only required to be present
        if (ViewBindings.findChildViewById<View>(view, 2131362763) as RadioGroup? == null) missingView(2131362763)
        if (ViewBindings.findChildViewById<View>(view, 2131362764) as RadioGroup? == null) missingView(2131362764)
        if (ViewBindings.findChildViewById<View>(view, 2131362766) as RadioGroup? == null) missingView(2131362766)
        if (ViewBindings.findChildViewById<View>(view, 2131362767) as RadioGroup? == null) missingView(2131362767)
        if (ViewBindings.findChildViewById<View>(view, 2131362770) as RadioGroup? == null) missingView(2131362770)
        if (ViewBindings.findChildViewById<View>(view, 2131362771) as RadioGroup? == null) missingView(2131362771)
        if (ViewBindings.findChildViewById<View>(view, 2131363051) as TextView? == null) missingView(2131363051)
        // The argument order must match the binding's constructor. The favorite, watching and
        // recent buttons are passed in an order unlike their letters, such as B, A, E, F, C.
        // Because all of these are RadioButton, swapping two here would still compile but would
        // bind the wrong views.
        binding = SortSettingsBinding(
            view as LinearLayout, back, sortChannelsName, sortChannelsSNo, sortChannelsDate,
            favoriteB, favoriteA, favoriteE, favoriteF, favoriteC,
            orderChannels2, orderChannels, orderChannels3,
            watchingD, watchingA, watchingB, watchingC, watchingE,
            orderSeconds2, orderSeconds, orderSeconds3,
            recentF, recentA, recentB, recentC, recentD, recentE, recentG
        )
        setContentView(binding.root)

        // The back image gets an ActionClickListener built from this activity and the code 23.
        binding.bottomSheetDialogToolbarBack.setOnClickListener(ActionClickListener(this, 23))

        // A button is checked only when the stored mode equals its value. For example,
        // sortChannelsMode() returning 2 checks only sortChannelsName, and any value outside 1 to
        // 3 leaves all three unchecked.
        binding.sortChannelsSNo.isChecked = prefs.sortChannelsMode() == 1
        binding.sortChannelsName.isChecked = prefs.sortChannelsMode() == 2
        binding.sortChannelsDate.isChecked = prefs.sortChannelsMode() == 3
        binding.orderChannels.isChecked = prefs.orderChannelsMode() == 1
        binding.orderChannels2.isChecked = prefs.orderChannelsMode() == 2
        binding.orderChannels3.isChecked = prefs.orderChannelsMode() == 3
        binding.orderSeconds.isChecked = prefs.orderSecondsMode() == 1
        binding.orderSeconds2.isChecked = prefs.orderSecondsMode() == 2
        binding.orderSeconds3.isChecked = prefs.orderSecondsMode() == 3
        // Listeners are attached only after the initial checks, because a CompoundButton fires its
        // change listener whenever isChecked changes. Attaching them first would run every
        // listener for the stored state each time the screen opens. Across all six groups, the 26
        // listeners get the codes 0 through 25, each used once.
        binding.sortChannelsSNo.setOnCheckedChangeListener(SettingCheckListener(this, 22))
        binding.sortChannelsName.setOnCheckedChangeListener(SettingCheckListener(this, 23))
        binding.sortChannelsDate.setOnCheckedChangeListener(SettingCheckListener(this, 24))
        binding.orderChannels.setOnCheckedChangeListener(SettingCheckListener(this, 25))
        binding.orderChannels2.setOnCheckedChangeListener(SettingCheckListener(this, 0))
        binding.orderChannels3.setOnCheckedChangeListener(SettingCheckListener(this, 1))
        binding.orderSeconds.setOnCheckedChangeListener(SettingCheckListener(this, 2))
        binding.orderSeconds2.setOnCheckedChangeListener(SettingCheckListener(this, 3))
        binding.orderSeconds3.setOnCheckedChangeListener(SettingCheckListener(this, 4))

        // The favorite modes are 4, 7, 8, 9 and 10. The getter is called once per button, so the
        // stored value is read five times.
        binding.favoriteA.isChecked = prefs.favoritesSortMode() == 4
        binding.favoriteE.isChecked = prefs.favoritesSortMode() == 7
        binding.favoriteF.isChecked = prefs.favoritesSortMode() == 8
        binding.favoriteB.isChecked = prefs.favoritesSortMode() == 9
        binding.favoriteC.isChecked = prefs.favoritesSortMode() == 10
        binding.favoriteA.setOnCheckedChangeListener(SettingCheckListener(this, 10))
        binding.favoriteE.setOnCheckedChangeListener(SettingCheckListener(this, 18))
        binding.favoriteF.setOnCheckedChangeListener(SettingCheckListener(this, 19))
        binding.favoriteB.setOnCheckedChangeListener(SettingCheckListener(this, 20))
        binding.favoriteC.setOnCheckedChangeListener(SettingCheckListener(this, 21))
        // Watching modes 9 and 10 are also favorite modes, but each group compares only against
        // its own getter. For example, watchingSortMode() returning 9 checks watchingD whatever
        // the favorites value is.
        binding.watchingA.isChecked = prefs.watchingSortMode() == 5
        binding.watchingB.isChecked = prefs.watchingSortMode() == 11
        binding.watchingC.isChecked = prefs.watchingSortMode() == 12
        binding.watchingD.isChecked = prefs.watchingSortMode() == 9
        binding.watchingE.isChecked = prefs.watchingSortMode() == 10
        binding.watchingA.setOnCheckedChangeListener(SettingCheckListener(this, 5))
        binding.watchingB.setOnCheckedChangeListener(SettingCheckListener(this, 6))
        binding.watchingC.setOnCheckedChangeListener(SettingCheckListener(this, 7))
        binding.watchingD.setOnCheckedChangeListener(SettingCheckListener(this, 8))
        binding.watchingE.setOnCheckedChangeListener(SettingCheckListener(this, 9))
        // Recent uses seven modes: 6, 13, 14 and 7 to 10. recentF and recentG share the values 9
        // and 10 with watchingD and watchingE.
        binding.recentA.isChecked = prefs.recentSortMode() == 6
        binding.recentB.isChecked = prefs.recentSortMode() == 13
        binding.recentC.isChecked = prefs.recentSortMode() == 14
        binding.recentD.isChecked = prefs.recentSortMode() == 7
        binding.recentE.isChecked = prefs.recentSortMode() == 8
        binding.recentF.isChecked = prefs.recentSortMode() == 9
        binding.recentG.isChecked = prefs.recentSortMode() == 10
        // The codes 11 to 17 go to the buttons in the order A, D, E, F, G, B, C, not in letter
        // order.
        binding.recentA.setOnCheckedChangeListener(SettingCheckListener(this, 11))
        binding.recentD.setOnCheckedChangeListener(SettingCheckListener(this, 12))
        binding.recentE.setOnCheckedChangeListener(SettingCheckListener(this, 13))
        binding.recentF.setOnCheckedChangeListener(SettingCheckListener(this, 14))
        binding.recentG.setOnCheckedChangeListener(SettingCheckListener(this, 15))
        binding.recentB.setOnCheckedChangeListener(SettingCheckListener(this, 16))
        binding.recentC.setOnCheckedChangeListener(SettingCheckListener(this, 17))

        setupSettings()
    }

    /** Like the other settings screens, the content is drawn under a translucent status bar. */
    fun setupSettings() {
        setTranslucentStatus()
    }

    override fun onDestroy() {
        // The intent carries only an action string, with no extras. It is sent on every destroy,
        // before super.onDestroy.
        sendBroadcast(Intent("com.evrevo.xtreamplayeranddownloader.refresh"))
        super.onDestroy()
    }

    companion object {
        /**
         * Zero matches none of the mode values that onCreate checks.
         */
        const val DEFAULT_SORT = 0
    }
}
