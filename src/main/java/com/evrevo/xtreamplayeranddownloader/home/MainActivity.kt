/*
 * MainActivity hosts the main screen: a drawer whose content holds a navigation bar (a bottom bar
 * in portrait, a rail in landscape) built from the saved tab settings, and a frame into which the
 * chosen tab's fragment is swapped. onCreate assembles the view bindings by hand, fills the menu,
 * records each item's tag in tagByMenuItem, and shows the default tab through
 * onNavigationItemSelected. That method sets currentTag, which updateContentMargins reads together
 * with the insets stored by onApplyWindowInsets, so margins follow the active tab. Back closes the
 * drawer or asks for confirmation before leaving through dismissAndExit.
 */
package com.evrevo.xtreamplayeranddownloader.home

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.mediarouter.app.MediaRouteButton
import app.categories.HomeFragment
import app.categories.MoviesFragment
import app.categories.SeriesFragment
import app.categories.TvFragment
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.PlaylistDbHelper
import com.evrevo.xtreamplayeranddownloader.inAppBilling.PacksActivity
import com.evrevo.xtreamplayeranddownloader.settings.SettingTabItem
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.navigationrail.NavigationRailView
import app.databinding.DrawerPanelBinding
import app.databinding.VideoPlayerBinding
import app.dialogs.AlertDialogBuilder
import app.dispatch2.ActionClickListener
import app.base.BaseFragment
import app.media.QualityIcons
import app.tasks.CallbackAdapter
import app.ui.AppUtils
import app.ui.BaseActivity2
import app.ui.UiEventHandler
import unnamed.ClickDispatcher
import androidx.viewbinding.ViewBindings

/**
 * The activity is its own bar listener, and onCreate also calls onNavigationItemSelected directly
 * to show the first screen.
 */
class MainActivity : BaseActivity2(), NavigationBarView.OnItemSelectedListener {

    lateinit var bindingWrapper: DrawerPanelBinding
    lateinit var binding: VideoPlayerBinding
    /**
     * Maps each menu item created in onCreate to its tab tag. An item missing from the map yields
     * a null tag, which selects no fragment.
     */
    val tagByMenuItem = HashMap<MenuItem?, String?>()
    /**
     * Starts as an empty string, so the first selection always differs from it and clears the
     * frame. updateContentMargins treats only "home" specially.
     */
    var currentTag: String? = ""

    // Without a purchase: on Play Store devices the current playlist is loaded,
    // elsewhere users without trial or subscription are sent to the packs screen.
    override fun onPrepared() {
        try {
            // Purchased users skip every check below.
            if (this.prefs.isPurchased) {
                return
            }
            // The first test passes only when the device lacks the fire_tv feature and neither the
            // manufacturer nor the model equals the checked string, ignoring case.
            if (!packageManager.hasSystemFeature("amazon.hardware.fire_tv")
                && !"Amazon".equals(Build.MANUFACTURER, ignoreCase = true)
                && !"Amazon".equals(Build.MODEL, ignoreCase = true)
            ) {
                var installed = true
                // getPackageInfo throws when the package is absent, and any exception counts as
                // not installed.
                try {
                    packageManager.getPackageInfo("com.android.vending", 0)
                } catch (e: Exception) {
                    installed = false
                }
                if (installed) {
                    PlaylistDbHelper.getCurrentPlaylist(
                        this,
                        UiEventHandler(this, 5)
                    )
                    // Returning here skips the trial and subscription check below.
                    return
                }
            }
            // Reached when the device test fails or the store package is missing. finishAffinity
            // closes this activity together with the others in its task affinity, so Back cannot
            // return here.
            if (!this.prefs.isTrialActive && !this.prefs.isSubscribed && !this.prefs.isLifetime) {
                AppUtils.startActivityWithExtras(this, PacksActivity::class.java)
                finishAffinity()
            }
        } catch (th: Throwable) {
            th.message
        }
    }



    /**
     * Kept in fields so updateContentMargins can reapply them whenever the tab changes, without
     * waiting for a new insets pass.
     */
    var topInset = 0
    var leftInset = 0

