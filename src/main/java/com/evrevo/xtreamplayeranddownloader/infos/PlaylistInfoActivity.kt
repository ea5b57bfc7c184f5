/*
 * Shows the current playlist's account details and links. onCreate binds the layout, wires the
 * back and action buttons, and then takes the playlist from App.playlist, or logs out and finishes
 * when there is none. onSetup fills the name, username, password and host fields, attaches
 * listeners, shows the progress bar and queues a request to the playlist's statusUrl, whose result
 * goes to DownloadItemActionHandler. After onSetup, onCreate writes the M3U8 and TS URLs, hides
 * the three optional table rows and calls startValidation. mPlaylist is shared by all of these
 * steps and must be set before onSetup runs.
 */
package com.evrevo.xtreamplayeranddownloader.infos

import app.adapter.DownloadItemActionHandler
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TableRow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import com.evrevo.xtreamplayeranddownloader.App
import com.evrevo.xtreamplayeranddownloader.database.Playlist
import com.evrevo.xtreamplayeranddownloader.database.PlaylistDbHelper
import app.databinding.PlaylistInfoBinding
import app.handlers.ActivityLongClickListener
import handlers.PlaylistClickListener
import app.network.ApiClient
import app.ui.AppUtils
import app.ui.BaseActivity2
import androidx.viewbinding.ViewBindings

class PlaylistInfoActivity : BaseActivity2() {
    /**
     * Declared lateinit, so reading it before onCreate assigns it from App.playlist throws
     * UninitializedPropertyAccessException; this is why the null check comes before onSetup.
     */
    lateinit var mPlaylist: Playlist
    override fun onApplyWindowInsets(root: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Only the top value of these insets is used, as the top margin of contentLayout.
        val systemInsets = insets.getInsets(519)
        val params = binding.contentLayout.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = systemInsets.top
        // Assigning the params again makes the view request a layout with the new margin.
        binding.contentLayout.layoutParams = params
        return WindowInsetsCompat.CONSUMED
    }

