/*
 * Keeps one process-wide Room database in the file Transaction.db, built on first request under a
 * lock, and exposes its TransactionDao.
 */
package com.selvedex.wacare.SQLite.Transaction.repository;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import transactions.dao.TransactionDao;

public abstract class TransactionDataBase extends RoomDatabase {
    private static TransactionDataBase instance;
    private static final Object lock = new Object();
    public abstract TransactionDao transactionDao();

    // Lazily builds the single shared database instance.
    public static TransactionDataBase getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                // Uses the application context so no Activity is held; destructive fallback drops
                // stored rows when the version changes without a migration.
                instance = Room.databaseBuilder(
                        context.getApplicationContext(),
                        TransactionDataBase.class,
                        "Transaction.db"
                ).fallbackToDestructiveMigration().build();
            }
            return instance;
        }
    }

}
