/*
 * Assigns a context to the protected context field of a SettingCreditCardMain from outside that
 * class.
 */
package com.selvedex.wacare.Setting.SettingCreditCard;

import android.content.Context;

public final class ContextInjector {
    public static void setMainContext(SettingCreditCardMain target, Context context) {
        target.context = context;
    }
}
