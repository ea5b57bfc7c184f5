package com.evrevo.xtreamplayeranddownloader.radio

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.google.common.collect.ImmutableList
import controller.NotificationController
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import mediautil.StateChecks
import player.ExoPlayerBuilder
import player.ExoPlayerCore
import provider.MediaNotificationProvider
import app.radio.PlayerEventHandler
import session.PlayerSession
import session.PlayerSessionService
import app.transition.PageTransitions
import app.ui.MultiReceiver

class PlaybackService : PlayerSessionService() {
    var mediaSession: PlayerSession? = null
    lateinit var exoPlayer: ExoPlayerCore
    var executor: ExecutorService? = null
    val playingState = MutableLiveData(false)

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

        // A single worker thread, so submitted tasks run one at a time in order.
        executor = Executors.newSingleThreadExecutor()

        val builder = ExoPlayerBuilder(this)
        // Each setter is preceded by checkState, which throws if the builder has already built a
        // player.
        StateChecks.checkState(!builder.built)
        builder.handleAudioBecomingNoisy = true
        StateChecks.checkState(!builder.built)
        builder.wakeMode = 2

        val player = builder.build()
        exoPlayer = player

        // Guards against replacing a session that already exists.
        if (mediaSession == null) {
            val callback = PageTransitions(21)
            val extras = Bundle.EMPTY
            // Tapping the session opens RadioPlayerActivity. An explicit mutability flag is
            // required for PendingIntents from API 31 on.
            val sessionActivity = PendingIntent.getActivity(
                this,
                55,
                Intent(this, RadioPlayerActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )!!
            val bitmapLoader = NotificationController(MediaNotificationProvider(this), 8)
            mediaSession = PlayerSession(
                this,
                player,
                sessionActivity,
                ImmutableList.of(),
                callback,
                extras,
                extras,
                bitmapLoader
            )
        }

        exoPlayer.listeners.add(PlayerEventHandler(this, 0))
    }

    /**
     * Releases the session, then the player, then unregisters the receiver that onCreate
     * registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaSession?.release()
        exoPlayer.release()
        unregisterReceiver(cancelReceiver)
    }
}
