/*
 * Static setters that place the DAOs and the application core into WeatherListActivity's protected
 * fields, which onCreate and later callbacks read; each setter overwrites one field and does no
 * checks.
 */
package com.selvedex.wacare.Family.weatherList;

import com.selvedex.wacare.MainPage.WaCareCore;

import app.display2.DeviceDao;
import app.display2.UserInfoDao;
import app.db.friend.FamilyFriendDao;
import sitelocation.SiteLocationDao;
import sitelocation2.RecordSiteLocationDao;

public final class WeatherListInjector {

    /**
     * navigator receives the family friend DAO used for the time zone and nickname lookups.
     */
    public static void setNavigator(WeatherListActivity target, FamilyFriendDao repository) {
        target.navigator = repository;
    }

    public static void setFamilyRepository(WeatherListActivity target, DeviceDao repository) {
        target.familyRepository = repository;
    }

    public static void setDataStore(WeatherListActivity target, UserInfoDao dataStore) {
        target.dataStore = dataStore;
    }

    public static void setAppCore(WeatherListActivity target, WaCareCore appCore) {
        target.appCore = appCore;
    }

    public static void setSearchUi(WeatherListActivity target, RecordSiteLocationDao ui) {
        target.searchUi = ui;
    }

    public static void setSiteSearchHelper(WeatherListActivity target, SiteLocationDao helper) {
        target.siteSearchHelper = helper;
    }
}
