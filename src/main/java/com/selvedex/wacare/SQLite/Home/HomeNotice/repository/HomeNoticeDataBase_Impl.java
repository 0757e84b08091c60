/*
 * Concrete Room subclass of HomeNoticeDataBase that creates, checks and clears its single
 * HomeNotice table and supplies one shared DAO. createOpenHelper gives Room a delegate at schema
 * version 5 together with the identity hash stored in room_master_table. Room uses these to decide
 * on open whether to create, migrate or destructively rebuild the table. After a migration the
 * delegate compares the real table layout with the expected one, and on open it starts
 * invalidation tracking before relaying events to registered callbacks. noticeDao builds the DAO
 * at most once per instance, and clearAllTables deletes every row off the main thread.
 */
package com.selvedex.wacare.SQLite.Home.HomeNotice.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.homenotice.HomeNoticeDao;
import app.homenotice.HomeNoticeDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class HomeNoticeDataBase_Impl extends HomeNoticeDataBase {
    /**
     * volatile makes the unlocked first check in noticeDao see a fully constructed DAO published
     * by another thread.
     */
    private volatile HomeNoticeDao _homeNoticeDao;

    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 5 is compared with the version stored in the file; a mismatch runs migrations
        // or, given the destructive fallback set in HomeNoticeDataBase, dropAllTables then
        // createAllTables.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
            public void createAllTables(SupportSQLiteDatabase db) {
                // Columns mirror HomeNoticeModel's fields, with booleans and times stored as
                // INTEGER; every column is NOT NULL, so every insert must supply all eight values.
                db.execSQL("CREATE TABLE IF NOT EXISTS `HomeNotice` (`rowKey` TEXT NOT NULL, `userId` TEXT NOT NULL, `type` TEXT NOT NULL, `additionalData` TEXT NOT NULL, `isRead` INTEGER NOT NULL, `isClick` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`rowKey`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written into row 42 must equal the first hash passed to RoomOpenHelper
                // below, or Room treats the stored schema as different on the next open.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '713a5015fc5e1b7cbf20e4ed4ca9a74e')");
            }

            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `HomeNotice`");
            }

            protected void onCreate(SupportSQLiteDatabase db) {
                // mCallbacks is null when no callback was registered; the index loop reads the
                // size once.
                if (HomeNoticeDataBase_Impl.this.mCallbacks != null) {
                    int _i = 0;
                    int _size = HomeNoticeDataBase_Impl.this.mCallbacks.size();
                    while (_i < _size) {
                        ((RoomDatabase.Callback) HomeNoticeDataBase_Impl.this.mCallbacks.get(_i)).onCreate(db);
                        _i++;
                    }
                }
            }

            public void onOpen(SupportSQLiteDatabase db) {
                // The open database is recorded and invalidation tracking is initialized before
                // user callbacks run, so callbacks see a ready database.
                HomeNoticeDataBase_Impl.this.mDatabase = db;
                HomeNoticeDataBase_Impl.this.internalInitInvalidationTracker(db);
                if (HomeNoticeDataBase_Impl.this.mCallbacks != null) {
                    int _i = 0;
                    int _size = HomeNoticeDataBase_Impl.this.mCallbacks.size();
                    while (_i < _size) {
                        ((RoomDatabase.Callback) HomeNoticeDataBase_Impl.this.mCallbacks.get(_i)).onOpen(db);
                        _i++;
                    }
                }
            }

            public void onPreMigrate(SupportSQLiteDatabase db) {

            }

            public void onPostMigrate(SupportSQLiteDatabase db) {
                // Room helper run after every migration to remove FTS sync triggers from the
                // database.
                DBUtil.dropFtsSyncTriggers(db);
            }

            protected void validateMigration(SupportSQLiteDatabase db) {
                // Expected layout: the last Column argument is the primary-key position, 1 for
                // rowKey and 0 for all other columns; the map capacity 8 equals the column count.
                HashMap<String, TableInfo.Column> _columnsHomeNotice = new HashMap<>(8);
                _columnsHomeNotice.put("rowKey", new TableInfo.Column("rowKey", "TEXT", true, 1));
                _columnsHomeNotice.put("userId", new TableInfo.Column("userId", "TEXT", true, 0));
                _columnsHomeNotice.put("type", new TableInfo.Column("type", "TEXT", true, 0));
                _columnsHomeNotice.put("additionalData", new TableInfo.Column("additionalData", "TEXT", true, 0));
                _columnsHomeNotice.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0));
                _columnsHomeNotice.put("isClick", new TableInfo.Column("isClick", "INTEGER", true, 0));
                _columnsHomeNotice.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
                _columnsHomeNotice.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysHomeNotice = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesHomeNotice = new HashSet<>(0);
                TableInfo _infoHomeNotice = new TableInfo("HomeNotice", _columnsHomeNotice, _foreignKeysHomeNotice, _indicesHomeNotice);
                TableInfo _existingHomeNotice = TableInfo.read(db, "HomeNotice");
                // Any differing column type, nullability or key fails the open with both layouts
                // in the message, rather than letting queries run against a mismatched table.
                if (!_infoHomeNotice.equals(_existingHomeNotice)) {
                    throw new IllegalStateException("Migration didn't properly handle HomeNotice(com.selvedex.wacare.SQLite.Home.HomeNotice.data.HomeNoticeModel).\n Expected:\n" + _infoHomeNotice + "\n" + " Found:\n" + _existingHomeNotice);
                }
            }
        }, "713a5015fc5e1b7cbf20e4ed4ca9a74e", "158cb9126c56a54a0042ec1c50591b53")).build());
    }

    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so only HomeNotice changes notify observers.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[]{"HomeNotice"});
    }

    public HomeNoticeDao noticeDao() {
        HomeNoticeDao _f;

        // Fast path without locking; the second null check inside synchronized stops two threads
        // from each building a DAO.
        if (this._homeNoticeDao != null) return this._homeNoticeDao;
        synchronized (this) {
            if (this._homeNoticeDao == null) {
                this._homeNoticeDao = new HomeNoticeDaoImpl(this);
            }
            _f = this._homeNoticeDao;
        }
        return _f;
    }

  @Override
  public void clearAllTables() {
    // Room throws here if called on the main thread, because the delete and VACUUM are blocking.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `HomeNotice`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a FULL WAL checkpoint writes the log back to the main file;
      // VACUUM runs only when no outer transaction is open, since SQLite cannot VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
