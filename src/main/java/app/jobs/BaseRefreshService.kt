package app.jobs

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService

/**
 * Base of the refresh services: a JobIntentService whose work is handed to onHandleIntent on the
 * service's worker thread. enqueueWork schedules the work under the given job id.
 */
abstract class BaseRefreshService : JobIntentService() {

    abstract fun onHandleIntent(intent: Intent)

    override fun onHandleWork(intent: Intent) {
        onHandleIntent(intent)
    }

    // Not @JvmStatic: JobIntentService already has a static method of this signature
    companion object {
        fun enqueueWork(context: Context, cls: Class<*>, jobId: Int, work: Intent) {
            JobIntentService.enqueueWork(context, cls, jobId, work)
        }
    }
}
