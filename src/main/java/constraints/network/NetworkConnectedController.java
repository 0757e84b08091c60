/*
 * Gates WorkManager jobs that require NetworkType.CONNECTED, using the shared network state
 * tracker. hasConstraint picks the jobs it governs, and isConstrained decides from each
 * NetworkState whether they must wait. On API 26 and later, the network must also be validated.
 */
package constraints.network;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import androidx.work.impl.constraints.trackers.Trackers;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.work.impl.constraints.NetworkState;

public class NetworkConnectedController extends ConstraintController<NetworkState> {

    public NetworkConnectedController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    @Override
    boolean isConstrained(NetworkState state) {
        // A validated network is one the system has confirmed has working internet access. On API
        // 26 or later, a connected but unvalidated network (for example a captive portal) still
        // holds the work back. On API 25 that same network would let it run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return !(state.isConnected() && state.isValidated());
        } else {
            return !(state.isConnected());
        }
    }
}
