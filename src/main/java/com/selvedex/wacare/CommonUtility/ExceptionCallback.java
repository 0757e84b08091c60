package com.selvedex.wacare.CommonUtility;

/** A screen that is told of an exception raised while serving it. */
public interface ExceptionCallback {
    void onException(Exception exception);
}
