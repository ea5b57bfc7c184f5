package app.work.constraints;

/* Left out (README): copy of WorkManager's constraint controller (androidx.work.impl.constraints.controllers); it reads obfuscated Constraints fields and trackers that are internal to WorkManager
import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.Collection;

import trackers.ConstraintTracker;
import workconstraints.ConstraintsListener;
import workconstraints.WorkConstraintsTracker;

*/
/**
 * Base for one kind of constraint. It keeps the ids of the work specs that use the constraint and
 * reports met or unmet to the callback.
 */
/* (continued)
public abstract class ConstraintController {
    public final ConstraintTracker tracker;
    public WorkConstraintsTracker callback;
*/
    /**
     * Ids of the work specs from the last replace call that this controller constrains.
     */
/* (continued)
    public final ArrayList workSpecIds = new ArrayList();
*/
    /**
     * Last state read from the tracker. It stays null until this controller first registers as a
     * listener.
     */
/* (continued)
    public Object state;

    public ConstraintController(ConstraintTracker tracker) {
        this.tracker = tracker;
    }

    public abstract boolean isConstrained(WorkSpec workSpec);

    public abstract boolean isUnmetState(Object state);

*/
    /**
     * Rebuilds workSpecIds from scratch, so specs absent from the new collection are dropped. An
     * empty result unregisters this controller from the tracker.
     */
/* (continued)
    public final void replace(Collection workSpecs) {
        ConstraintTracker constraintTracker;
        this.workSpecIds.clear();
        for (WorkSpec workSpec : (Collection<WorkSpec>) workSpecs) {
            if (this.isConstrained(workSpec)) {
                this.workSpecIds.add(workSpec.id);
            }
        }
        if (this.workSpecIds.isEmpty()) {
            this.tracker.removeListener(this);
        } else {
            constraintTracker = this.tracker;
            synchronized (constraintTracker.lock) {
                // add returns false when this controller is already registered, so the initial
                // state is read and pushed only once per registration.
                if (constraintTracker.listeners.add(this)) {
                    // The first listener reads the initial state and starts the tracking.
                    if (constraintTracker.listeners.size() == 1) {
                        constraintTracker.currentState = constraintTracker.getInitialState();
                        Logger.get().a(ConstraintTracker.TAG,
                                String.format("%s: initial state = %s", constraintTracker.getClass().getSimpleName(),
                                        constraintTracker.currentState));
                        constraintTracker.startTracking();
                    }
                    this.state = constraintTracker.currentState;
                    this.notifyCallback(this.callback, this.state);
                }
            }
        }
        // Runs on every call, including when the listener was already registered or was just
        // removed. With no ids, notifyCallback returns at once.
        notifyCallback(this.callback, this.state);
    }

    public final void notifyCallback(WorkConstraintsTracker workConstraintsTracker, Object state) {
        ArrayList ids;
        ArrayList metIds;
        // There is nothing to report without constrained ids or a callback.
        if (this.workSpecIds.isEmpty() || workConstraintsTracker == null) {
            return;
        }
        // A null state, seen before any read, is reported as unmet.
        if (state != null && !this.isUnmetState(state)) {
            ids = this.workSpecIds;
            synchronized (workConstraintsTracker.lock) {
                // Only ids whose every constraint holds are passed on, and the check runs under
                // the callback's lock.
                metIds = new ArrayList();
                for (Object next : ids) {
                    if (workConstraintsTracker.areAllConstraintsMet((String) next)) {
                        Logger.get().a(WorkConstraintsTracker.TAG, "Constraints met for " + (String) next);
                        metIds.add((String) next);
                    }
                }
                ConstraintsListener constraintsListener = workConstraintsTracker.listener;
                if (constraintsListener != null) {
                    constraintsListener.onAllConstraintsMet(metIds);
                }
            }
            return;
        }
        workConstraintsTracker.onConstraintNotMet(this.workSpecIds);
    }
}
*/
