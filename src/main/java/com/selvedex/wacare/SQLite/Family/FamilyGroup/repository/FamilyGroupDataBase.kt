/*
 * Builds one SQLCipher-encrypted Room database per process, created lazily on the first
 * getInstance call and returned unchanged on every later call. Callers reach the group profile
 * store through getFamilyGroupDao on that shared instance.
 */
package com.selvedex.wacare.SQLite.Family.FamilyGroup.repository

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import net.sqlcipher.database.SupportFactory
import app.familygroup.GroupProfileStore

/**
 * 資料庫
 */
abstract class FamilyGroupDataBase : RoomDatabase() {
    abstract fun getFamilyGroupDao(): GroupProfileStore?

    companion object {
        // Both getInstance calls and construction go through this monitor, so two threads racing
        // on the first call still build only one database.
        private val lock = Any()
        private var instance: FamilyGroupDataBase? = null

        fun getInstance(mContext: Context): FamilyGroupDataBase? {
            synchronized(lock) {
                if (instance == null) {
                    // SupportFactory takes the key as bytes, so the passphrase is encoded as UTF-8
                    // first.
                    val passphrase = "YOUR_DB_PASSPHRASE".toByteArray(Charsets.UTF_8)
                    val factory = SupportFactory(passphrase)

                    // The application context keeps the singleton from holding an Activity. A
                    // schema version change drops and recreates the tables, and queries are
                    // allowed on the main thread.
                    instance = Room
                        .databaseBuilder(mContext.applicationContext, FamilyGroupDataBase::class.java, "FamilyGroupDB.db")
                        .openHelperFactory(factory)
                        .fallbackToDestructiveMigration()
                        .allowMainThreadQueries()
                        .build()
                }
                return instance
            }
        }
    }
}
