package constraints.network;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import work.trackers.TrackerFactory;

import work.model.WorkSpec;

import work.executor.TaskExecutor;

import androidx.work.impl.constraints.NetworkState;

public class NetworkUnmeteredController extends ConstraintController<NetworkState> {

    public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor) {
        super(TrackerFactory.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean hasConstraint(WorkSpec workSpec) {
        // TEMPORARILY_UNMETERED work is matched here only on API 30 and above.
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED
                || (Build.VERSION.SDK_INT >= 30
                && workSpec.constraints.getRequiredNetworkType() == NetworkType.TEMPORARILY_UNMETERED);
    }

    @Override
    boolean isConstrained(NetworkState state) {
        // A connected but metered network still counts as constrained.
        return !state.isConnected() || state.isMetered();
    }
}
