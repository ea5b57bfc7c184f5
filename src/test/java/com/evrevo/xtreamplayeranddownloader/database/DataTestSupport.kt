package com.evrevo.xtreamplayeranddownloader.database

import android.content.Context
import android.os.Looper
import com.evrevo.xtreamplayeranddownloader.App
import org.robolectric.Shadows.shadowOf

/** Resets the app's singletons between tests, and waits for background work, bounded. */
object DataTestSupport {

    /** The database and billing singletons and the current playlist live in statics: start each test without them. */
    fun reset() {
        val field = LocalDb::class.java.getDeclaredField("instance")
        field.isAccessible = true
        (field.get(null) as LocalDb?)?.close()
        field.set(null, null)
        App.playlist = null
        billing.BillingManager.instance = null
        // JobIntentService keeps each service's enqueuer, and the job scheduler of the test that made it, in a static map
        val enqueuers = androidx.core.app.JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer")
        enqueuers.isAccessible = true
        (enqueuers.get(null) as MutableMap<*, *>).clear()
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    fun dao(context: Context): DatabaseDAO = LocalDb.dao(context)
}
