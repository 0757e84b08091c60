/*
 * Combines seven constraint controllers and tells a listener which work ids have every constraint
 * satisfied. Controllers call back into onConstraintMet or onConstraintNotMet. The met path
 * filters ids through isConstrained, which returns true only when no controller blocks the id.
 * replaceWorkSpecs pushes a new WorkSpec set to every controller while their callbacks are
 * detached. All public methods share one lock.
 */
package work.tracking;

import android.content.Context;

import androidx.work.Logger;

import java.util.ArrayList;
import java.util.List;

import constraints.network.NetworkMeteredController;
import constraints.network.NetworkNotRoamingController;
import constraints.network.NetworkUnmeteredController;
import constraints.network.StorageNotLowController;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.constraints.WorkConstraintsCallback;
import constraints.network.ConstraintController;

/**
 * Keeps track of the constraints of {@link WorkSpec}s.
 */
public class WorkConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {

    private static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    private final WorkConstraintsCallback listener;
    /**
     * Fixed at construction. The array order decides which blocking controller isConstrained finds
     * and logs first.
     */
    private final ConstraintController<?>[] controllers;
    /**
     * Every public method synchronizes on this object, so callbacks, queries, spec replacement and
     * reset never interleave within this tracker.
     */
    private final Object lock;

    public WorkConstraintsTracker(
            Context context,
            TaskExecutor taskExecutor,
            WorkConstraintsCallback listener) {
        Context appContext = context.getApplicationContext();
        this.listener = listener;
        controllers = new ConstraintController<?>[]{
                new constraints.network.BatteryChargingController(appContext, taskExecutor),
                new constraints.network.BatteryNotLowController(appContext, taskExecutor),
                new StorageNotLowController(appContext, taskExecutor),
                new constraints.network.NetworkConnectedController(appContext, taskExecutor),
                new NetworkUnmeteredController(appContext, taskExecutor),
                new NetworkNotRoamingController(appContext, taskExecutor),
                new NetworkMeteredController(appContext, taskExecutor)
        };
        lock = new Object();
    }

    @Override
    public void onConstraintMet(List<String> workSpecIds) {
        synchronized (lock) {
            List<String> unconstrainedWorkSpecIds = new ArrayList<>();
            String workSpecId;
            for (String s : workSpecIds) {
                workSpecId = s;
                // An id is forwarded only if isConstrained returns true, meaning no controller
                // blocks it. For example, with ids [a, b] where one controller still blocks b, the
                // listener receives [a].
                if (isConstrained(workSpecId)) {
                    Logger.get()
                            .debug(
                                    TAG,
                                    String.format("Constraints met for %s", workSpecId));
                    unconstrainedWorkSpecIds.add(workSpecId);
                }
            }
            if (listener != null) {
                listener.onAllConstraintsMet(unconstrainedWorkSpecIds);
            }
        }
    }

    @Override
    public void onConstraintNotMet(List<String> workSpecIds) {
        synchronized (lock) {
            if (listener != null) {
                // Unmet ids are passed through unfiltered, because one unmet constraint already
                // means the ids are not fully satisfied.
                listener.onAllConstraintsNotMet(workSpecIds);
            }
        }
    }

    public boolean isConstrained(String workSpecId) {
        synchronized (lock) {
            for (ConstraintController<?> controller : controllers) {
                // The loop stops at the first blocking controller, logs its class name and returns
                // false. It returns true only after every controller passes.
                if ((controller).isWorkSpecConstrained(workSpecId)) {
                    Logger.get()
                            .debug(
                                    TAG,
                                    String.format(
                                            "Work %s constrained by %s",
                                            workSpecId,
                                            (controller).getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    public void replaceWorkSpecs(Iterable<WorkSpec> workSpecs) {
        synchronized (lock) {
            // Clearing every callback first means replace runs with no callback installed on any
            // controller. Callbacks are restored only after all seven controllers have their new
            // specs.
            for (ConstraintController controller : controllers) {
                controller.setCallback(null);
            }
            for (ConstraintController<?> c : controllers) {
                c.replace(workSpecs);
            }
            for (ConstraintController c : controllers) {
                c.setCallback(this);
            }
        }
    }

    public void resetControllers() {
        synchronized (lock) {
            // Resets each controller in array order while holding the lock.
            for (ConstraintController<?> controller : controllers) {
                controller.reset();
            }
        }
    }
}
