// Stand-in for Firebase JobDispatcher's JobTrigger, which no registry serves: when a job may run.
package com.firebase.jobdispatcher;

public class JobTrigger {
}
