/*
 * Detail screen for one M3U item sent as JSON in the intent's "data" extra. onCreate binds the
 * views, parses the item with Gson and finishes at once if there is none. Then it fills the title,
 * the two images, the type and group labels, wires three click listeners and sets up the cast
 * button. The cast button is set up only when the device is not in TV mode and Play services and
 * the cast context are usable. onResume shows the saved played position for the item's trimmed URL
 * in the progress bar.
 */
package com.evrevo.xtreamplayeranddownloader.infos

import android.app.UiModeManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.mediarouter.app.MediaRouteButton
import com.evrevo.xtreamplayeranddownloader.R
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.Gson
import app.databinding.PlayerControlsBinding
import app.handlers.M3UItemClickListener
import models.M3UItemInfo
import app.tasks.InflaterHelper
import app.ui.AppUtils
import app.ui.BaseActivity2
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide

class M3UItemInfoActivity : BaseActivity2() {

    lateinit var binding: PlayerControlsBinding
    lateinit var item: M3UItemInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(2131558446, null, false)

        // Reports a view that the layout is required to contain but lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val backButton = ViewBindings.findChildViewById<View>(view, 2131361949) as ImageView? ?: missingView(2131361949)
        val firstPanel = ViewBindings.findChildViewById<View>(view, 2131361964) as LinearLayout? ?: missingView(2131361964)
        val secondPanel = ViewBindings.findChildViewById<View>(view, 2131362045) as LinearLayout? ?: missingView(2131362045)
        val firstImage = ViewBindings.findChildViewById<View>(view, 2131362405) as ImageView? ?: missingView(2131362405)
        val secondImage = ViewBindings.findChildViewById<View>(view, 2131362415) as ImageView? ?: missingView(2131362415)
        val castButton = ViewBindings.findChildViewById<View>(view, 2131362480) as MediaRouteButton? ?: missingView(2131362480)
        val progressBar = ViewBindings.findChildViewById<View>(view, 2131362650) as ProgressBar? ?: missingView(2131362650)
        val firstText = ViewBindings.findChildViewById<View>(view, 2131363051) as TextView? ?: missingView(2131363051)
        val secondText = ViewBindings.findChildViewById<View>(view, 2131363062) as TextView? ?: missingView(2131363062)
        val thirdText = ViewBindings.findChildViewById<View>(view, 2131363097) as TextView? ?: missingView(2131363097)
        binding = PlayerControlsBinding(
            view as FrameLayout,
            backButton,
            firstPanel,
            secondPanel,
            firstImage,
            secondImage,
            castButton,
            progressBar,
            firstText,
            secondText,
            thirdText
        )
        setContentView(binding.root)

        AppUtils.allowLayoutOutsideScreen(this)

        var localItem: M3UItemInfo? = null
        val bundle = intent.extras
        // A missing "data" key or a null JSON string leaves localItem null, which leads to
        // finish() below.
        if (bundle != null && bundle.containsKey("data")) {
            val json = bundle.getString("data")
            localItem = Gson().fromJson(json, M3UItemInfo::class.java)
        }
        // Calling finish() inside onCreate sends the activity straight to onDestroy, so onResume
        // never reads an uninitialised item.
        if (localItem == null) {
            finish()
            return
        }
        item = localItem

        binding.titleView.text = item.title

        // The constructor above keeps the poster in volumeSlider and the back button in thumbnailView
        val thumb = binding.volumeSlider as ImageView
        val artwork = binding.artworkView as ImageView
        // A null icon becomes an empty string, so Glide always gets a non-null model.
        val icon = item.icon ?: ""

        // Each image load is wrapped on its own, so a Glide failure on one view still lets the
        // other load, and the view keeps its inflated content.
        try {
            Glide.with(thumb)
                .load(icon)
                .centerCrop()
                .into(thumb)
        } catch (ignored: Throwable) {
        }

        try {
            Glide.with(artwork)
                .load(icon)
                .centerCrop()
                .into(artwork)
        } catch (ignored: Throwable) {
        }

        // Only types 1 (movie) and 2 (series) set the label, for example "Type : Movie". Any other
        // type leaves timeLabel as inflated.
        var text = getString(R.string.type)
        if (item.type == 1) {
            text = InflaterHelper.join(text, " : ", getString(R.string.movie))
            (binding.timeLabel as TextView).text = text
        } else if (item.type == 2) {
            text = InflaterHelper.join(text, " : ", getString(R.string.series))
            (binding.timeLabel as TextView).text = text
        }

        // The group label reuses text and joins the group name to the label with " : ".
        text = getString(R.string.group)
        text = InflaterHelper.join(text, " : ", item.group)
        binding.subtitleView.text = text

        getString(R.string.pause)
        getString(R.string.play)

        // All three views share one listener class, told apart by the integer argument.
        binding.controlsPanel.setOnClickListener(M3UItemClickListener(this, 0))
        binding.actionButton.setOnClickListener(M3UItemClickListener(this, 1))
        binding.thumbnailView.setOnClickListener(M3UItemClickListener(this, 2))

        var isCastAvailable = true
        val manager = getSystemService(UI_MODE_SERVICE) as UiModeManager

        // A television UI mode, or any Play services result other than SUCCESS, turns casting off.
        if (manager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
            GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS
        ) {
            isCastAvailable = false
        }

        // getSharedInstance can throw when casting cannot be set up, and that also turns casting
        // off.
        try {
            CastContext.getSharedInstance(this)
        } catch (ignored: Exception) {
            isCastAvailable = false
        }

        // Only when every check passed is the route button wired; its visibility is left as
        // inflated.
        if (isCastAvailable) {
            CastContext.getSharedInstance(this)
            CastButtonFactory.setUpMediaRouteButton(this, binding.castButton as MediaRouteButton)
        }
    }

    override fun onResume() {
        super.onResume()

        // Played positions are keyed by the trimmed URL, and a null URL looks up the empty key.
        val playedPosition = prefs.getPlayedPosition(item.url?.trim() ?: "")
        (binding.progressBar as ProgressBar).progress = playedPosition.toInt()
        // Values under 1 hide the bar. For example, 0.4 is hidden, while 37.8 shows progress 37
        // after toInt truncation.
        binding.progressBar.visibility =
            if (playedPosition < 1f) View.INVISIBLE else View.VISIBLE
    }
}
