package job.scheduler;

import com.firebase.jobdispatcher.l_2;

/**
 * runJob returns an int result for the given params.
 */
public interface JobExecutor {
    int runJob(l_2 params);

    JobRequest getRequest();
}
