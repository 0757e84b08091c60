/*
 * Concrete database behind WeatherSearchDataBase for the one RecordSiteLocation table.
 * createOpenHelper hands the configured SQLite factory a RoomOpenHelper whose delegate creates,
 * drops, opens and validates that table, and createInvalidationTracker watches the same table so
 * observers learn of writes. getRecordSiteLocationDao lazily builds one DAO bound to this
 * database, and clearAllTables empties the table from a background thread.
 */
package com.selvedex.wacare.SQLite.Family.WeatherSearch.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import sitelocation2.RecordSiteLocationDao;
import sitelocation2.RecordSiteLocationDao_Impl;

public final class WeatherSearchDataBase_Impl extends WeatherSearchDataBase {
  /**
   * volatile so that a DAO stored inside the lock is seen fully built by threads that read it
   * without the lock.
   */
  private volatile RecordSiteLocationDao _recordSiteLocationDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RecordSiteLocation");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 3 is the schema version; when the file holds another version and no migration is given, the
    // builder's destructive fallback drops and recreates the table.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL, so SQLite rejects a row with a null in any field; key alone is
        // the primary key, so a second row with the same key conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecordSiteLocation` (`country` TEXT NOT NULL, `latitude` REAL NOT NULL, `county` TEXT NOT NULL, `siteName` TEXT NOT NULL, `townShip` TEXT NOT NULL, `key` INTEGER NOT NULL, `longitude` REAL NOT NULL, `language` TEXT NOT NULL, `createTime` TEXT NOT NULL, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in row 42 of room_master_table; on a later open Room compares
        // it with the first string passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0ee26b6e7d29f48579a3189bf57af5ab')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is not dropped; createAllTables later overwrites its row with INSERT
        // OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `RecordSiteLocation`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before internalInitInvalidationTracker and the user callbacks, so both see the open
        // database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape of the table: each Column gives name, SQL type, not-null flag and
        // primary-key position, where key is 1 and columns outside the key are 0.
        final HashMap<String, TableInfo.Column> _columnsRecordSiteLocation = new HashMap<String, TableInfo.Column>(9);
        _columnsRecordSiteLocation.put("country", new TableInfo.Column("country", "TEXT", true, 0));
        _columnsRecordSiteLocation.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsRecordSiteLocation.put("county", new TableInfo.Column("county", "TEXT", true, 0));
        _columnsRecordSiteLocation.put("siteName", new TableInfo.Column("siteName", "TEXT", true, 0));
        _columnsRecordSiteLocation.put("townShip", new TableInfo.Column("townShip", "TEXT", true, 0));
        _columnsRecordSiteLocation.put("key", new TableInfo.Column("key", "INTEGER", true, 1));
        _columnsRecordSiteLocation.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsRecordSiteLocation.put("language", new TableInfo.Column("language", "TEXT", true, 0));
        _columnsRecordSiteLocation.put("createTime", new TableInfo.Column("createTime", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordSiteLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecordSiteLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordSiteLocation = new TableInfo("RecordSiteLocation", _columnsRecordSiteLocation, _foreignKeysRecordSiteLocation, _indicesRecordSiteLocation);
        // Compares with the table as it actually exists after migration; a mismatch in columns,
        // foreign keys or indices aborts opening with both shapes in the message.
        final TableInfo _existingRecordSiteLocation = TableInfo.read(_db, "RecordSiteLocation");
        if (! _infoRecordSiteLocation.equals(_existingRecordSiteLocation)) {
          throw new IllegalStateException("Migration didn't properly handle RecordSiteLocation(com.selvedex.wacare.MainPage.Model.RecordSiteLocationModel).\n"
                  + " Expected:\n" + _infoRecordSiteLocation + "\n"
                  + " Found:\n" + _existingRecordSiteLocation);
        }
      }
    }, "0ee26b6e7d29f48579a3189bf57af5ab", "e107599199789828d56f1370b8c0fac2");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public RecordSiteLocationDao getRecordSiteLocationDao() {
    // Double-checked locking: the unlocked read keeps repeat calls cheap, and the second check
    // under the lock stops two threads from each building a DAO.
    if (_recordSiteLocationDao != null) {
      return _recordSiteLocationDao;
    } else {
      synchronized(this) {
        if(_recordSiteLocationDao == null) {
          _recordSiteLocationDao = new RecordSiteLocationDao_Impl(this);
        }
        return _recordSiteLocationDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `RecordSiteLocation`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, even if the delete failed, and forces a full WAL checkpoint so the log is
      // written back into the database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
      // remains open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
