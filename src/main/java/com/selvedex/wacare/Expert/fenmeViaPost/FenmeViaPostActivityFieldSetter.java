/*
 * Static helpers that assign a Context and a UserInfoDao directly into the matching fields of a
 * given FenmeViaPostActivity.
 */
package com.selvedex.wacare.Expert.fenmeViaPost;

import android.content.Context;

import app.display2.UserInfoDao;

public final class FenmeViaPostActivityFieldSetter {
  public static void setActivityContext(FenmeViaPostActivity target, Context context) {
    target.context = context;
  }

  public static void setActivityData(FenmeViaPostActivity target, UserInfoDao data) {
    target.userInfoProvider = data;
  }
}
