/*
 * Keeps a started and bound service that holds the DownloadManager instance and runs a repeating
 * poll on the main thread. onCreate gets the manager, looks up the notification service, and posts
 * pollRunnable after 100 ms. Each later poll is queued one second ahead by scheduleNextPoll.
 * onDestroy removes any pending post, which stops the loop. Bound clients get binder from onBind,
 * and downloadQueue returns the manager.
 */
package com.evrevo.xtreamplayeranddownloader.downloaded

import app.dispatch2.TaggedTask
import app.download.DownloadManager
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import androidx.lifecycle.MutableLiveData
import app.adapter.DownloadBinder

class DownloadQueueService : Service() {
    lateinit var downloadManager: DownloadManager

    val binder = DownloadBinder(this)
    val refreshToggle: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(false)


    var notificationManager: NotificationManager? = null


    // Handler for polling
    var handler: Handler? = null


    val pollRunnable: Runnable = TaggedTask(this, 29)

    fun downloadQueue() = downloadManager

    /**
     * handler is null until onCreate runs, so a call made before then posts nothing.
     */
    fun scheduleNextPoll() { // 1 second
            handler?.postDelayed(pollRunnable, 1000)
        }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()

        downloadManager = DownloadManager.getInstance(this.getApplicationContext())

        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

        // Handler for polling
        handler = Handler(mainLooper)
        handler!!.postDelayed(pollRunnable, 100)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
    }

    override fun onDestroy() {
        handler?.removeCallbacks(pollRunnable)
        super.onDestroy()
    }
}
