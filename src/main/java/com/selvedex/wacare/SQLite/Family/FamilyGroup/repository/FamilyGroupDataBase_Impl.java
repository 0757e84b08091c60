/*
 * Builds the Room-backed SQLite store for the `familyGroup` table: it creates and drops the
 * schema, checks after a migration that the live table still matches the expected columns, and
 * hands out one shared DAO. The open helper from `createOpenHelper` drives the lifecycle, calling
 * `createAllTables` on a fresh file, `validateMigration` after an upgrade and `onOpen` every time
 * the file opens. `onOpen` stores the open database and starts change tracking, which the tracker
 * from `createInvalidationTracker` relies on. `clearAllTables` empties the table inside a
 * transaction and then compacts the file.
 */
package com.selvedex.wacare.SQLite.Family.FamilyGroup.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.familygroup.FamilyGroupDaoImpl;
import app.familygroup.GroupProfileStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database for the abstract `FamilyGroupDataBase`, holding a single lazily created DAO
 * per instance.
 */
public final class FamilyGroupDataBase_Impl extends FamilyGroupDataBase {
  /**
   * Volatile so the unlocked read in `getFamilyGroupDao` sees a DAO that another thread finished
   * building under the lock.
   */
  private volatile GroupProfileStore familyGroupDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no shadow tables and no views, so the tracker reports
    // changes for `familyGroup` alone.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "familyGroup");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 3; the helper compares it with the file's stored version to decide between
    // creating, migrating or just opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // `familyGroupId` is the only NOT NULL column and the primary key, so inserting two rows
        // with the same id conflicts. Any change here must also be made in `validateMigration`
        // below, or opening after a migration throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `familyGroup` (`familyGroupId` TEXT NOT NULL, `createTime` TEXT, `m_memberCounts` TEXT, `userId` TEXT, `inviterId` TEXT, `key` TEXT, `familyStatus` TEXT, `groupName` TEXT, `viewType` INTEGER, `cateBarTitle` TEXT, `groupPrivateRsaKey` TEXT, `groupPublicRsaKey` TEXT, `groupPrivateEccKey` TEXT, `groupPublicEccKey` TEXT, `isNotify` INTEGER, `isCheck` INTEGER, `userInfoModelList` TEXT, PRIMARY KEY(`familyGroupId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The single row with id 42 stores the schema hash; the helper checks it against the first
        // hash passed with this delegate when the file opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '490914a4a3ff9225532c317d97e9cb43')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped; `room_master_table` stays and is overwritten when
        // `createAllTables` runs again.
        _db.execSQL("DROP TABLE IF EXISTS `familyGroup`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // `mCallbacks` is null when no callbacks were registered, so the loop is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database must be stored before tracking starts, because the tracker and the DAOs
        // work through `mDatabase`.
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
        // Runs after migrations and removes leftover full-text sync triggers before validation
        // reads the schema.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected layout with 17 columns. Each `Column` takes a name, a type, a not-null flag and
        // a position in the primary key, so `familyGroupId` (true, 1) is not null and the first
        // key column, while 0 marks a column outside the key.
        final HashMap<String, TableInfo.Column> _columnsFamilyGroup = new HashMap<String, TableInfo.Column>(17);
        _columnsFamilyGroup.put("familyGroupId", new TableInfo.Column("familyGroupId", "TEXT", true, 1));
        _columnsFamilyGroup.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
        _columnsFamilyGroup.put("m_memberCounts", new TableInfo.Column("m_memberCounts", "TEXT", false, 0));
        _columnsFamilyGroup.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsFamilyGroup.put("inviterId", new TableInfo.Column("inviterId", "TEXT", false, 0));
        _columnsFamilyGroup.put("key", new TableInfo.Column("key", "TEXT", false, 0));
        _columnsFamilyGroup.put("familyStatus", new TableInfo.Column("familyStatus", "TEXT", false, 0));
        _columnsFamilyGroup.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0));
        _columnsFamilyGroup.put("viewType", new TableInfo.Column("viewType", "INTEGER", false, 0));
        _columnsFamilyGroup.put("cateBarTitle", new TableInfo.Column("cateBarTitle", "TEXT", false, 0));
        _columnsFamilyGroup.put("groupPrivateRsaKey", new TableInfo.Column("groupPrivateRsaKey", "TEXT", false, 0));
        _columnsFamilyGroup.put("groupPublicRsaKey", new TableInfo.Column("groupPublicRsaKey", "TEXT", false, 0));
        _columnsFamilyGroup.put("groupPrivateEccKey", new TableInfo.Column("groupPrivateEccKey", "TEXT", false, 0));
        _columnsFamilyGroup.put("groupPublicEccKey", new TableInfo.Column("groupPublicEccKey", "TEXT", false, 0));
        _columnsFamilyGroup.put("isNotify", new TableInfo.Column("isNotify", "INTEGER", false, 0));
        _columnsFamilyGroup.put("isCheck", new TableInfo.Column("isCheck", "INTEGER", false, 0));
        _columnsFamilyGroup.put("userInfoModelList", new TableInfo.Column("userInfoModelList", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFamilyGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFamilyGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFamilyGroup = new TableInfo("familyGroup", _columnsFamilyGroup, _foreignKeysFamilyGroup, _indicesFamilyGroup);
        // Reads the real table from the file. A dropped column or a changed type makes the two
        // descriptions differ, and the exception prints both of them.
        final TableInfo _existingFamilyGroup = TableInfo.read(_db, "familyGroup");
        if (!_infoFamilyGroup.equals(_existingFamilyGroup)) {
          throw new IllegalStateException("Migration didn't properly handle familyGroup(com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile).\n"
                  + " Expected:\n" + _infoFamilyGroup + "\n"
                  + " Found:\n" + _existingFamilyGroup);
        }
      }
    }, "490914a4a3ff9225532c317d97e9cb43", "d9713078f38dd5552ebf8c1f640f4fb7");
    // The file is named by `configuration.name`, and the Room callback is attached so that opening
    // the file runs the steps above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public GroupProfileStore getFamilyGroupDao() {
    // Fast path without locking once the DAO exists.
    if (familyGroupDao != null) {
      return familyGroupDao;
    } else {
      // The second null check under the lock stops two threads that both saw null from building
      // two DAOs.
      synchronized(this) {
        if(familyGroupDao == null) {
          familyGroupDao = new FamilyGroupDaoImpl(this);
        }
        return familyGroupDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since the delete and the VACUUM below touch the whole
    // file.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction, so a failure leaves the rows as they were.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `familyGroup`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoints the write-ahead log after the transaction ends, so the VACUUM below works on a
      // file that holds every change.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when a caller's outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
