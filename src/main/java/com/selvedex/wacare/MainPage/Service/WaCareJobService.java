package com.selvedex.wacare.MainPage.Service;

import com.firebase.jobdispatcher.JobService;

import job.scheduler.JobAttributes;

/**
 * Both overridden methods return false for every job.
 */
public class WaCareJobService  extends JobService {
    @Override
    public boolean c(JobAttributes job) {
        return false;
    }

    @Override
    public boolean d(JobAttributes job) {
        return false;
    }
}
