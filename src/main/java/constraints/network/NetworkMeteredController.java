/*
 * Gates WorkManager jobs that require NetworkType.METERED, using the shared network state tracker.
 * hasConstraint selects those jobs, and isConstrained holds them back unless the current network
 * is connected and metered. Before API 26, only connectivity is checked.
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

public class NetworkMeteredController extends ConstraintController<NetworkState> {

    private static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    public NetworkMeteredController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }

    @Override
    boolean isConstrained(NetworkState state) {
        // Below API 26 any connection satisfies the constraint, and a debug line is logged on
        // every evaluation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger.get()
                    .debug(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.");
            return !(state.isConnected());
        }

        // On API 26 and later, a connected but unmetered network, such as typical Wi-Fi, still
        // holds METERED work back. Only a metered connection lets it run.
        return !(state.isConnected() && state.isMetered());
    }
}
