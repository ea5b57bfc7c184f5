/*
 * Builds the component name for WorkManager's SystemJobService, the service that Android's job
 * scheduler runs jobs on. It is built once per instance from the app's context.
 */
package app.work;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.Logger;
import androidx.work.impl.background.systemjob.SystemJobService;

public final class SystemJobInfoConverter {
    /**
     * Logger.tagWithPrefix gives the tag WorkManager's shared log prefix.
     */
    public static final String TAG = Logger.tagWithPrefix("SystemJobInfoConverter");

    public final android.content.ComponentName componentName;

    public SystemJobInfoConverter(Context context) {
        // The application context supplies the app's package name, so the name is the same
        // whichever context was passed in.
        this.componentName = new ComponentName(
                context.getApplicationContext(),
                SystemJobService.class);
    }

 }