    override fun onApplyWindowInsets(root: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // 519: bar insets used for the top margin, 128: display cutout used for the left margin
        val systemBarsInsets = insets.getInsets(519)
        val displayCutoutInsets = insets.getInsets(128)
        topInset = systemBarsInsets.top
        leftInset = displayCutoutInsets.left
        updateContentMargins()
        // Returning CONSUMED keeps these insets from being passed on to child views.
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Only the home tab gets the stored top inset as the panel's top margin, and every other tab
     * gets 0. The left margin is always the cutout's left inset. For example, with topInset 63 on
     * "home" the top margin is 63, and after switching to "tv" it is 0.
     */
    private fun updateContentMargins() {
        if (currentTag == "home") {
            ((binding.panelHolder as View).layoutParams as ConstraintLayout.LayoutParams).topMargin = topInset
            ((binding.navigationContainer as View).layoutParams as ConstraintLayout.LayoutParams).leftMargin = leftInset
        } else {
            ((binding.panelHolder as View).layoutParams as ConstraintLayout.LayoutParams).topMargin = 0
            ((binding.navigationContainer as View).layoutParams as ConstraintLayout.LayoutParams).leftMargin = leftInset
        }
    }

    override fun onBackPressed() {
        // While the drawer is open, Back only closes it. Otherwise the exit dialog is shown.
        if ((bindingWrapper.rootContainer as DrawerLayout).isDrawerOpen(8388611)
        ) (bindingWrapper.rootContainer as DrawerLayout).closeDrawer(8388611)
        else {
            val alertDialogBuilder = AlertDialogBuilder(this, 6)
            alertDialogBuilder.setMessage(getString(R.string.exit_app))
            alertDialogBuilder.setTitle(getString(R.string.exit))
            alertDialogBuilder.positiveCallback = CallbackAdapter(this, 26)
            // A cancelable dialog lets the user dismiss it and stay on the screen.
            alertDialogBuilder.cancelable = true
            alertDialogBuilder.show()
        }

    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // isEasyUi defaults to true when unset. This branch returns before any binding is
        // assigned, so the lateinit fields are never initialized in this instance.
        if (isLandscape() && prefs.sharedPreferences.getBoolean("isEasyUi", true)) {
            AppUtils.startActivityWithExtras(
                this@MainActivity,
                MainActivityLand::class.java
            )
            finish()
            return
        }

        val root = layoutInflater.inflate(R.layout.drawer_panel, null, false)
        val drawerLayout = root as DrawerLayout
        val containerLayout = ViewBindings.findChildViewById<View>(root, R.id.containerLayout) as FragmentContainerView?

        val navigationContainer = ViewBindings.findChildViewById<View>(root, R.id.navigationContainer)

        // The navigation container is required; without it, startup fails with the missing view's
        // resource name.
        if (navigationContainer == null) {
            val missingId = drawerLayout.resources.getResourceName(R.id.navigationContainer)

            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }

        // If this nested view is missing, the else branch at the end of onCreate throws the same
        // kind of exception.
        val bindingsContainer = ViewBindings.findChildViewById<View>(navigationContainer, R.id.bindingsContainer)

        if (bindingsContainer != null) {

            val imageView = ViewBindings.findChildViewById<View>(navigationContainer, R.id.imageView) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(navigationContainer.resources.getResourceName(R.id.imageView)))
            val progressView = ViewBindings.findChildViewById<View>(navigationContainer, R.id.progressView) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(navigationContainer.resources.getResourceName(R.id.progressView)))
            val frameLayout = ViewBindings.findChildViewById<View>(navigationContainer, R.id.frameLayout) as FrameLayout?
                ?: throw NullPointerException("Missing required view with ID: ".plus(navigationContainer.resources.getResourceName(R.id.frameLayout)))
            val videoView = ViewBindings.findChildViewById<View>(navigationContainer, R.id.videoView) as MediaRouteButton?
                ?: throw NullPointerException("Missing required view with ID: ".plus(navigationContainer.resources.getResourceName(R.id.videoView)))
            val bottomNavigationContainer =
                ViewBindings.findChildViewById<View>(navigationContainer, R.id.bottomNavigationContainer) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: ".plus(navigationContainer.resources.getResourceName(R.id.bottomNavigationContainer)))
            val titleView = ViewBindings.findChildViewById<View>(navigationContainer, R.id.titleView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(navigationContainer.resources.getResourceName(R.id.titleView)))

            // From here on, bindingsContainer refers to the assembled binding rather than the view
            // found above. The binding wraps navigationContainer and six of its children, each
            // checked for null first.
            val bindingsContainer = VideoPlayerBinding(navigationContainer as ConstraintLayout,

                bindingsContainer,
                imageView,
                progressView,
                frameLayout,
                videoView,
                bottomNavigationContainer,
                titleView)

            val navigationView = ViewBindings.findChildViewById<View>(root, R.id.navigationView) as NavigationView?
            bindingWrapper = DrawerPanelBinding(drawerLayout, drawerLayout, bindingsContainer, 0)
            // binding is read back out of the wrapper, so both lateinit fields refer to the same
            // view tree.
            binding = bindingWrapper.itemsView as VideoPlayerBinding

            setContentView(bindingWrapper.rootContainer as DrawerLayout)

            val orientation = resources.configuration.orientation
            val isLandscapeOrientation = orientation == Configuration.ORIENTATION_LANDSCAPE
            // The same view is cast to a rail or a bottom bar by the current orientation. The
            // layout for each orientation must supply the matching type, or the cast throws. This
            // path can run in landscape when isEasyUi is off.
            val bottomNavigation: NavigationBarView =

                if (isLandscapeOrientation)
                    binding.navigationContainer as NavigationRailView
                else binding.navigationContainer as BottomNavigationView

            // The menu and the map are emptied together so that no stale item keeps a tag.
            bottomNavigation.menu.clear()
            tagByMenuItem.clear()
            val bottomMenu = bottomNavigation.menu
            var preselected: MenuItem? = null
            var preselectId: Int? = null

            // One item per saved tab, in saved order. IDs are generated at runtime, so items are
            // identified through tagByMenuItem rather than by fixed IDs.
            for (entry in prefs.settingTabs) {
                val tabItem = entry as SettingTabItem
                val mi = bottomMenu.add(
                    Menu.NONE,
                    View.generateViewId(),
                    Menu.NONE,
                    tabItem.name
                )

                // An unrecognized tag gets a fixed resource ID as its icon.
                val iconItem = mi?.setIcon(
                    when (tabItem.tag) {
                        "movies" -> R.drawable.ic_local_movies
                        "series" -> R.drawable.ic_list
                        "tv" -> R.drawable.ic_live_tv
                        "home" -> R.drawable.ic_home
                        "more" -> R.drawable.ic_more
                        else -> 2131231130
                    }
                )

                iconItem?.let {
                    tagByMenuItem[it] = tabItem.tag
                    // If several tabs are marked default, the last one wins.
                    if (tabItem.isDefault) {
                        preselectId = it.itemId
                        preselected = it
                    }
                }

            }

            // In landscape an extra More item is appended after the saved tabs and mapped to the
            // "more" tag.
            if (isLandscapeOrientation) {
                val moreItem = bottomMenu.add(
                    Menu.NONE,
                    View.generateViewId(), Menu.NONE, "More"
                )?.setIcon(R.drawable.ic_more)
                if (moreItem != null) {
                    tagByMenuItem[moreItem] = "more"
                }
            }

            // This runs before the listener is attached, so it triggers no callback. The screen is
            // shown by the direct call below.
            if (preselectId != null)
                bottomNavigation.selectedItemId = preselectId!!

            bottomNavigation.setOnItemSelectedListener(this)
            // Any other labelMode value leaves the view's own label setting unchanged.
            when (prefs.labelMode) {
                "all" -> bottomNavigation.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED)
                "none" -> bottomNavigation.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_UNLABELED)
                "selected" -> bottomNavigation.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_SELECTED)
            }
            (preselected ?: bottomNavigation.menu.getItem(0))?.let {
                // With no default tab, the first menu item is shown.
                onNavigationItemSelected(it)
            }
            (binding.loadingView as ImageView).setOnClickListener(ActionClickListener(this, 11))

            // Cast stays off on TV UI mode or when Play services does not report SUCCESS.
            var canUseCast = true
            val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
                || GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS
            ) {
                canUseCast = false
            }

            // getSharedInstance can throw during initialization; any exception disables the cast
            // button.
            try {
                CastContext.getSharedInstance(this)
            } catch (e: Exception) {
                canUseCast = false
            }

            if (canUseCast) {
                // The button is wired only when all checks above pass.
                CastContext.getSharedInstance(this)
                CastButtonFactory.setUpMediaRouteButton(
                    this,
                    binding.videoView as MediaRouteButton
                )
            }
            checkAppUpdate()
            checkDeviceId()
            checkVersionControl()

            QualityIcons.scheduleRefresh(applicationContext, "android.intent.action.VIEW", false)
            return

        }
        else{
            // Reached only when bindingsContainer is missing inside the navigation container.
            val missingId = navigationContainer.resources.getResourceName(R.id.bindingsContainer)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
    }

    /**
     * The visibility, background, click listener and title are updated before the fragment check,
     * so even an unmapped tag changes them. For example, "tv" with labelMode "none" shows
     * progressView, paints the panel with colorOnSecondary, sets the live TV title and loads
     * TvFragment.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val tag = tagByMenuItem[item]

        (binding.progressView as ImageView).visibility = if (tag != "home") View.VISIBLE else View.GONE
        if (tag != "home") {

            // If the theme attribute cannot be resolved, the background falls back to transparent.
            val secondaryColor = try {
                val typedValue = TypedValue()
                val theme = theme
                theme.resolveAttribute(com.google.android.material.R.attr.colorOnSecondary, typedValue, true)
                typedValue.data
            } catch (e: Throwable) {
                Color.TRANSPARENT
            }

            (binding.panelHolder as View).setBackgroundColor(secondaryColor)

        } else {
            (binding.panelHolder as View).setBackgroundColor(Color.TRANSPARENT)
        }

        (binding.progressView as ImageView).setOnClickListener(ClickDispatcher(4, tag, this))

        // The title is written only when bar labels are hidden. In other modes titleView keeps its
        // previous text.
        if (prefs.labelMode == "none") {
            if (tag != null) {
                when (tag) {
                    "tv" -> {
                      val title= getString(R.string.livetv)
                        binding.titleView.text = title
                    }

                    "series" -> {
                      val title= getString(R.string.series)
                        binding.titleView.text = title
                    }

                    "movies" -> {
                       val title= getString(R.string.movies)
                        binding.titleView.text = title
                    }

                    else -> binding.titleView.text = ""
                }
            }else{
                binding.titleView.text = ""
            }
        }

        val fragment: BaseFragment? = when (tag) {
            "home" ->  HomeFragment()
            "tv" ->TvFragment()
            "series" -> SeriesFragment()
            "movies" ->  MoviesFragment()
            "more" -> FragmentMore()
            else -> null

        }

        // Under the listener contract, returning false leaves the item unselected in the bar.
        if (fragment == null) return false

        // Old views are cleared only on a real tab change. Reselecting the same tab still replaces
        // the fragment below.
        if(currentTag!= tag) (binding.frameLayout as  FrameLayout).removeAllViews()

        // HomeFragment gets a translucent status bar only in portrait. FragmentMore leaves the
        // flag as it was, and every other fragment clears it.
        if (fragment is HomeFragment) {
            if (!isLandscape()) setTranslucentStatus()
        } else if (fragment !is FragmentMore) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // currentTag must be set before updateContentMargins, so the margins reflect the new tab.
        currentTag = tag


        updateContentMargins()
        val content = (binding.frameLayout as FrameLayout).id
        // Each selection commits a fresh fragment instance into the frame.
        supportFragmentManager.commit { replace(content, fragment) }
        return true
    }

    fun dismissAndExit( alertDialogBuilder : AlertDialogBuilder) {
        alertDialogBuilder.dismiss()
        // Calling super skips the override's drawer and dialog logic, so the exit does not reopen
        // the confirmation dialog.
        super.onBackPressed()
    }

    companion object {
        const val initialValue = 0

        /** The exit dialog's confirm button (CallbackAdapter 26). */
        fun onDialogConfirmed(activity: MainActivity, dialog: AlertDialogBuilder) = activity.dismissAndExit(dialog)
    }
}
