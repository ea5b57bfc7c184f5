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
        // Crashlytics sets its crash handler as the default in each test's application, chained to the handler before
        // it (on a device: one per process). A crash in one test's background job then waits on the handlers of
        // earlier tests' applications, which never answer, and holds an IO thread each, until none is left for the
        // next test. Crash reporting is not part of these runs: the crash is recorded instead, and fails the test
        // (on a device an uncaught exception on any thread ends the app's process).
        crashes.clear()
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> crashes.add("in thread \"${thread.name}\": ${e.stackTraceToString()}") }
        // Material's snackbar queue is one per process on a device; an earlier test's message, whose timeout went with
        // that test's looper, would stay in front of this test's messages
        val snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
        snackbars.isAccessible = true
        snackbars.set(null, null)
    }

    /** The uncaught exceptions of any thread since the last reset. */
    val crashes: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    /** Fails with the uncaught exceptions recorded since the last reset, if there were any. */
    fun assertNoCrash(crashed: List<String> = ArrayList(crashes)) {
        if (crashed.isNotEmpty()) throw AssertionError("uncaught exception(s), each of which ends the app's process on a device:\n" + crashed.joinToString("\n"))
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
