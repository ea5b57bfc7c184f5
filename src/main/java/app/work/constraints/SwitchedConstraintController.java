package app.work.constraints;

/* Left out (README): copy of WorkManager's constraint controller (androidx.work.impl.constraints.controllers); it reads obfuscated Constraints fields and trackers that are internal to WorkManager
import android.os.Build;

import androidx.work.impl.model.WorkSpec;

import trackers.ConstraintTracker;
import workconstraints.ConstraintsState;

*/
/**
 * A {@link ConstraintController} for several simple constraints; {@code kind}
 * selects which constraint is checked and how the tracked state is read.
 */
/* (continued)
public final class SwitchedConstraintController extends ConstraintController {
*/
    /**
     * Set once at construction. isConstrained and isUnmetState must agree on which state type each
     * kind expects.
     */
/* (continued)
    public final int kind;

    public SwitchedConstraintController(ConstraintTracker tracker, int kind) {
        super(tracker);
        this.kind = kind;
    }

    @Override
    public final boolean isConstrained(WorkSpec workSpec) {
        // Any kind other than 0 to 3 falls to the default branch.
        switch (kind) {
            case 0:
                return workSpec.constraints.b;
            case 1:
                return workSpec.constraints.d;
            case 2:
                return workSpec.constraints.a == 2;
            case 3:
                if (workSpec.constraints.a == 3) {
                    return true;
                } else {
                    // Value 6 counts only on API 30 and later. On earlier versions such a spec is
                    // not constrained by this controller.
                    return Build.VERSION.SDK_INT >= 30 && workSpec.constraints.a == 6;
                }
            default:
                return workSpec.constraints.e;
        }
    }

    @Override
    public final boolean isUnmetState(Object state) {
        // Kinds 0, 1 and default expect a Boolean state, kinds 2 and 3 a ConstraintsState. A state
        // of the other type throws ClassCastException.
        switch (kind) {
            case 0:
                return !((Boolean) state).booleanValue();
            case 1:
                return !((Boolean) state).booleanValue();
            case 2:
                ConstraintsState constraintsState = (ConstraintsState) state;
                // Below API 26 only connectivity is checked.
                return Build.VERSION.SDK_INT >= 26 ? !constraintsState.connected || !constraintsState.validated : !constraintsState.connected;
            case 3:
                ConstraintsState networkState = (ConstraintsState) state;
                return !networkState.connected || networkState.metered;
            default:
                return !((Boolean) state).booleanValue();
        }
    }
}
*/
