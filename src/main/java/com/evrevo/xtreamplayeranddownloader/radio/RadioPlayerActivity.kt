package com.evrevo.xtreamplayeranddownloader.radio

import B4.DispatchTask
import H2.AppUtils
import H2.BaseActivity2
import S3.PlaybackQuality
import V5.BackgroundCache
import app.databinding.MediaListBinding
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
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
import k0.A_2
import k0.C_2
import k0.D_2
import k0.H
import k0.J_2
import k0.K_2
import k0.v_2
import k0.x_2
import k0.z_2
import n0.B_2
import app.transition.a_2
import p0.i
import q0.b_2
import t1.t_2
import t1.w_2
import t1.x1_2
import t1.y_2

class RadioPlayerActivity : BaseActivity2(){

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var stations: ArrayList<RadioStation>
    var stationIndex = -1

    lateinit var binding: MediaListBinding
    var mediaController: w_2? = null
    private lateinit var spinAnim: Animation

    override fun onApplyWindowInsets(root: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // The top inset pushes avatarView down and the bottom inset lifts footerView, so neither
        // is drawn under the inset area.
        val insets = windowInsets.getInsets(519)

        (binding.avatarView.layoutParams as ConstraintLayout.LayoutParams).topMargin = insets.top
        (binding.footerView.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = insets.bottom

        // Returning CONSUMED stops child views from getting the insets, so they are applied only
        // through these two margins.
        return WindowInsetsCompat.CONSUMED
    }



    val deferredActionRunnable = DeferredActionRunnable(this, 9)
    private var artworkLoader: BackgroundCache? = null

    /**
     * Each call builds a new controller for PlaybackService. It is usable only once
     * controllerFuture completes, and the directExecutor listener runs on whichever thread
     * completes it.
     */
    fun connectMediaController() {
        val sessionToken = x1_2(this, ComponentName(applicationContext, PlaybackService::class.java))
        val connectionHints = Bundle.EMPTY
        val controllerListener = a_2(20)
        val looper = B_2.u()
        val controllerFuture = y_2(looper)
        val bitmapLoader = if (sessionToken.c.d()) b_2(i(this), 8) else null
        val controller = w_2(this, sessionToken, connectionHints, controllerListener, looper, controllerFuture, bitmapLoader)
        B_2.T(Handler(looper), t_2(controllerFuture, controller, 0))
        controllerFuture.addListener(DispatchTask(20, controllerFuture, this), MoreExecutors.directExecutor())
    }

    /**
     * Returns null when the station has no resolved URL, so callers must skip such stations. The
     * media id is stationuuid.
     */
    fun toMediaItem(station: RadioStation): H? {
        if (station.url_resolved.isNullOrEmpty()) return null
        val clippingBuilder = v_2()
        val drmBuilder = k0.y_2()
        val liveBuilder = A_2()
        val requestMetadata = D_2.g
        val streamUri = Uri.parse(station.url_resolved)
        val randomAlphanumericValue = station.stationuuid
        // The bundled image, not the favicon, becomes the embedded artwork bytes. It is decoded
        // again on every call.
        val artworkBitmap = BitmapFactory.decodeResource(resources, R.drawable.bg_lienzo)

        val metadataBuilder = J_2()
        metadataBuilder.a = station.name
        metadataBuilder.c = station.country
        metadataBuilder.b = station.language
        metadataBuilder.l = Uri.parse(station.favicon)
        metadataBuilder.p = false
        metadataBuilder.F = 4
        metadataBuilder.b(ByteArrayOutputStream().apply {
            // PNG is lossless, so the quality value 100 has no effect.
            artworkBitmap.compress(Bitmap.CompressFormat.PNG, 100, this)
        }.toByteArray(), null)
        val metadata = K_2(metadataBuilder)

        n0.c_2.k(drmBuilder.b == null || drmBuilder.a != null)
        val localConfiguration = C_2(
            streamUri, null, if (drmBuilder.a != null) z_2(drmBuilder) else null, null,
            Collections.emptyList(), null, ImmutableList.of(), -9223372036854775807L
        )
        return H(randomAlphanumericValue, x_2(clippingBuilder), localConfiguration, k0.B_2(liveBuilder), metadata, requestMetadata)
    }

    /**
     * Passing true dims footerView and coverView to 40% alpha and makes them unclickable and
     * unfocusable. Passing false restores them.
     */
    fun setControlsEnabled(enabled: Boolean) {
        binding.footerView.alpha = if (enabled) 0.4f else 1f
        binding.coverView.alpha = if (enabled) 0.4f else 1f
        binding.footerView.isEnabled = !enabled
        binding.coverView.isEnabled = !enabled
        binding.footerView.isFocusable = !enabled
        binding.coverView.isFocusable = !enabled
    }

    fun setBufferingVisible(show: Boolean) {
        if (show) {
            binding.subtitleView.visibility = View.VISIBLE
        } else {
            // Hiding is skipped while the controller reports BUFFERING. With no controller yet,
            // UNKNOWN lets it hide.
            if ((mediaController?.b() ?: PlaybackQuality.UNKNOWN) != PlaybackQuality.BUFFERING)
                binding.subtitleView.visibility = View.GONE
        }
    }

    fun updateNowPlaying(mediaController: w_2) {
        // Glide.with throws on a destroyed activity, so late controller callbacks stop here.
        if (isFinishing || isDestroyed || paused || isStopped) return

        val currentMediaItem = mediaController.d0()
        binding.titleView.text = currentMediaItem?.g?.c

        Glide.with(this)
            .asDrawable()
            .load(currentMediaItem?.g?.z)
            .placeholder(R.drawable.bg_lienzo)
            .into(binding.listView)
        if (mediaController.m()) {

            binding.rootView.setImageResource(R.drawable.ic_pause)
        } else {

            binding.rootView.setImageResource(R.drawable.ic_play_arrow)
        }
        // The artwork spins only while playing.
        if (mediaController.m()) binding.listView.startAnimation(spinAnim)
        else binding.listView.clearAnimation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = MediaListBinding.inflate(layoutInflater)
        setContentView(binding.headerLayout)
        spinAnim = AnimationUtils.loadAnimation(this, R.anim.spin)
        // One spin cycle lasts 10 seconds.
        spinAnim.duration = 10000
        spinAnim.isFillEnabled = true


        this.setTranslucentStatus()
        AppUtils.allowLayoutOutsideScreen(this)


        // Starting the service, not only binding to it, keeps it running after this activity's
        // controller goes away.
        startService(Intent(this, PlaybackService::class.java))

        binding.apply {
            avatarView.setOnClickListener(RadioPlayerControlsListener(this@RadioPlayerActivity, 0))
            footerView.setOnClickListener(RadioPlayerControlsListener(this@RadioPlayerActivity, 1))
            coverView.setOnClickListener(RadioPlayerControlsListener(this@RadioPlayerActivity, 2))
            rootView.setOnClickListener(RadioPlayerControlsListener(this@RadioPlayerActivity, 3))
        }

        // The buffering line stays visible until a connected controller reports another state.
        setBufferingVisible(true)
        connectMediaController()
        // The weak reference lets the activity be collected while artwork is still loading.
        artworkLoader = BackgroundCache(WeakReference(this), deferredActionRunnable, handler)
        artworkLoader!!.load(binding.castButton)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Connects a fresh controller each time a new intent arrives.
        connectMediaController()
        setBufferingVisible(false)
    }

}
