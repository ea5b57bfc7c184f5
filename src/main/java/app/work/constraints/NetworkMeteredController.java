package app.work.constraints;

/* Left out (README): copy of WorkManager's constraint controller (androidx.work.impl.constraints.controllers); it reads obfuscated Constraints fields and trackers that are internal to WorkManager
import android.os.Build;

import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;

import trackers.ConstraintTracker;
import workconstraints.ConstraintsState;

*/
/**
 * Applies to work specs whose constraints.a is 5. The constraint is met only while connected on a
 * metered network.
 */
/* (continued)
public final class NetworkMeteredController extends ConstraintController {
    public static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    public NetworkMeteredController(ConstraintTracker tracker) {
        super(tracker);
    }

    @Override
    public final boolean isConstrained(WorkSpec workSpec) {
        return workSpec.constraints.a == 5;
    }

    @Override
    public final boolean isUnmetState(Object state) {
        final ConstraintsState constraintsState = (ConstraintsState) state;
        final int sdkVersion = Build.VERSION.SDK_INT;
        // Below API 26 the metered flag is ignored and any connected network counts as met. Each
        // check writes a log entry.
        if (sdkVersion < 26) {
            Logger.get().a(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.", new Throwable[0]);
            return !constraintsState.connected;
        }
        return !constraintsState.connected || !constraintsState.metered;
    }
}
*/
