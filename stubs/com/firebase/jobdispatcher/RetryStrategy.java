// Stand-in for Firebase JobDispatcher's RetryStrategy, which no registry serves: how a failed job is retried.
package com.firebase.jobdispatcher;

public class RetryStrategy {
}
