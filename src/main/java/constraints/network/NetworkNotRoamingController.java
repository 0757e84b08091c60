/*
 * Gates WorkManager jobs that require NetworkType.NOT_ROAMING, using the shared network state
 * tracker. hasConstraint selects those jobs, and isConstrained holds them back unless the device
 * is connected and not roaming. Below API 24, only connectivity is checked.
 */
package constraints.network;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;
import androidx.work.Logger;

import androidx.work.impl.constraints.trackers.Trackers;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.work.impl.constraints.NetworkState;

public class NetworkNotRoamingController extends ConstraintController<NetworkState> {

    private static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

    public NetworkNotRoamingController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override
    boolean isConstrained(NetworkState state) {
        // Below API 24 a roaming connection still satisfies the constraint, because only
        // connectivity is tested. A debug line is logged on every evaluation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Logger.get()
                    .debug(TAG, "Not-roaming network constraint is not supported before API 24, only checking for connected state.");
            return !(state.isConnected());
        }

        // On API 24 and later, being connected while roaming keeps the work constrained.
        return !(state.isConnected() && state.isNotRoaming());
    }
}
