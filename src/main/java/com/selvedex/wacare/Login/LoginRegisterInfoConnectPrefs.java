/*
 * Directly assigns the given SharedPreferences to a LoginWelcome's sharedPreferences field,
 * replacing whatever it held.
 */
package com.selvedex.wacare.Login;

import android.content.SharedPreferences;

public final class LoginRegisterInfoConnectPrefs {

    public static void setPreferences(final LoginWelcome instance, final SharedPreferences preferences) {
        instance.sharedPreferences = preferences;
    }
}
