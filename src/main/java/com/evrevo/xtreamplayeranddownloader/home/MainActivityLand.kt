/*
 * Hosts the landscape home screen and sends every other case to MainActivity. onCreate stops early
 * unless the device is in landscape and the "isEasyUi" preference is on. Otherwise it inflates
 * activity_main_land, gathers its child views into a SettingsScreenBinding and wires click
 * listeners. It also sets up Cast when Play Services are usable, observes four App refresh
 * LiveData values through one shared handler and starts a BackgroundCache on imageFive. onPrepared
 * checks non-premium users and either loads the current playlist or sends them to PacksActivity,
 * while a back press goes through a confirmation dialog whose confirm action ends in
 * onExitConfirmed.
 */
package com.evrevo.xtreamplayeranddownloader.home

import app.dialogs.AlertDialogBuilder
import app.adapter.DeferredActionRunnable
import app.categories.MainActivityLandHandler
import app.categories.MainLandClickListener
import app.databinding.SettingsScreenBinding
import app.media.QualityIcons
import app.ui.AppUtils
import app.ui.BaseActivity2
import app.ui.ObserverAdapter
import app.background.BackgroundCache

import android.app.UiModeManager
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextClock
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.PlaylistDbHelper
import com.evrevo.xtreamplayeranddownloader.inAppBilling.PacksActivity
import com.evrevo.xtreamplayeranddownloader.services.MyRefreshService
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import java.lang.ref.WeakReference
import android.view.View
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide

class MainActivityLand : BaseActivity2() {

    /**
     * Assigned in onCreate only after the landscape check passes; on the redirect path it stays
     * unset, and reading it then throws.
     */
    lateinit var binding: SettingsScreenBinding
    /**
     * Loaded in onCreate from R.anim.spin_animation; this file only loads it and never starts it.
     */
    lateinit var spinAnim: Animation
    /**
     * Created in onCreate with a weak reference to this activity, tickRunnable and the base class
     * handler, then attached to imageFive.
     */
    lateinit var blurImagesSlider: BackgroundCache
    /**
     * Built when the activity object is constructed, before onCreate runs, and handed to
     * blurImagesSlider in onCreate.
     */
    val tickRunnable: DeferredActionRunnable = DeferredActionRunnable(this, 4)


    companion object {
        const val initialFlag :Int = 0
    }


     /**
      * Non-premium users take one of two paths. On a device that is not Amazon and has the
      * com.android.vending package, it asks PlaylistDbHelper for the current playlist with a
      * MainActivityLandHandler and returns, so no pack check runs. On Amazon devices, or when that
      * package is absent, a user with no monthly, yearly or lifetime pack is sent to PacksActivity
      * and finishAffinity closes this activity and those below it in the task. Premium users skip
      * both paths.
      */
     override fun onPrepared() {
        try {
            if (!prefs.isPremium()) {
                // Fire TV devices skip the Play Store check

                if (packageManager.hasSystemFeature("amazon.hardware.fire_tv") ||
                    "Amazon".equals(Build.MANUFACTURER, ignoreCase = true) ||
                    "Amazon".equals(Build.MODEL, ignoreCase = true)
                ) {
                    //do nothing
                } else {
                    var appOnPlayStore = true
                    // getPackageInfo throws NameNotFoundException when the package is not
                    // installed, which clears appOnPlayStore; a found package leaves it true.
                    try {
                        packageManager.getPackageInfo("com.android.vending", 0)
                    } catch (e: java.lang.Exception) {
                        appOnPlayStore = false
                    } catch (t: Throwable) {}

                    if (appOnPlayStore) {
                        PlaylistDbHelper.getCurrentPlaylist(this, MainActivityLandHandler (this, 0))
                        return
                    }
                }
                // Example: a non-premium user on a Fire TV who holds only a yearly pack stays on
                // this screen, while one with no pack is redirected to PacksActivity.
                if (!prefs.hasMonthlyPack() && !prefs.hasYearlyPack() && !prefs.hasLifetimePack()) {
                    AppUtils.startActivityWithExtras(this, PacksActivity::class.java)
                    finishAffinity()
                }
            }
        } catch (t: Throwable) {
            //do nothing
        }
    }



    /**
     * Back never finishes the activity directly; it shows an AlertDialogBuilder with a cancel
     * option, and only the confirm callback continues to onExitConfirmed.
     */
    override fun onBackPressed() {
        val dialog = AlertDialogBuilder(this, 6)
        dialog.setTitleText(getString(R.string.exit_alert))
        dialog.setMessageText(getString(R.string.cancel))
        dialog.onConfirm = { onExitConfirmed(it) }
        dialog.showCancel = true
        dialog.show()
    }

    /**
     * Dismisses the dialog first so it does not outlive the activity's window. It then calls the
     * superclass back handling, which bypasses this class's override and so does not open the
     * dialog again.
     */
    fun onExitConfirmed(dialog: AlertDialogBuilder) { dialog.dismiss(); super.onBackPressed() }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val isLandscape = isLandscape()
        // Example: portrait always redirects; landscape with isEasyUi unset stays here because the
        // default is true; landscape with isEasyUi false redirects. The return keeps the rest of
        // onCreate from running on an activity that is finishing and never gets a binding.
        if (isLandscape && prefs.preferences.getBoolean("isEasyUi", true)) {
        } else {
            AppUtils.startActivityWithExtras(this, MainActivity::class.java)
            finish()
            return
        }

