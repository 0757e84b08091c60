/*
 * Sets the home activity's protected preferences field from outside the activity, before that
 * field is first used.
 */
package com.selvedex.wacare.WaHere.WaHereHome;

import android.content.SharedPreferences;

public final class WaHereHomeActivityInjector {
  public static void injectPreferences(WaHereHomeActivity appInjectBaseActivity,
      SharedPreferences preferences) {
    appInjectBaseActivity.preferences = preferences;
  }
}
