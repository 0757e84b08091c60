/*
 * Room database for family-friend records, opened through SQLCipher's SupportFactory so the file
 * is encrypted with the given passphrase bytes. One process-wide instance is built under a lock on
 * first request and then shared; FamilyFriendDataBase_Impl supplies the DAO.
 */
package com.selvedex.wacare.SQLite.Family.familyFriend.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.db.friend.FamilyFriendDao;
import net.sqlcipher.database.SupportFactory;

public abstract class FamilyFriendDataBase extends RoomDatabase {

    private static FamilyFriendDataBase sInstance;
    private static final Object LOCK = new Object();
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    public abstract FamilyFriendDao getFamilyFriendDao();

    public FamilyFriendDao familyFriendDao() {
        return getFamilyFriendDao();
    }

    // Lazily creates the single database instance.
    public static FamilyFriendDataBase getInstance(Context context){
        synchronized (LOCK){
            if (sInstance == null){
                // Uses the application context so the singleton holds no Activity. With no
                // migration path, Room drops and recreates the tables and loses stored rows.
                sInstance = Room.databaseBuilder(context.getApplicationContext()
                        , FamilyFriendDataBase.class, "FamilyFriend2.db")
                        .openHelperFactory(new SupportFactory("DATABASE_PASSPHRASE".getBytes()))
                        .fallbackToDestructiveMigration().allowMainThreadQueries().build();
            }
            return sInstance;
        }
    }
}
