/*
 * Keeps one shared Room database for expert data. getInstance creates it lazily under a lock, and
 * clearInstance closes it so the next getInstance builds a fresh one. The abstract getters hand
 * out the DAOs, and expertDao and expertCategoryDao wrap them under names that match their return
 * types.
 */
package com.selvedex.wacare.SQLite.Expert.expertCategory.repository;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;

public abstract class ExpertDataBase extends RoomDatabase {
    private static ExpertDataBase instance = null;
    /**
     * Guards both creation and teardown of instance, so getInstance never returns an instance
     * while clearInstance is closing it.
     */
    private static final Object lock = new Object();

    // Named as the generated ExpertDataBase_Impl and most callers have them: getExpertDao gives the
    // category DAO, getExpertCategoryDao the expert DAO.
    public abstract ExpertDao getExpertCategoryDao();

    public abstract ExpertCategoryDao getExpertDao();

    public ExpertDao expertDao() {
        return getExpertCategoryDao();
    }

    public ExpertCategoryDao expertCategoryDao() {
        return getExpertDao();
    }

    public abstract ExpertExpertiseDao getExpertConsultDao();

    public static ExpertDataBase getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                // Builds from the application context so the singleton does not keep a passed
                // Activity alive. With destructive fallback, a version change that has no
                // registered migration drops and recreates the tables, losing stored rows. Queries
                // on the main thread are allowed instead of throwing.
                instance = Room.databaseBuilder(context.getApplicationContext(),
                        ExpertDataBase.class, "Expert3.db")
                        .fallbackToDestructiveMigration().allowMainThreadQueries().build();
            }
            return instance;
        }
    }

    /**
     * Closes the current instance and drops the reference, under lock. The next getInstance call
     * builds a new instance.
     */
    public static void clearInstance() {
        synchronized (lock) {
            if (instance != null) {
                instance.close();
            }
            instance = null;
        }
    }

    public static final androidx.room.migration.Migration MIGRATION_27_28 = new androidx.room.migration.Migration(27, 28) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Moves table expert from schema 27 to 28 by renaming column PricePerMinute to
            // ConsultPerTimePrice; the stored values are kept.
            database.execSQL("ALTER TABLE expert RENAME COLUMN PricePerMinute to ConsultPerTimePrice");

        }
    };
}
