/*
 * Static setters that fill SolreRoList's protected injected fields, which they can reach from the
 * same package.
 */
package com.selvedex.wacare.Family.SolreRoSearch;

import com.selvedex.wacare.MainPage.WaCareCore;

import app.display2.DeviceDao;

public final class SolreRoListInjector {
  public static void setScreenUtil(SolreRoList target, DeviceDao input) {
    target.screenUtil = input;
  }

  public static void setWaCareCore(SolreRoList target, WaCareCore input) {
    target.waCareCore = input;
  }
}
