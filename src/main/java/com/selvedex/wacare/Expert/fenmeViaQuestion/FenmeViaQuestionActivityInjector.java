package com.selvedex.wacare.Expert.fenmeViaQuestion;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import app.display2.DeviceDao;
import app.display2.UserInfoDao;
import app.expert6.ExpertCategoryDao;

import com.selvedex.wacare.MainPage.WaCareCore;

/**
 * Static field setters for FenmeViaQuestionActivity. Each one writes the argument straight into
 * a non-private field, with no null check. Calling one again replaces the earlier value, so the
 * last injection wins.
 */
public final class FenmeViaQuestionActivityInjector
{
	public static void injectViewModelFactory(FenmeViaQuestionActivity target, ViewModelProvider.Factory viewModelFactory)
	{
		target.viewModelFactory = viewModelFactory;
	}

	public static void injectContext(FenmeViaQuestionActivity target, Context context)
	{
		target.context = context;
	}

	public static void injectRepository(FenmeViaQuestionActivity target, ExpertCategoryDao sharedData)
	{
		target.sharedData = sharedData;
	}

	public static void injectDataSource(FenmeViaQuestionActivity target, DeviceDao appConfig)
	{
		target.appConfig = appConfig;
	}

	/**
	 * The preferences instance is stored as passed, and this class never reads from it.
	 */
	public static void injectPreferences(FenmeViaQuestionActivity target, SharedPreferences preferences)
	{
		target.preferences = preferences;
	}

	public static void injectApi(FenmeViaQuestionActivity target, UserInfoDao dataSource)
	{
		target.dataSource = dataSource;
	}

	public static void injectCore(FenmeViaQuestionActivity target, WaCareCore core)
	{
		target.core = core;
	}
}
