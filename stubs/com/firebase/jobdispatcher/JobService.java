// Stand-in for Firebase JobDispatcher's JobService, which no registry serves: a Service that is told to
// start and stop jobs; nothing here schedules jobs, so it is started only by whoever calls onStartJob.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {
    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
