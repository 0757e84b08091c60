/*
 * Keeps one process-wide Room database in the file Language.db and hands out its language DAO.
 * Callers reach it through getInstance, which builds it on first use under a lock.
 */
package com.selvedex.wacare.SQLite.Language.repository;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.language.dao.LanguageDao;

public abstract class LanguageDataBase extends RoomDatabase {
    private static final Object lock = new Object();
    private static LanguageDataBase instance;

    public static LanguageDataBase getInstance(Context context) {
        synchronized (lock){
            if(instance == null){
                // Only the application context is kept by the singleton. On a version change with
                // no matching migration, the destructive fallback drops and recreates the tables,
                // losing stored rows.
                instance = Room.databaseBuilder(context.getApplicationContext(),
                        LanguageDataBase.class,"Language.db")
                        .fallbackToDestructiveMigration().
                                build();
            }
            return instance;
        }
    }

    public abstract LanguageDao languageDao();
}
