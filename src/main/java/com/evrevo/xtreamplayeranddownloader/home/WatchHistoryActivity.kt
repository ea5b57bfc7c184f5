/*
 * Shows the watch history screen. onCreate inflates media_list, checks that each listed child
 * exists, builds a MediaListBinding and sets it as content. It then calls onSetup, which loads
 * history with LoadWatchHistoryTask on a background coroutine. After that it decides whether Cast
 * can be used and, if so, shows and connects the cast button. Four views get
 * WatchHistoryClickListener codes 0 to 3: avatarView is wired before onSetup and the other three
 * after the Cast setup.
 */
package com.evrevo.xtreamplayeranddownloader.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope

import app.categories.LoadWatchHistoryTask
import app.categories.WatchHistoryClickListener
import app.databinding.MediaListBinding
import app.ui.BaseActivity2

import android.app.UiModeManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.RecyclerView

import com.evrevo.xtreamplayeranddownloader.R
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings

class WatchHistoryActivity : BaseActivity2() {



    /**
     * Assigned in onCreate before onSetup is called there.
     */
    lateinit var binding: MediaListBinding





    companion object { const val initialFlag: Int = 0 }


    /**
     * Runs LoadWatchHistoryTask on Dispatchers.IO in a newly created CoroutineScope, so onCreate
     * does not wait for it. Because this coroutine runs on an IO thread, any view work from it
     * needs the main thread.
     */
    override fun onSetup() {
        CoroutineScope(Dispatchers.IO).launch {
            LoadWatchHistoryTask(this@WatchHistoryActivity).run()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = layoutInflater
        val inflatedViewSettings = inflater.inflate(R.layout.media_list,null,false)

        // Fails the same way a generated view binding does when a required child view is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + inflatedViewSettings.resources.getResourceName(id))

        // Each required child is looked up and cast to its expected type. An absent one throws
        // through missingView, and the lookups that are not assigned only check presence.
        val imageOne = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131361949) as ImageView? ?: missingView(2131361949)
        val imageTwo = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131361956) as ImageView? ?: missingView(2131361956)
        val imageThree = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131361957) as ImageView? ?: missingView(2131361957)
        val imageFour = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131361958) as ImageView? ?: missingView(2131361958)
        val mediaRouteButton = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131362480) as MediaRouteButton? ?: missingView(2131362480)
        ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131362597) as LinearLayout? ?: missingView(2131362597)
        ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131362598) as NestedScrollView? ?: missingView(2131362598)
        val listOne = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131362800) as RecyclerView? ?: missingView(2131362800)
        val listTwo = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131362807) as RecyclerView? ?: missingView(2131362807)
        val listThree = ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131362810) as RecyclerView? ?: missingView(2131362810)
        ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131362817) as TextView? ?: missingView(2131362817)
        ViewBindings.findChildViewById<View>(inflatedViewSettings, 2131363051) as TextView? ?: missingView(2131363051)

        // The root is cast to FrameLayout, and the binding arguments are positional, so their
        // order must match MediaListBinding's constructor.
        binding = MediaListBinding(inflatedViewSettings as FrameLayout, imageOne, imageTwo, imageThree, imageFour,
            mediaRouteButton, listOne, listTwo, listThree)
        setContentView(binding.root)

        binding.avatarView.setOnClickListener(WatchHistoryClickListener(this, 0))

        // Called here, after setContentView, so the history load starts with the binding already
        // in place.
        onSetup()


        // Cleared on a television UI mode, when Play Services do not report SUCCESS, or when the
        // CastContext probe throws; only a true value reaches the cast button setup.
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
            CastContext.getSharedInstance(this@WatchHistoryActivity)
        } catch (e: Exception) {
            hasGooglePlayServices = false
        }

        // The cast button becomes visible only here; when Cast is unavailable it keeps the
        // visibility set in the layout. CastButtonFactory connects the button to the Cast route
        // selection.
        if (hasGooglePlayServices) {
            CastContext.getSharedInstance(this@WatchHistoryActivity)
            binding.castButton.visibility = View.VISIBLE
            CastButtonFactory.setUpMediaRouteButton(
                this@WatchHistoryActivity,
                binding.castButton as MediaRouteButton
            )
        }

        binding.coverView.setOnClickListener(WatchHistoryClickListener(this, 1))
        binding.headerLayout.setOnClickListener(WatchHistoryClickListener(this, 2))
        binding.footerView.setOnClickListener(WatchHistoryClickListener(this, 3))
    }
}
