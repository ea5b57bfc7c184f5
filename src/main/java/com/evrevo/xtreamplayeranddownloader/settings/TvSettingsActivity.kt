/*
 * Shows the settings menu as a list of icon entries on landscape screens; on other screens it
 * opens SettingsActivity and finishes. onCreate inflates the layout by hand and checks that each
 * required child exists. It then fills settingsList in display order, with two entries depending
 * on a preference and on the touchscreen feature. The list goes to a SettingsListAdapter whose
 * bind action is set before the items, and the adapter is then put on the RecyclerView. Setup ends
 * by probing Cast support and attaching a BackgroundCache to the background image view.
 */
package com.evrevo.xtreamplayeranddownloader.settings

import android.app.UiModeManager
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextClock
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DeferredActionRunnable
import app.adapters.SettingsListAdapter
import app.databinding.ContainerBinding
import app.settings.ui.ItemSettingBindingInflater
import app.settings.ui.SettingsClickListener2
import app.ui.AppUtils
import app.ui.BaseActivity2
import app.ui2.ItemBinder
import app.background.BackgroundCache
import kotlin.Pair as IntentExtra
import com.evrevo.xtreamplayeranddownloader.R
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import java.lang.ref.WeakReference
import android.view.View
import androidx.viewbinding.ViewBindings

class TvSettingsActivity : BaseActivity2(){

    /**
     * Assigned only on onCreate's landscape path; after the redirect it stays unset, and reading
     * it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ContainerBinding

    /**
     * Stays null until the last step of onCreate, and remains null when the activity redirects.
     */
    var adapterHelper: BackgroundCache? = null

    /**
     * Insertion order is row order. onCreate fills it once with 14 entries, plus one each for
     * watch history and write review when they apply.
     */
    val settingsList = ArrayList<SettingTv>()
    val adapter = SettingsListAdapter<SettingTv>(SettingTv::class.java, ItemSettingBindingInflater)

    val clickListener = DeferredActionRunnable(this, 12)

    companion object {
        const val DEFAULT_TYPE = 0
    }