        val inflater = layoutInflater
        val inflatedViewSettings = inflater.inflate(R.layout.activity_main_land,null,false)

        // Fails the same way a generated view binding does when a required child view is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + inflatedViewSettings.resources.getResourceName(id))

        // Each required child is looked up under the inflated root and cast to its expected type.
        // A missing one throws through missingView, and a view of another type fails the cast.
        val buttonOne = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131361951) as Button? ?: missingView(2131361951)
        val imageOne = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131361965) as ImageView? ?: missingView(2131361965)
        val imageTwo = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131361966) as ImageView? ?: missingView(2131361966)
        val cardOne = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131361988) as CardView? ?: missingView(2131361988)
        val buttonTwo = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131362006) as Button? ?: missingView(2131362006)
        val imageThree = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131362007) as ImageView? ?: missingView(2131362007)
        val buttonThree = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131362015) as Button? ?: missingView(2131362015)
        val cardTwo = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131362024) as CardView? ?: missingView(2131362024)
        val imageFour = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131362025) as ImageView? ?: missingView(2131362025)
        val cardThree = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131362040) as CardView? ?: missingView(2131362040)
        val rootLayout = inflatedViewSettings as ConstraintLayout
        val imageFive = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131362404) as ImageView? ?: missingView(2131362404)
        val imageSix = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131362415) as ImageView? ?: missingView(2131362415)
        val imageSeven = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131362420) as ImageView? ?: missingView(2131362420)
        val radioButton = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131362709) as RadioButton? ?: missingView(2131362709)
        // These three lookups are not kept; they only require that the views exist.
        ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131362710) as RadioButton? ?: missingView(2131362710)
        ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131362772) as RadioGroup? ?: missingView(2131362772)
        val textView = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131363075) as TextView? ?: missingView(2131363075)
        ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131363106) as TextClock? ?: missingView(2131363106)

        // Arguments are positional, so their order must match SettingsScreenBinding's constructor.
        binding = SettingsScreenBinding(rootLayout, buttonOne, imageOne, imageTwo, cardOne, buttonTwo, imageThree,
            buttonThree, cardTwo, imageFour, cardThree, imageFive, imageSix, imageSeven, radioButton, textView)
        setContentView(binding.root)

        // Glide ties this load to the activity lifecycle and center-crops the logo drawable into
        // imageSix.
        Glide.with(this).load(R.drawable.ic_app_logo).centerCrop().into(binding.imageSix as ImageView)

        // Starts true and is cleared when the UI mode is television, when Play Services do not
        // report SUCCESS, or when the CastContext probe below throws. Example: a phone with Play
        // Services present but whose Cast setup throws ends with false.
        var hasGooglePlayServices = true
        val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        if (uiModeManager.currentModeType != Configuration.UI_MODE_TYPE_TELEVISION) {
            if (GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS
            ) {
                hasGooglePlayServices = false
            }
        } else hasGooglePlayServices = false

        try {
            // Check if Google Play Services is installed
            CastContext.getSharedInstance(this@MainActivityLand)
        } catch (e: Exception) {
            hasGooglePlayServices = false
        }

        // Reached only when the probe succeeded; getSharedInstance returns the shared instance the
        // probe already created.
        if (hasGooglePlayServices) CastContext.getSharedInstance(this)

        // Each clickable view gets its own MainLandClickListener with a distinct integer; together
        // with the radio button below, codes 0 through 10 are each used once.
        binding.frameLayout.setOnClickListener(MainLandClickListener(this, 4))
        binding.cardOne.setOnClickListener(MainLandClickListener(this, 5))
        binding.cardTwo.setOnClickListener(MainLandClickListener(this, 6))
        binding.imageFour.setOnClickListener(MainLandClickListener(this, 7))
        binding.imageOne.setOnClickListener(MainLandClickListener(this, 8))
        binding.imageTwo.setOnClickListener(MainLandClickListener(this, 9))
        binding.buttonTwo.setOnClickListener(MainLandClickListener(this, 10))
        binding.buttonOne.setOnClickListener(MainLandClickListener(this, 1))
        binding.buttonThree.setOnClickListener(MainLandClickListener(this, 2))
        binding.imageThree.setOnClickListener(MainLandClickListener(this, 0))

        spinAnim = AnimationUtils.loadAnimation(this, R.anim.spin_animation)

        // One handler serves all four refresh LiveData values. A null LiveData is skipped by the
        // safe call, and each observation follows this activity's lifecycle.
        val mainActivityLandHandler = MainActivityLandHandler (this, 1)
        App.refreshingEPG?.observe(this, ObserverAdapter(3, mainActivityLandHandler))
        App.refreshingMovies?.observe(this, ObserverAdapter(3, mainActivityLandHandler))
        App.refreshingSeries?.observe(this, ObserverAdapter(3, mainActivityLandHandler))
        App.refreshingTvs?.observe(this, ObserverAdapter(3, mainActivityLandHandler))

        binding.radioButton.setOnClickListener(MainLandClickListener(this, 3 ))

        // The weak reference lets the cache refer to the activity without keeping it alive.
        this.blurImagesSlider = BackgroundCache(WeakReference(this), tickRunnable, this.handler).apply {
            attach(binding.imageFive as ImageView)
        }

        checkAppUpdate()
        checkDeviceId()
        checkVersionControl()

        MyRefreshService.DEFAULT_STATE
        // Uses the application context, so this call holds no reference to the activity.
        QualityIcons.scheduleRefresh(applicationContext, Intent.ACTION_VIEW, false)
    }

}
