/*
 * Keeps one process-wide Room database for exam items. getInstance builds it lazily under a shared
 * lock, and resetInstance closes and discards it so that the next call builds a fresh one.
 */
package com.selvedex.wacare.SQLite.Family.dorteNia.repository;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import dortenia.dao.ExamDao;

public abstract class ExamDataBase extends RoomDatabase {
    private static ExamDataBase instance;
    private static final Object lock = new Object();

    public abstract ExamDao examDao();

    public static ExamDataBase getInstance(final Context context) {
        synchronized (lock) {
            if (instance == null) {
                // Uses the application context so the singleton keeps no reference to the caller's
                // context. When a version change has no migration path, the tables are dropped and
                // recreated, which makes PopulateCallback seed them again.
                instance = Room.databaseBuilder(context.getApplicationContext(), ExamDataBase.class, "Exam2.db")
                        .fallbackToDestructiveMigration()
                        .allowMainThreadQueries()
                        .addCallback(new PopulateCallback(context))
                        .build();
            }
            return instance;
        }
    }

    /**
     * Takes lock and closes the current database object. The next getInstance call builds a new one.
     */
    public static void resetInstance(){
        synchronized (lock) {
            if (instance != null) {
                instance.close();
            }
            instance=null;
        }
    }

}