    /**
     * Opens SettingsActivity with the chosen type under the tv_setting_type extra, where
     * IntentExtra is the imported alias of kotlin Pair; this activity is not finished.
     */
    fun openSettingType(type: Int){
        AppUtils.startActivity(this, SettingsActivity::class.java, IntentExtra("tv_setting_type", type))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The return skips every later step, so no view, list or adapter is set up for this
        // instance.
        if (!isLandscape()) {
            AppUtils.startActivity(this, SettingsActivity::class.java)
            finish()
            return
        }

        // Inflate the layout and look up each required child view
        val view = layoutInflater.inflate(2131558471, null, false)
        // Each lookup either yields the child view or throws a NullPointerException naming the
        // missing resource, so a layout without one of these four ids fails here rather than at a
        // later cast.
        val backButton = ViewBindings.findChildViewById<View>(view, 2131361949) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361949))
        val backgroundImage = ViewBindings.findChildViewById<View>(view, 2131362404) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362404))
        val recyclerView = ViewBindings.findChildViewById<View>(view, 2131362787) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362787))
        // The TextClock only has to exist; it is neither kept nor passed to the binding.
        if (ViewBindings.findChildViewById<View>(view, 2131363106) as TextClock? == null)
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363106))

        // Later steps use firstView as the back button's ImageView, secondView as the ImageView
        // given to BackgroundCache and thirdView as the RecyclerView.
        binding = ContainerBinding(view as ConstraintLayout, backButton, backgroundImage, recyclerView, 5)
        setContentView(binding.root as ConstraintLayout)

        val defText = Color.WHITE

        // Built but not added to the list
        SettingTv(getString(R.string.get_premium), "get_premium", R.mipmap.premium_button_ic_gold, null)
        settingsList.add(SettingTv(getString(R.string.multi_screen), "multi_screen", R.mipmap.multi_screen, null))
        // With watch history off in prefs this entry is skipped, and sorting follows multi_screen
        // directly.
        if (prefs.isWatchHistoryEnabled()) settingsList.add(SettingTv(getString(R.string.watch_history), "watch_history", R.mipmap.wathcing_hist, Color.YELLOW))
        settingsList.add(SettingTv(getString(R.string.sorting), "sorting", R.mipmap.srt, Color.MAGENTA))
        settingsList.add(SettingTv(getString(R.string.language), "language", R.mipmap.language, Color.GREEN))
        settingsList.add(SettingTv(getString(R.string.radio), "radio", R.mipmap.radio, Color.CYAN, true))
        settingsList.add(SettingTv(getString(R.string.external_players), "external_players", R.mipmap.vlc, Color.parseColor("#FF4CAF50"), true))
        settingsList.add(SettingTv(getString(R.string.general_settings), "general_settings", R.mipmap.gs, resources.getColor(R.color.setting_str)))
        settingsList.add(SettingTv(getString(R.string.home), "home", R.mipmap.home, defText))
        settingsList.add(SettingTv(getString(R.string.live_tv), "live_tv", R.mipmap.playlist, defText))
        settingsList.add(SettingTv(getString(R.string.movies), "movies", R.mipmap.movies, defText))
        settingsList.add(SettingTv(getString(R.string.series), "series", R.mipmap.series, defText))
        settingsList.add(SettingTv(getString(R.string.parental), "parental", R.mipmap.pass, resources.getColor(R.color.favorites)))
        // Built but not added to the list
        SettingTv(getString(R.string.epg), "epg", R.mipmap.epg, Color.CYAN)
        settingsList.add(SettingTv(getString(R.string.player), "player", R.mipmap.player, Color.YELLOW))
        settingsList.add(SettingTv(getString(R.string.app_themes), "app_themes", R.mipmap.app_theme, null))
        settingsList.add(SettingTv(getString(R.string.internet_speed), "internet_speed", R.mipmap.speed, null))

        // If the feature query throws, the device counts as having no touchscreen, so write_review
        // is added.
        val hasTouchScreen = try{
            packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)
        }catch (e: Exception){
            false
        }

        // Example: a device without a touchscreen and with watch history on ends with 16 entries;
        // a touch device with history off gets 14.
        if(!hasTouchScreen)
        settingsList.add(SettingTv(getString(R.string.write_review), "write_review", R.mipmap.writereview, Color.LTGRAY))

        // Built but not added to the list
        SettingTv(getString(R.string.privacy_policy), "privacy_policy", R.mipmap.privacy, resources.getColor(R.color.log_divider))

        (binding.firstView as ImageView).setOnClickListener(SettingsClickListener2(this, 0))

        // The bind action is in place before setItems, and the RecyclerView receives the adapter
        // only afterwards.
        adapter.bindAction = ItemBinder(this, 4)
        adapter.setItems(settingsList)

        (binding.thirdView as RecyclerView).adapter = adapter

        //For tv screens
        val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        // Cast counts as supported only when the UI mode is not television and Google Play
        // services report SUCCESS.
        var mCastSupported =
            uiModeManager.currentModeType != Configuration.UI_MODE_TYPE_TELEVISION && GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
        // This first call runs whatever the flag says, and any exception from it clears the flag.
        try {
            CastContext.getSharedInstance(this)
        } catch (e: Exception) {
            mCastSupported = false
        }
        // Fetched again only when support survived both checks; the result is not kept.
        if (mCastSupported) {
            CastContext.getSharedInstance(this)
        }

        // BackgroundCache gets the activity only through a WeakReference, so that reference alone
        // does not keep it reachable.
        val weak = WeakReference(this)
        adapterHelper = BackgroundCache(weak, clickListener, handler)
        adapterHelper?.attach(binding.secondView as ImageView)
    }
}
