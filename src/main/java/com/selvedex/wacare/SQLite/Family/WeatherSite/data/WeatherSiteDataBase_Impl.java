/*
 * Concrete database behind WeatherSiteDataBase holding only the SiteLocation table, which has the
 * columns of RecordSiteLocation minus createTime. createOpenHelper gives the configured SQLite
 * factory a RoomOpenHelper whose delegate builds, drops, opens and checks the table, and
 * createInvalidationTracker tracks the same name. getSiteLocationDao lazily makes one
 * SiteLocationDaoImpl per database, and clearAllTables deletes every row off the main thread.
 */
package com.selvedex.wacare.SQLite.Family.WeatherSite.data;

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

import sitelocation.SiteLocationDao;
import sitelocation.SiteLocationDaoImpl;

public final class WeatherSiteDataBase_Impl extends WeatherSiteDataBase {
  /**
   * Holds the one DAO for this database; volatile makes the lazy publication in getSiteLocationDao
   * visible across threads.
   */
  private volatile SiteLocationDao _siteLocationDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
    // Names the single observed table; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SiteLocation");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 3 of the schema; an on-disk version that differs triggers migration, which here
    // falls back to dropping and recreating.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Eight NOT NULL columns with key as the sole primary key; the map in validateMigration
        // lists the same columns, and column order does not matter there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SiteLocation` (`country` TEXT NOT NULL, `latitude` REAL NOT NULL, `county` TEXT NOT NULL, `siteName` TEXT NOT NULL, `townShip` TEXT NOT NULL, `key` INTEGER NOT NULL, `longitude` REAL NOT NULL, `language` TEXT NOT NULL, PRIMARY KEY(`key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room checks this stored hash against the strings passed to RoomOpenHelper when the file
        // is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '321b3ee075a6c781e5a7974cd7b1291f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `SiteLocation`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Forwards the first-creation event to each registered callback in order; mCallbacks is
        // null when none were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Assigned before internalInitInvalidationTracker and the callbacks, which rely on the open database.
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
        // Runs before migration steps and removes FTS sync triggers if any exist.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected SiteLocation shape; the Column arguments are name, SQL type, not-null flag and
        // primary-key position, so key alone has position 1.
        final HashMap<String, TableInfo.Column> _columnsSiteLocation = new HashMap<String, TableInfo.Column>(8);
        _columnsSiteLocation.put("country", new TableInfo.Column("country", "TEXT", true, 0));
        _columnsSiteLocation.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsSiteLocation.put("county", new TableInfo.Column("county", "TEXT", true, 0));
        _columnsSiteLocation.put("siteName", new TableInfo.Column("siteName", "TEXT", true, 0));
        _columnsSiteLocation.put("townShip", new TableInfo.Column("townShip", "TEXT", true, 0));
        _columnsSiteLocation.put("key", new TableInfo.Column("key", "INTEGER", true, 1));
        _columnsSiteLocation.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsSiteLocation.put("language", new TableInfo.Column("language", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSiteLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSiteLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSiteLocation = new TableInfo("SiteLocation", _columnsSiteLocation, _foreignKeysSiteLocation, _indicesSiteLocation);
        final TableInfo _existingSiteLocation = TableInfo.read(_db, "SiteLocation");
        // Any difference from the table read from disk throws, stopping the open with the expected
        // and found shapes in the message.
        if (! _infoSiteLocation.equals(_existingSiteLocation)) {
          throw new IllegalStateException("Migration didn't properly handle SiteLocation(com.selvedex.wacare.MainPage.Model.SiteLocationModel).\n"
                  + " Expected:\n" + _infoSiteLocation + "\n"
                  + " Found:\n" + _existingSiteLocation);
        }
      }
    }, "321b3ee075a6c781e5a7974cd7b1291f", "34b923c95c5c31f9ee98b1a5fd3ecd6e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public SiteLocationDao getSiteLocationDao() {
    // Fast path without locking; the synchronized block below rechecks, so concurrent first calls
    // still create only one DAO.
    if (_siteLocationDao != null) {
      return _siteLocationDao;
    } else {
      synchronized(this) {
        if(_siteLocationDao == null) {
          _siteLocationDao = new SiteLocationDaoImpl(this);
        }
        return _siteLocationDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SiteLocation`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Done in finally after the transaction ends, whether or not the delete succeeded,
      // checkpointing the WAL fully into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is illegal inside a transaction, so it only runs when no outer transaction is still
      // open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
