/*
 * Room database implementation for a single table, systemLanguage, keyed by language and dialect
 * code. createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and validates
 * the schema at version 3. The resulting open helper comes from the configured factory.
 * createInvalidationTracker watches that table, clearAllTables empties it, and languageDao lazily
 * creates one shared DAO.
 */
package com.selvedex.wacare.SQLite.Language.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.language.dao.LanguageDao;
import app.language.dao.LanguageDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LanguageDataBase_Impl extends LanguageDataBase {
  private volatile LanguageDao _languageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's callbacks run when the file is created, opened or migrated. The first string
    // passed after the delegate is the same value written into room_master_table below, and
    // RoomOpenHelper compares the two on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite primary key makes each (LanguageCode, DialectCode) pair unique, and both
        // parts are NOT NULL. The three text columns after them may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `systemLanguage` (`LanguageCode` TEXT NOT NULL, `DialectCode` TEXT NOT NULL, `DialectName` TEXT, `LanguageName` TEXT, `DisplayText` TEXT, PRIMARY KEY(`LanguageCode`, `DialectCode`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single identity row, overwriting it rather
        // than adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5562159699730e8f234b87ef3c502c77')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `systemLanguage`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered on the builder, so the null check
        // comes before indexing.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is recorded and the invalidation tracker set up before user onOpen
        // callbacks run, so those callbacks can already issue queries that are tracked.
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
        // Any FTS sync triggers are removed before migrations run. This schema declares no FTS
        // table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected schema column by column. The last argument is the primary key
        // position: 1 and 2 for the two key columns, 0 for the rest. It is then compared with what
        // TableInfo.read finds in the file after a migration.
        final HashMap<String, TableInfo.Column> _columnsSystemLanguage = new HashMap<String, TableInfo.Column>(5);
        _columnsSystemLanguage.put("LanguageCode", new TableInfo.Column("LanguageCode", "TEXT", true, 1));
        _columnsSystemLanguage.put("DialectCode", new TableInfo.Column("DialectCode", "TEXT", true, 2));
        _columnsSystemLanguage.put("DialectName", new TableInfo.Column("DialectName", "TEXT", false, 0));
        _columnsSystemLanguage.put("LanguageName", new TableInfo.Column("LanguageName", "TEXT", false, 0));
        _columnsSystemLanguage.put("DisplayText", new TableInfo.Column("DisplayText", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSystemLanguage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSystemLanguage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSystemLanguage = new TableInfo("systemLanguage", _columnsSystemLanguage, _foreignKeysSystemLanguage, _indicesSystemLanguage);
        final TableInfo _existingSystemLanguage = TableInfo.read(_db, "systemLanguage");
        // Any difference in columns, types, nullability, key order, foreign keys or indices fails
        // the open. The message prints both layouts for comparison.
        if (! _infoSystemLanguage.equals(_existingSystemLanguage)) {
          throw new IllegalStateException("Migration didn't properly handle systemLanguage(com.selvedex.wacare.SQLite.Language.data.Language).\n"
                  + " Expected:\n" + _infoSystemLanguage + "\n"
                  + " Found:\n" + _existingSystemLanguage);
        }
      }
    }, "5562159699730e8f234b87ef3c502c77", "156ebf57d179ea8ce290895622ffed19");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only systemLanguage is observed. There are no shadow tables and no views, so both maps stay
    // empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "systemLanguage");
  }

  @Override
  public void clearAllTables() {
    // This method rejects calls on the main thread because it does blocking writes.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `systemLanguage`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction sits in finally so a failed DELETE still releases it. The WAL
      // checkpoint and VACUUM then reclaim space, but VACUUM is skipped when an outer transaction
      // is still open, since SQLite cannot vacuum inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LanguageDao languageDao() {
    // Double-checked locking on the volatile field means at most one LanguageDaoImpl is created
    // per database, even under concurrent first calls.
    if (_languageDao != null) {
      return _languageDao;
    } else {
      synchronized(this) {
        if(_languageDao == null) {
          _languageDao = new LanguageDaoImpl(this);
        }
        return _languageDao;
      }
    }
  }
}
