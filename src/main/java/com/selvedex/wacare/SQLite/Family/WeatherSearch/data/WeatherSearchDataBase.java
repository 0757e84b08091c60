/*
 * Keeps one shared Room database, stored as RecordSiteLocation.db, and exposes its
 * RecordSiteLocationDao through an abstract getter plus a forwarding alias.
 */
package com.selvedex.wacare.SQLite.Family.WeatherSearch.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import sitelocation2.RecordSiteLocationDao;

public abstract class WeatherSearchDataBase extends RoomDatabase {
    private static final Object instanceLock = new Object();
    private static WeatherSearchDataBase instance;

    public abstract RecordSiteLocationDao getRecordSiteLocationDao();

    public RecordSiteLocationDao recordSiteLocationDao() {
        return getRecordSiteLocationDao();
    }

    public static WeatherSearchDataBase getInstance(Context context) {
        synchronized (instanceLock) {
            if (instance == null) {
                // Built from the application context rather than the caller's, and when no
                // migration path exists the tables are dropped and recreated, losing their rows.
                instance = Room.databaseBuilder(context.getApplicationContext(),
                        WeatherSearchDataBase.class, "RecordSiteLocation.db")
                        .fallbackToDestructiveMigration()
                        .build();
            }
            return instance;
        }
    }
}