    lateinit var binding: PlaylistInfoBinding
    override fun onSetup() {
        // Made visible before the request is queued, so it shows while the status call is pending;
        // this method never hides it again.
        binding.progressBar.visibility = View.VISIBLE

        binding.nameText.text = mPlaylist.name
        binding.usernameText.text = mPlaylist.username
        binding.passwordText.text = mPlaylist.password
        binding.hostText.text = mPlaylist.host

        // The password field gets a click listener as well as a long-click listener, while
        // username and host get only long-click listeners.
        binding.passwordText.setOnClickListener(PlaylistClickListener(this, 2))
        binding.usernameText.setOnLongClickListener(ActivityLongClickListener(this, 2))
        binding.passwordText.setOnLongClickListener(ActivityLongClickListener(this, 3))
        binding.hostText.setOnLongClickListener(ActivityLongClickListener(this, 4))

        // The request goes to mPlaylist.statusUrl and is queued, so
        // DownloadItemActionHandler(this, 3) receives the result after onSetup has returned.
        val call = ApiClient.getApi().getString(mPlaylist.statusUrl)
        AppUtils.enqueueCall(call, DownloadItemActionHandler(this, 3))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root only gets layout params from setContentView.
        val view = layoutInflater.inflate(2131558461, null, false)
        // Bind the layout's views; a missing required view ends in the exception below
        var missingId = 2131361949
        // Each required lookup sets missingId before it runs, so an elvis return leaves missingId
        // naming the view that was absent.
        run bind@{
            val backButton = ViewBindings.findChildViewById<View>(view, 2131361949) as TextView? ?: return@bind
            missingId = 2131362015
            val actionButton = ViewBindings.findChildViewById<View>(view, 2131362015) as Button? ?: return@bind
            missingId = 2131362366
            ViewBindings.findChildViewById<View>(view, 2131362366) as ImageView? ?: return@bind
            missingId = 2131362585
            val contentLayout = ViewBindings.findChildViewById<View>(view, 2131362585) as LinearLayout? ?: return@bind
            missingId = 2131362688
            val progressBar = ViewBindings.findChildViewById<View>(view, 2131362688) as ProgressBar? ?: return@bind
            // The three rows have no elvis return, so they may be null; they are passed to the
            // binding as they are and later hidden through ?. calls.
            val firstRow = ViewBindings.findChildViewById<View>(view, 2131362783) as TableRow?
            val secondRow = ViewBindings.findChildViewById<View>(view, 2131362784) as TableRow?
            val thirdRow = ViewBindings.findChildViewById<View>(view, 2131362785) as TableRow?
            ViewBindings.findChildViewById<View>(view, 2131362841) as ScrollView?
            missingId = 2131363013
            val firstText = ViewBindings.findChildViewById<View>(view, 2131363013) as TextView? ?: return@bind
            missingId = 2131363024
            val secondText = ViewBindings.findChildViewById<View>(view, 2131363024) as TextView? ?: return@bind
            missingId = 2131363037
            val thirdText = ViewBindings.findChildViewById<View>(view, 2131363037) as TextView? ?: return@bind
            missingId = 2131363038
            val fourthText = ViewBindings.findChildViewById<View>(view, 2131363038) as TextView? ?: return@bind
            missingId = 2131363043
            val hostText = ViewBindings.findChildViewById<View>(view, 2131363043) as TextView? ?: return@bind
            missingId = 2131363046
            val m3u8Text = ViewBindings.findChildViewById<View>(view, 2131363046) as TextView? ?: return@bind
            missingId = 2131363047
            val fifthText = ViewBindings.findChildViewById<View>(view, 2131363047) as TextView? ?: return@bind
            // A lookup whose result is dropped and that has no elvis return, like this one,
            // neither binds a view nor blocks binding.
            ViewBindings.findChildViewById<View>(view, 2131363049) as TextView?
            missingId = 2131363051
            val nameText = ViewBindings.findChildViewById<View>(view, 2131363051) as TextView? ?: return@bind
            missingId = 2131363057
            // Required but not stored: if this view is missing, binding still ends with the
            // exception, even though nothing uses the view.
            ViewBindings.findChildViewById<View>(view, 2131363057) as TextView? ?: return@bind
            missingId = 2131363058
            ViewBindings.findChildViewById<View>(view, 2131363058) as TextView? ?: return@bind
            missingId = 2131363063
            val passwordText = ViewBindings.findChildViewById<View>(view, 2131363063) as TextView? ?: return@bind
            ViewBindings.findChildViewById<View>(view, 2131363081) as TextView?
            missingId = 2131363084
            val sixthText = ViewBindings.findChildViewById<View>(view, 2131363084) as TextView? ?: return@bind
            missingId = 2131363093
            val seventhText = ViewBindings.findChildViewById<View>(view, 2131363093) as TextView? ?: return@bind
            missingId = 2131363094
            val tsText = ViewBindings.findChildViewById<View>(view, 2131363094) as TextView? ?: return@bind
            ViewBindings.findChildViewById<View>(view, 2131363096) as TextView?
            missingId = 2131363098
            val usernameText = ViewBindings.findChildViewById<View>(view, 2131363098) as TextView? ?: return@bind
            // The root is cast to ConstraintLayout here, and the insets handler also casts
            // contentLayout's params to ConstraintLayout.LayoutParams, so both depend on the
            // layout's structure.
            binding = PlaylistInfoBinding(
                view as ConstraintLayout, backButton, actionButton, contentLayout, progressBar,
                firstRow, secondRow, thirdRow, firstText, secondText, thirdText, fourthText,
                hostText, m3u8Text, fifthText, nameText, passwordText, sixthText, seventhText,
                tsText, usernameText
            )
            setContentView(binding.root)

            setTranslucentStatus()

            // The back and action listeners are set before the playlist check, so they are wired
            // even when the activity is about to finish.
            binding.backButton.setOnClickListener(PlaylistClickListener(this, 0))
            binding.actionButton.setOnClickListener(PlaylistClickListener(this, 1))

            // With no current playlist, the activity logs out and finish runs in the callback
            // passed to logout; the return keeps onSetup from reading the unset mPlaylist.
            if (App.playlist == null) {
                PlaylistDbHelper.logout(this) { finish() }
                return
            }
            // The !! always holds here, because the null case returned above.
            mPlaylist = App.playlist!!

            // onSetup reads mPlaylist, so it can only run after the assignment above.
            onSetup()

            binding.m3u8Text.text = mPlaylist.getM3U8Url()
            binding.tsText.text = mPlaylist.getTSUrl()

            binding.m3u8Text.setOnLongClickListener(ActivityLongClickListener(this, 0))
            binding.tsText.setOnLongClickListener(ActivityLongClickListener(this, 1))

            // The ?. calls skip rows the layout lacks, since those lookups were optional.
            binding.firstRow?.visibility = View.GONE
            binding.secondRow?.visibility = View.GONE
            binding.thirdRow?.visibility = View.GONE

            // Called last, after every field and listener above has been set up.
            startValidation()
            return
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
