/*
 * Runs a job from its dispatcher parameters and exposes the attributes that describe it.
 */
package job.scheduler;

import com.firebase.jobdispatcher.JobParameters;

public interface JobExecutor {
    int runJob(JobParameters params);

    JobAttributes getRequest();
}
