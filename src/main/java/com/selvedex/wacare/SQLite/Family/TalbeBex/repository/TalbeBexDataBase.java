/*
 * Gives one process-wide Room database for TalbeBex.db, created on first call to getInstance and
 * shared by all later callers.
 */
package com.selvedex.wacare.SQLite.Family.TalbeBex.repository;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.talbebex.dao.TalbeBexDao;

public abstract class TalbeBexDataBase extends RoomDatabase {
    private static TalbeBexDataBase instance;
    public abstract TalbeBexDao getTalbeBexDao();

    public TalbeBexDao talbeBexDao() {
        return getTalbeBexDao();
    }
    private static final Object lock=new Object();

    /**
     * The lock makes concurrent first calls build the database once; applicationContext keeps it
     * from holding an Activity, and fallbackToDestructiveMigration drops and recreates tables,
     * losing rows, when versions change without a migration.
     */
    public static TalbeBexDataBase getInstance(Context context){
        synchronized (lock){
            if (instance==null){
                instance= Room.databaseBuilder(context.getApplicationContext(),TalbeBexDataBase.class,"TalbeBex.db")
                        .fallbackToDestructiveMigration()
                        .build();
            }
            return instance;
        }
    }
}
