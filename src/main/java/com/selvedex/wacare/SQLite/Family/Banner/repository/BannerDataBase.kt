/*
 * Declares a Room database for banners, reached through one shared instance that getInstance
 * creates lazily under a lock, so concurrent first callers get the same object.
 */
package com.selvedex.wacare.SQLite.Family.Banner.repository

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

import app.banner.BannerDao

abstract class BannerDataBase : RoomDatabase() {
    abstract fun getBannerDao(): BannerDao

    companion object {
        private val lock = Any()
        private var instance: BannerDataBase? = null
        fun getInstance(mContext: Context): BannerDataBase {
            synchronized(
                lock
            ) {
                if (instance == null) {
                    // Built from the application context so the singleton holds no Activity.
                    // Schema changes without a migration wipe Banner.db, and DAO calls are allowed
                    // on the main thread.
                    instance = Room.databaseBuilder(
                        mContext.applicationContext,
                        BannerDataBase::class.java, "Banner.db")
                        .fallbackToDestructiveMigration()
                        .allowMainThreadQueries()
                        .build()
                }
                return instance as BannerDataBase
            }
        }
    }
}
