/*
 * Gives the process one Room database stored as HomeNotice.db and exposes its notice DAO.
 * getInstance builds the database once under LOCK and passes the application context, so the
 * database does not hold on to the caller's context. fallbackToDestructiveMigration lets Room drop
 * and recreate the table when no migration path exists, which loses stored notices.
 */
package com.selvedex.wacare.SQLite.Home.HomeNotice.repository;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.homenotice.HomeNoticeDao;

public abstract class HomeNoticeDataBase extends RoomDatabase {

    private static HomeNoticeDataBase INSTANCE;

    private static final Object LOCK = new Object();

    public static HomeNoticeDataBase getInstance(Context context) {
        // Locking the whole check-and-build means concurrent first calls cannot create two
        // databases.
        synchronized (LOCK) {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(), HomeNoticeDataBase.class, "HomeNotice.db")
                        .fallbackToDestructiveMigration()
                        .build();
            }
            return INSTANCE;
        }
    }

    public abstract HomeNoticeDao noticeDao();

    /**
     * Alias that defers to noticeDao, which HomeNoticeDataBase_Impl implements with a lazily
     * created DAO.
     */
    public HomeNoticeDao homeNoticeDao() {
        return noticeDao();
    }
}
