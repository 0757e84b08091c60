/*
 * Assigns the activity injector field of a WaCareCore instance from outside the class.
 */
package com.selvedex.wacare.MainPage;

import android.app.Activity;

import dagger.android.DispatchingAndroidInjector;

public final class WaCareCoreInjection {

	public static void setActivityInjector(WaCareCore instance, DispatchingAndroidInjector<Activity> value) {
		instance.androidInjector = value;
	}
}
