/*
 * Fills fields of a WaCareMainActivity from outside the class through static setters. Setter names
 * differ from the fields they write, so the target field decides which one to call.
 */
package com.selvedex.wacare.MainPage;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.selvedex.wacare.SQLite.Family.model.DeviceDAOModel;

import dagger.android.DispatchingAndroidInjector;
import app.expert4.ExpertDao;

public final class WaCareMainActivityFields {
  public static void setViewModelFactory(WaCareMainActivity instance,
      ViewModelProvider.Factory value) {
    instance.viewModelFactory = value;
  }

  public static void setFragmentInjector(WaCareMainActivity instance,
      DispatchingAndroidInjector<Fragment> value) {
    instance.fragmentInjector = value;
  }

  /**
   * Writes the DeviceDAOModel into deviceInfo.
   */
  public static void setDeviceDao(WaCareMainActivity instance, DeviceDAOModel value) {
    instance.deviceInfo = value;
  }

  /**
   * Stores the ExpertDao in the settings field.
   */
  public static void setServiceRepository(WaCareMainActivity instance, ExpertDao value) {
    instance.settings = value;
  }

  public static void setCore(WaCareMainActivity instance, WaCareCore value) {
    instance.core = value;
  }
}
