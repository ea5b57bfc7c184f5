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
import com.bumptech.glide.b_2
import com.bumptech.glide.c_2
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

/**
 * Shows the details of one M3U item passed as JSON, and offers Cast where the device supports it.
 */
class M3UItemInfoActivity : BaseActivity2() {

    lateinit var binding: PlayerControlsBinding
    lateinit var item: M3UItemInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(2131558446, null, false)

        // Reports a view that the layout is required to contain but lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val backButton = c_2.e(2131361949, view) as ImageView? ?: missingView(2131361949)
        val firstPanel = c_2.e(2131361964, view) as LinearLayout? ?: missingView(2131361964)
        val secondPanel = c_2.e(2131362045, view) as LinearLayout? ?: missingView(2131362045)
        val firstImage = c_2.e(2131362405, view) as ImageView? ?: missingView(2131362405)
        val secondImage = c_2.e(2131362415, view) as ImageView? ?: missingView(2131362415)
        val castButton = c_2.e(2131362480, view) as MediaRouteButton? ?: missingView(2131362480)
        val progressBar = c_2.e(2131362650, view) as ProgressBar? ?: missingView(2131362650)
        val firstText = c_2.e(2131363051, view) as TextView? ?: missingView(2131363051)
        val secondText = c_2.e(2131363062, view) as TextView? ?: missingView(2131363062)
        val thirdText = c_2.e(2131363097, view) as TextView? ?: missingView(2131363097)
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

        // The item arrives as JSON under "data".
        var localItem: M3UItemInfo? = null
        val bundle = intent.extras
        if (bundle != null && bundle.containsKey("data")) {
            val json = bundle.getString("data")
            localItem = Gson().fromJson(json, M3UItemInfo::class.java)
        }
        // If the extra is missing or parses to null, the screen closes before item is used.
        // Calling finish() inside onCreate also skips onResume, which reads item.
        if (localItem == null) {
            finish()
            return
        }
        item = localItem

        binding.titleView.text = item.title

        val thumb = binding.thumbnailView
        val artwork = binding.artworkView
        // A missing icon becomes an empty string so the image requests still get a non-null
        // source.
        val icon = item.icon ?: ""

        // Image load failures are ignored so a bad icon can't stop the rest of the setup.
        try {
            b_2.f(thumb)
                .c(icon)
                .e()
                .y(thumb)
        } catch (ignored: Throwable) {
        }

        try {
            b_2.f(artwork)
                .c(icon)
                .e()
                .y(artwork)
        } catch (ignored: Throwable) {
        }

        // Only types 1 and 2 set the label, for example "Type : Live". Any other type leaves
        // timeLabel as inflated.
        var text = getString(R.string.type)
        if (item.type == 1) {
            text = InflaterHelper.join(text, " : ", getString(R.string.live))
            binding.timeLabel.text = text
        } else if (item.type == 2) {
            text = InflaterHelper.join(text, " : ", getString(R.string.movie))
            binding.timeLabel.text = text
        }

        text = getString(R.string.group)
        text = InflaterHelper.join(text, " : ", item.group)
        binding.subtitleView.text = text

        getString(R.string.pause)
        getString(R.string.play)

        binding.controlsPanel.setOnClickListener(M3UItemClickListener(this, 0))
        binding.actionButton.setOnClickListener(M3UItemClickListener(this, 1))
        binding.backButton.setOnClickListener(M3UItemClickListener(this, 2))

        // Cast stays off in TV mode, without Google Play services, or when CastContext can't be
        // obtained.
        var isCastAvailable = true
        val manager = getSystemService(UI_MODE_SERVICE) as UiModeManager

        if (manager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
            GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS
        ) {
            isCastAvailable = false
        }

        try {
            CastContext.getSharedInstance(this)
        } catch (ignored: Exception) {
            isCastAvailable = false
        }

        if (isCastAvailable) {
            CastContext.getSharedInstance(this)
            CastButtonFactory.setUpMediaRouteButton(this, binding.castButton)
        }
    }

    override fun onResume() {
        super.onResume()

        // The saved position is keyed by the trimmed URL, and a null URL uses "".
        val playedPosition = prefs.getPlayedPosition(item.url?.trim() ?: "")
        // The value is truncated for the bar, so 42.7 shows as 42. Anything below 1, such as 0.5,
        // hides the bar.
        binding.progressBar.progress = playedPosition.toInt()
        binding.progressBar.visibility =
            if (playedPosition < 1f) View.INVISIBLE else View.VISIBLE
    }
}
