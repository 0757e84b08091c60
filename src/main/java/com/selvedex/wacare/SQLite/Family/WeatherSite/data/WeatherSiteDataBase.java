/*
 * Hands out one shared Room database, stored as SiteLocation.db, and its SiteLocationDao;
 * siteLocationDao is only an alias for the abstract getter that the concrete subclass fills in.
 */
package com.selvedex.wacare.SQLite.Family.WeatherSite.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import sitelocation.SiteLocationDao;

public abstract class WeatherSiteDataBase extends RoomDatabase {
    private static final Object instanceLock = new Object();
    private static WeatherSiteDataBase instance;

    public abstract SiteLocationDao getSiteLocationDao();

    public SiteLocationDao siteLocationDao() {
        return getSiteLocationDao();
    }

    public static WeatherSiteDataBase getInstance(Context context) {
        // The lock makes concurrent first calls build a single database; later calls return the
        // cached one.
        synchronized (instanceLock) {
            if (instance == null) {
                instance = Room.databaseBuilder(context.getApplicationContext(),
                        WeatherSiteDataBase.class, "SiteLocation.db")
                        .fallbackToDestructiveMigration()
                        .build();
            }
            return instance;
        }
    }
}
