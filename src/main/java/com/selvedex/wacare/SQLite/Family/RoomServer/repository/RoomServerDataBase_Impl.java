/*
 * Builds the Room-backed SQLite store for the `roomServer` table, with a unique index on
 * `roomServerId`. The open helper creates the schema on a fresh file, runs `validateMigration`
 * after an upgrade and calls `onOpen` on every open, where the database is stored and change
 * tracking begins. One DAO is created lazily per database and shared. `clearAllTables` deletes
 * every row in a transaction, then checkpoints and vacuums the file.
 */
package com.selvedex.wacare.SQLite.Family.RoomServer.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.roomserver.RoomServerDao;
import app.roomserver.RoomServerDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class RoomServerDataBase_Impl extends RoomServerDataBase {
  /**
   * Volatile so the unlocked check in `getRoomServerDao` sees a fully built DAO.
   */
  private volatile RoomServerDao roomServerDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables and no views, so changes are tracked for `roomServer` only.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "roomServer");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 4; a stored version that differs leads the helper to migrate or, without a
    // migration, to rebuild.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // `id` is an autoincrementing integer key, so ids of deleted rows are never handed out
        // again. Every other column may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `roomServer` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `roomServerId` TEXT, `roomServerName` TEXT, `roomServerLocation` TEXT, `roomSeverCertificate` TEXT)");
        // The unique index rejects a second row with the same non-null `roomServerId`; SQLite
        // treats nulls as distinct, so several rows may still lack one.
        _db.execSQL("CREATE UNIQUE INDEX `index_roomServer_roomServerId` ON `roomServer` (`roomServerId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema hash in row 42, which the helper checks against the first hash passed
        // with this delegate when the file opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '160aeb34ac5531c22415e19c5bf5dd27')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping the table also removes its index; `room_master_table` is kept.
        _db.execSQL("DROP TABLE IF EXISTS `roomServer`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Skipped when no callbacks were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Must be set before tracking starts, since the tracker and the DAOs use `mDatabase`.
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
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Clears leftover full-text sync triggers after a migration, before validation reads the
        // schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsRoomServer = new HashMap<String, TableInfo.Column>(5);
        // `id` is recorded as nullable but as the first primary key column (false, 1), matching
        // how SQLite reports an INTEGER PRIMARY KEY column declared without NOT NULL.
        _columnsRoomServer.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsRoomServer.put("roomServerId", new TableInfo.Column("roomServerId", "TEXT", false, 0));
        _columnsRoomServer.put("roomServerName", new TableInfo.Column("roomServerName", "TEXT", false, 0));
        _columnsRoomServer.put("roomServerLocation", new TableInfo.Column("roomServerLocation", "TEXT", false, 0));
        _columnsRoomServer.put("roomSeverCertificate", new TableInfo.Column("roomSeverCertificate", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoomServer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoomServer = new HashSet<TableInfo.Index>(1);
        // The index has to match by name, by uniqueness and by its single column; an index missing
        // after a migration fails the comparison below.
        _indicesRoomServer.add(new TableInfo.Index("index_roomServer_roomServerId", true, Arrays.asList("roomServerId")));
        final TableInfo _infoRoomServer = new TableInfo("roomServer", _columnsRoomServer, _foreignKeysRoomServer, _indicesRoomServer);
        // Any difference in columns or indices from the real table throws, and the message shows
        // both layouts.
        final TableInfo _existingRoomServer = TableInfo.read(_db, "roomServer");
        if (!_infoRoomServer.equals(_existingRoomServer)) {
          throw new IllegalStateException("Migration didn't properly handle roomServer(com.selvedex.wacare.SQLite.Family.RoomServer.data.RoomServer).\n"
                  + " Expected:\n" + _infoRoomServer + "\n"
                  + " Found:\n" + _existingRoomServer);
        }
      }
    }, "160aeb34ac5531c22415e19c5bf5dd27", "f9acbf28dddd16f14f4320e3c65ef40e");
    // The file name comes from `configuration.name` (here "RoomServer.db"), with the Room callback
    // attached.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public RoomServerDao getRoomServerDao() {
    // Fast path once the DAO exists; the synchronized block below is reached only while it is
    // still null.
    if (roomServerDao != null) {
      return roomServerDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so racing threads share one DAO.
        if(roomServerDao == null) {
          roomServerDao = new RoomServerDaoImpl(this);
        }
        return roomServerDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, even though this database allows main-thread queries.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All rows go in one transaction; the AUTOINCREMENT counter is kept, so new ids continue
      // after the old highest.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `roomServer`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Flushes the write-ahead log into the main file after the transaction, before compacting.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it runs only when no outer transaction is open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
