/*
 * Runs the radio player screen as a client of PlaybackService through a Media3 MediaController.
 * onCreate inflates the layout, starts the service, wires the four control views and begins an
 * asynchronous controller connection. The connection result is handed to a DispatchTask on
 * whichever thread completes the future. updateNowPlaying then repaints the title, artwork,
 * play/pause icon and spinning cover from the controller's state. The activity owns at most one
 * controller at a time: connectMediaController and onDestroy release the old one before dropping
 * the reference.
 */
package com.evrevo.xtreamplayeranddownloader.radio

import app.background.BackgroundCache
import app.databinding.MediaListBinding
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import app.adapter.DeferredActionRunnable
import com.bumptech.glide.Glide
import com.evrevo.xtreamplayeranddownloader.R
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.MoreExecutors
import app.radio.RadioPlayerControlsListener
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import java.util.Collections
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import app.dispatch2.DispatchTask
import app.ui.AppUtils
import app.ui.BaseActivity2

class RadioPlayerActivity : BaseActivity2(){

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var stations: ArrayList<MediaItem>
    /**
     * Starts at -1, which is outside any list index.
     */
    var stationIndex = -1

    lateinit var binding: MediaListBinding
    @JvmField
    var mediaController: MediaController? = null
    private lateinit var spinAnim: Animation

    /**
     * Puts the top inset on avatarView's top margin and the bottom inset on footerView's bottom
     * margin. Returning CONSUMED stops the insets from being passed on to child views, so they
     * cannot be padded a second time.
     */
    override fun onApplyWindowInsets(root: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(519)

        (binding.avatarView.layoutParams as ConstraintLayout.LayoutParams).topMargin = insets.top
        (binding.footerView.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = insets.bottom

        return WindowInsetsCompat.CONSUMED
    }



    val deferredActionRunnable = DeferredActionRunnable(this, 9)
    var artworkLoader: BackgroundCache? = null

    /**
     * Releases any existing controller before building a new one, so repeated calls (onCreate,
     * then onNewIntent) never leave two session connections open. The build is asynchronous and
     * mediaController stays null until the future's listener runs.
     */
    fun connectMediaController() {
        mediaController?.release()
        mediaController = null
        val sessionToken = SessionToken(this, ComponentName(applicationContext, PlaybackService::class.java))
        val controllerFuture = MediaController.Builder(this, sessionToken).buildAsync()
        controllerFuture.addListener(DispatchTask(20, controllerFuture, this), MoreExecutors.directExecutor())
    }

    /**
     * Returns null when the station has no resolved stream URL, so callers must skip such
     * stations. The stationuuid becomes the media ID and the favicon becomes the artwork URI. The
     * bundled bg_lienzo drawable is also embedded as PNG artwork bytes, and PNG is lossless, so
     * the quality value of 100 has no effect.
     */
    fun toMediaItem(station: RadioStation): MediaItem? {
        if (station.url_resolved.isNullOrEmpty()) return null
        val streamUri = Uri.parse(station.url_resolved)
        val randomAlphanumericValue = station.stationuuid
        val artworkBitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_lienzo)

        val metadataBuilder = MediaMetadata.Builder()
        metadataBuilder.setTitle(station.name)
        metadataBuilder.setAlbumTitle(station.country)
        metadataBuilder.setArtist(station.language)
        metadataBuilder.setArtworkUri(Uri.parse(station.favicon))
        metadataBuilder.setIsBrowsable(false)
        metadataBuilder.setMediaType(MediaMetadata.MEDIA_TYPE_RADIO_STATION)
        metadataBuilder.setArtworkData(ByteArrayOutputStream().apply {
            artworkBitmap.compress(Bitmap.CompressFormat.PNG, 100, this)
        }.toByteArray(), null)
        val metadata = metadataBuilder.build()

        return MediaItem.Builder().setMediaId(randomAlphanumericValue).setUri(streamUri).setMediaMetadata(metadata).build()
    }

