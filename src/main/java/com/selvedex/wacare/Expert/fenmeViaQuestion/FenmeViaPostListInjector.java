package com.selvedex.wacare.Expert.fenmeViaQuestion;

import androidx.lifecycle.ViewModelProvider;

import app.display2.DeviceDao;
import app.display2.UserInfoDao;

import com.selvedex.wacare.MainPage.WaCareCore;

/**
 * Static field setters for FenmeViaPostList. Each one assigns its argument as given, with no
 * null check, and a later call overwrites the earlier value.
 */
public final class FenmeViaPostListInjector
{
	public static void injectDataSource(FenmeViaPostList target, DeviceDao dataSource)
	{
		target.screenInfo = dataSource;
	}

	public static void injectViewModelFactory(FenmeViaPostList target, ViewModelProvider.Factory viewModelFactory)
	{
		target.viewModelFactory = viewModelFactory;
	}

	public static void injectApi(FenmeViaPostList target, UserInfoDao sqliteManager)
	{
		target.sqliteManager = sqliteManager;
	}

	public static void injectCore(FenmeViaPostList target, WaCareCore core)
	{
		target.waCareCore = core;
	}
}
