package com.selvedex.wacare.CommonUtility;

import android.app.Activity;
import android.content.Context;

import com.selvedex.wacare.R;

/**
 * Handles a failure caused by an expert whose profile lacks the data a screen needs (a null
 * field): tells the user and closes the screen. Other exceptions are left to the caller's log.
 */
public final class ExpertProfileErrorHandler {

    private ExpertProfileErrorHandler() {
    }

    public static void handleExpertProfileIncomplete(Context context, Exception e, Activity activity) {
        if (!(e instanceof NullPointerException) || CommonHelper.isNull(activity) || activity.isFinishing()) {
            return;
        }
        CommonHelper.showToastAsync(context, context.getString(R.string.expert_profile_incomplete));
        activity.finish();
    }
}