    fun setControlsEnabled(enabled: Boolean) {
        binding.footerView.alpha = if (enabled) 0.4f else 1f
        binding.coverView.alpha = if (enabled) 0.4f else 1f
        binding.footerView.isEnabled = !enabled
        binding.coverView.isEnabled = !enabled
        binding.footerView.isFocusable = !enabled
        binding.coverView.isFocusable = !enabled
    }

    /**
     * Showing is unconditional. Hiding is skipped while the controller reports STATE_BUFFERING, so
     * a late hide call cannot remove the indicator mid-buffer. With no controller yet, the state
     * counts as STATE_IDLE and the view is hidden.
     */
    fun setBufferingVisible(show: Boolean) {
        if (show) {
            binding.subtitleView.visibility = View.VISIBLE
        } else {
            if ((mediaController?.playbackState ?: Player.STATE_IDLE) != Player.STATE_BUFFERING)
                binding.subtitleView.visibility = View.GONE
        }
    }

    /**
     * Does nothing once the activity is finishing, destroyed or flagged paused or stopped, so UI
     * and Glide work never reaches a dead or hidden screen.
     */
    fun updateNowPlaying(mediaController: MediaController) {
        if (isFinishing || isDestroyed || paused || stopped) return

        val currentMediaItem = mediaController.currentMediaItem
        (binding.titleView as TextView).text = currentMediaItem?.mediaMetadata?.title

        // Glide shows bg_lienzo while the artwork URI loads, and also when the current item or its
        // artwork URI is null.
        Glide.with(this)
            .asDrawable()
            .load(currentMediaItem?.mediaMetadata?.artworkUri)
            .placeholder(R.drawable.bg_lienzo)
            .into(binding.listView as ShapeableImageView)
        if (mediaController.playWhenReady) {

            (binding.rootView as ImageView).setImageResource(R.drawable.ic_pause)
        } else {

            (binding.rootView as ImageView).setImageResource(R.drawable.ic_play_arrow)
        }
        // The cover spins only while playWhenReady is true; clearAnimation stops it, for example
        // when playback is paused.
        if (mediaController.playWhenReady) binding.listView.startAnimation(spinAnim)
        else binding.listView.clearAnimation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = MediaListBinding.inflateRadioPlayer(layoutInflater)
        setContentView(binding.headerLayout)
        spinAnim = AnimationUtils.loadAnimation(this, R.anim.spin)
        // One full spin takes 10 seconds. Fill is enabled so the view keeps the animation's
        // transformation between cycles.
        spinAnim.duration = 10000
        spinAnim.isFillEnabled = true


        this.setTranslucentStatus()
        AppUtils.allowLayoutOutsideScreen(this)


        // Started with startService so the service keeps running independently of this activity's
        // controller binding.
        startService(Intent(this, PlaybackService::class.java))

        binding.apply {
            avatarView.setOnClickListener(RadioPlayerControlsListener(this@RadioPlayerActivity, 0))
            footerView.setOnClickListener(RadioPlayerControlsListener(this@RadioPlayerActivity, 1))
            coverView.setOnClickListener(RadioPlayerControlsListener(this@RadioPlayerActivity, 2))
            rootView.setOnClickListener(RadioPlayerControlsListener(this@RadioPlayerActivity, 3))
        }

        // The buffering indicator shows from the start, because the controller connects
        // asynchronously and no playback state exists yet.
        setBufferingVisible(true)
        connectMediaController()
        // Receives the activity only through a WeakReference, so the loader itself does not keep a
        // finished activity alive.
        artworkLoader = BackgroundCache(WeakReference(this), deferredActionRunnable, handler)
        artworkLoader!!.attach(binding.castButton as ImageView)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent reconnects from scratch; connectMediaController releases the previous
        // controller first.
        connectMediaController()
        setBufferingVisible(false)
    }

    /**
     * Releases the controller before super.onDestroy so the session connection does not outlive
     * the activity.
     */
    override fun onDestroy() {
        mediaController?.release()
        mediaController = null
        super.onDestroy()
    }

}
