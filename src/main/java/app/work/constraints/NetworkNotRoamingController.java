package app.work.constraints;

/* Left out (README): copy of WorkManager's constraint controller (androidx.work.impl.constraints.controllers); it reads obfuscated Constraints fields and trackers that are internal to WorkManager
import android.os.Build;

import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;

import trackers.ConstraintTracker;
import workconstraints.ConstraintsState;

*/
/**
 * Applies to work specs whose constraints.a is 4. The constraint is met only while connected and
 * not roaming.
 */
/* (continued)
public final class NetworkNotRoamingController extends ConstraintController {
    public static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

    public NetworkNotRoamingController(ConstraintTracker tracker) {
        super(tracker);
    }

    @Override
    public final boolean isConstrained(WorkSpec workSpec) {
        return workSpec.constraints.a == 4;
    }

    @Override
    public final boolean isUnmetState(Object state) {
        final ConstraintsState constraintsState = (ConstraintsState) state;
        final int sdkVersion = Build.VERSION.SDK_INT;
        // Below API 24 roaming is ignored and any connected network counts as met. Each check
        // writes a log entry.
        if (sdkVersion < 24) {
            Logger.get().a(TAG, "Not-roaming network constraint is not supported before API 24, only checking for connected state.", new Throwable[0]);
            return !constraintsState.connected;
        }
        return !constraintsState.connected || !constraintsState.notRoaming;
    }
}
*/
