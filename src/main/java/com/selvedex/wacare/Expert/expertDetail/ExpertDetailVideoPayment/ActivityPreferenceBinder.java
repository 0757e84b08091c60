/*
 * Stores the given SharedPreferences on the activity by assigning its sharedPrefs field directly.
 */
package com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment;

import android.content.SharedPreferences;

public final class ActivityPreferenceBinder {

    public static void bindPreferences(ExpertDetailVideoPaymentActivity result, SharedPreferences prefs) {
        result.sharedPrefs = prefs;
    }

}
