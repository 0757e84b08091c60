/*
 * Replaces the activity's `Gson` from outside, overriding the instance created at construction.
 */
package com.selvedex.wacare.Setting.creditCard;

import com.google.gson.Gson;

public final class CreditCardBindingInjector {

  public static void injectGson(CreditCardBindingActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
