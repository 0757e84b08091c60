/*
 * Gates WorkManager jobs that require an unmetered network, using the shared network state
 * tracker. On API 30 and later this also covers jobs asking for TEMPORARILY_UNMETERED. Work waits
 * whenever the device is disconnected or on a metered connection.
 */
package constraints.network;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import androidx.work.impl.constraints.trackers.Trackers;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.work.impl.constraints.NetworkState;

public class NetworkUnmeteredController extends ConstraintController<NetworkState> {

    public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean hasConstraint(WorkSpec workSpec) {
        // TEMPORARILY_UNMETERED is matched by enum name rather than by constant, so this line
        // never references that constant directly. Below API 30 the name is not checked at all.
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED
                || (Build.VERSION.SDK_INT >= 30
                && "TEMPORARILY_UNMETERED".equals(workSpec.constraints.getRequiredNetworkType().name()));
    }

    @Override
    boolean isConstrained(NetworkState state) {
        // No API level check applies here. A disconnected or metered network constrains the work
        // on every version.
        return !state.isConnected() || state.isMetered();
    }
}
