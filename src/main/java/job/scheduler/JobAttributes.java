package job.scheduler;

import android.os.Bundle;

import com.firebase.jobdispatcher.p_2;
import com.firebase.jobdispatcher.q_2;

/**
 * A read-only view of a job's settings, from tag through retry strategy.
 */
public interface JobAttributes {
    String getTag();

    int[] getConstraints();

    boolean isRecurring();

    boolean isReplaceCurrent();

    String getServiceName();

    p_2 getTrigger();

    Bundle getExtras();

    int getLifetime();

    q_2 getRetryStrategy();
}
