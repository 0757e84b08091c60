package com.selvedex.wacare.CommonUtility;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread. Every instance shares the same pools, so creating one per call
 * starts no new threads.
 */
public class BackgroundExecutor {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Executor MAIN_THREAD = MAIN::post;

    public Executor getExecutor() {
        return POOL;
    }

    public Executor executor() {
        return POOL;
    }

    public Executor background() {
        return POOL;
    }

    public Executor backgroundThread() {
        return POOL;
    }

    public Executor io() {
        return POOL;
    }

    public Executor networkIO() {
        return POOL;
    }

    public Executor getSerialExecutor() {
        return SERIAL;
    }

    public Executor mainThread() {
        return MAIN_THREAD;
    }
}
