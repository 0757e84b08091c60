/*
 * Static setter that stores the given SharedPreferences in a SettingMain's preferences field.
 */
package com.selvedex.wacare.Setting;

import android.content.SharedPreferences;

/**
 * Field setters for {@link SettingMain}.
*/
public final class SettingMainInjector {
  public static void injectPreferences(final SettingMain receiver, SharedPreferences binding) {
    receiver.preferences = binding;
  }
}
