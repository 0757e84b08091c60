/*
 * Read-only description of a job to schedule, exposing the values a Firebase JobDispatcher job
 * needs, such as its trigger, constraints and retry strategy.
 */
package job.scheduler;

import android.os.Bundle;

import com.firebase.jobdispatcher.JobTrigger;
import com.firebase.jobdispatcher.RetryStrategy;

public interface JobAttributes {
    String getTag();

    int[] getConstraints();

    boolean isRecurring();

    boolean isReplaceCurrent();

    String getServiceName();

    JobTrigger getTrigger();

    Bundle getExtras();

    int getLifetime();

    RetryStrategy getRetryStrategy();
}
