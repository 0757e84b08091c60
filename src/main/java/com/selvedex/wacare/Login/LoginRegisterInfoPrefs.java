/*
 * Directly assigns the given SharedPreferences to a LoginRegisterInfo's preferences field,
 * replacing whatever it held.
 */
package com.selvedex.wacare.Login;

import android.content.SharedPreferences;

public final class LoginRegisterInfoPrefs {

    public static void setPreferences(final LoginRegisterInfo instance, final SharedPreferences preferences) {
        instance.preferences = preferences;
    }
}
