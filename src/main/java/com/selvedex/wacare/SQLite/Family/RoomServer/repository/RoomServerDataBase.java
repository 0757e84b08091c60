/*
 * Gives the whole process one shared room-server database, built on first request and handed out
 * by both static getters. `roomServerDao` forwards to the abstract getter.
 */
package com.selvedex.wacare.SQLite.Family.RoomServer.repository;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.roomserver.RoomServerDao;

public abstract class RoomServerDataBase extends RoomDatabase{
    public abstract RoomServerDao getRoomServerDao();

    public RoomServerDao roomServerDao() {
        return getRoomServerDao();
    }

    /**
     * Written and read only while holding `lock`, so two threads calling at once still end up with
     * the same instance.
     */
    private static RoomServerDataBase instance;
    private static final Object lock = new Object();

    public static RoomServerDataBase getDatabase(Context context) {
        return getInstance(context);
    }

    public static RoomServerDataBase getInstance(Context context){
        synchronized (lock) {
            if (instance == null) {
                // The application context is used so the instance does not hold an activity. On a
                // version change with no migration the tables are dropped and rebuilt, which loses
                // stored rows, and queries are allowed on the main thread.
                instance = Room.databaseBuilder(context.getApplicationContext(),
                        RoomServerDataBase.class, "RoomServer.db")
                        .fallbackToDestructiveMigration()
                        .allowMainThreadQueries()
                        .build();
            }
            return instance;
        }
    }
}
