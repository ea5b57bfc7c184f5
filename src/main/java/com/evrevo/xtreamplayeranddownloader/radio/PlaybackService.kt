/*
 * Media3 service that owns one ExoPlayer and one MediaSession for radio playback and hands that
 * session to each controller that connects. onCreate registers a receiver for the cancel-playback
 * broadcast, builds the player, wraps it in the session and adds a PlayerEventHandler. onDestroy
 * releases the session and the player, unregisters the receiver and shuts down the executor.
 */
package com.evrevo.xtreamplayeranddownloader.radio

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.google.common.collect.ImmutableList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import androidx.media3.datasource.DataSourceBitmapLoader
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.CacheBitmapLoader
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import app.radio.PlayerEventHandler
import app.ui.MultiReceiver

class PlaybackService : MediaSessionService() {
    /**
     * Stays null until onCreate builds it, so onGetSession returns null only before that point.
     */
    var mediaSession: MediaSession? = null
    lateinit var exoPlayer: ExoPlayer
    var executor: ExecutorService? = null
    val playingState = MutableLiveData(false)

    /**
     * Created when the service is constructed, registered in onCreate and unregistered in
     * onDestroy, so the two calls must stay paired.
     */
    val cancelReceiver = MultiReceiver(this, 6)

    override fun onCreate() {
        super.onCreate()
        // On API 33 and above, registration passes RECEIVER_EXPORTED. Earlier releases call
        // registerReceiver directly.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(
                cancelReceiver,
                IntentFilter("com.evrevo.xtreamplayeranddownloader.cancelradioplayback"),
                RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(
                cancelReceiver,
                IntentFilter("com.evrevo.xtreamplayeranddownloader.cancelradioplayback")
            )
        }

        // Single-thread executor shut down in onDestroy; shutdown lets queued tasks finish but
        // accepts no new ones.
        executor = Executors.newSingleThreadExecutor()

        val builder = ExoPlayer.Builder(this)
        // Each setter checks that the builder has not built a player yet, and throws if it has.
        builder.setHandleAudioBecomingNoisy(true)
        builder.setWakeMode(2)

        val player = builder.build()
        exoPlayer = player

        // The guard builds a session only if none exists yet, so the session wraps the player that
        // was just built.
        if (mediaSession == null) {
            val callback = object : MediaSession.Callback {}
            val extras = Bundle.EMPTY
            // Tapping the session in the notification or system UI opens RadioPlayerActivity;
            // FLAG_IMMUTABLE is required for PendingIntents on API 31 and above.
            val sessionActivity = PendingIntent.getActivity(
                this,
                55,
                Intent(this, RadioPlayerActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )!!
            // CacheBitmapLoader keeps the last loaded bitmap, so a repeated artwork request for
            // the same URI is not fetched again.
            val bitmapLoader = CacheBitmapLoader(DataSourceBitmapLoader(this))
            mediaSession = MediaSession.Builder(this, player)
                .setSessionActivity(sessionActivity)
                .setCustomLayout(ImmutableList.of())
                .setCallback(callback)
                .setExtras(extras)
                .setSessionExtras(extras)
                .setBitmapLoader(bitmapLoader)
                .build()
        }

        exoPlayer.addListener(PlayerEventHandler(this, 0))
    }

    /** Every controller (the radio screens' and the system's) is given the one session. */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = mediaSession

    override fun onDestroy() {
        super.onDestroy()
        // The session is released before the player it wraps, and the receiver is unregistered so
        // it does not outlive the service.
        mediaSession?.release()
        exoPlayer.release()
        unregisterReceiver(cancelReceiver)
        executor?.shutdown()
    }
}
