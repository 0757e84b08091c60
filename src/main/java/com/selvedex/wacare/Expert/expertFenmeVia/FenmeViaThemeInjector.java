package com.selvedex.wacare.Expert.expertFenmeVia;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.selvedex.wacare.MainPage.WaCareCore;

import app.display2.UserInfoDao;

/**
 * Static setters that fill the dependency fields of FenmeViaThemeActivity. Each one overwrites
 * its field with whatever is passed, including null, and runs no other setup.
 */
public final class FenmeViaThemeInjector {
  public static void injectViewModelFactory(FenmeViaThemeActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectGson(FenmeViaThemeActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectContext(FenmeViaThemeActivity instance, Context context) {
    instance.context = context;
  }

  public static void injectPresenter(FenmeViaThemeActivity instance, UserInfoDao presenter) {
    instance.presenter = presenter;
  }

  public static void injectAppCore(FenmeViaThemeActivity instance, WaCareCore appCore) {
    instance.appCore = appCore;
  }
}
