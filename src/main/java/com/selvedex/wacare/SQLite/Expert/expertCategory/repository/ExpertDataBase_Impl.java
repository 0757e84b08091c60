/*
 * Backs a Room database holding three tables, expert, expertCategory and expertExpertise, and
 * supplies their schema, open-time lifecycle and DAO instances. createOpenHelper wraps a delegate
 * in a RoomOpenHelper. On a fresh file it runs createAllTables; on a version change it runs the
 * migrations between onPreMigrate, validateMigration and onPostMigrate; on every open, onOpen
 * stores the connection and starts the invalidation tracker. createInvalidationTracker names the
 * same three tables, so writes made through the DAOs notify observers. The three DAO getters each
 * build their implementation lazily and once under this instance's lock, and clearAllTables
 * empties all three tables in one transaction.
 */
package com.selvedex.wacare.SQLite.Expert.expertCategory.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.expert4.ExpertDao;
import app.expert4.ExpertDaoImpl;
import app.expert6.ExpertCategoryDao;
import app.expert6.ExpertCategoryDaoImpl;
import app.expertise.dao.ExpertExpertiseDao;
import app.expertise.dao.ExpertExpertiseDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Implements the abstract DAO getters of ExpertDataBase and the lifecycle hooks Room calls; being
 * final, none of these can be overridden further.
 */
public final class ExpertDataBase_Impl extends ExpertDataBase {
  /**
   * Cached DAO instances, each null until its getter first runs and set at most once. They are
   * volatile so that a thread taking a getter's unlocked fast path sees a fully constructed
   * object.
   */
  private volatile ExpertDao expertDao;

  private volatile ExpertCategoryDao expertCategoryDao;

  private volatile ExpertExpertiseDao expertExpertiseDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No views are declared, so both the view-to-table map and the backing-table map are empty.
    final HashMap<String, String> idToType = new HashMap<>(0);
    final HashMap<String, Set<String>> backedUpTables = new HashMap<>(0);
    // Only these three table names are observed; a table added to createAllTables must also be
    // listed here, or queries on it will not refresh when it changes.
    return new InvalidationTracker(this, idToType, backedUpTables, "expert", "expertCategory", "expertExpertise");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 31 is the schema version recorded in the file; an existing file with a lower version goes
    // through onPreMigrate, the configured migrations and validateMigration before it is used.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(31) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite key (ConsultId, CategoryId) lets the same ConsultId appear once per
        // CategoryId, and both key columns are NOT NULL, so a row missing either is rejected.
        // Favorite, ConsultDefaultMinute, webReservation and postCount are the only other NOT NULL
        // columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `expert` (`UserId` TEXT, `ConsultId` TEXT NOT NULL, `ConsultName` TEXT, `ConsultPic` TEXT, `ConsultGender` TEXT, `Experience` TEXT, `Description` TEXT, `CategoryId` TEXT NOT NULL, `ExpertiseId` TEXT, `ExpertiseDescription` TEXT, `IsCertificationExpertiseDescription` TEXT, `ExpertiseName` TEXT, `IsOnline` INTEGER, `OnlineStatus` TEXT, `Favorite` INTEGER NOT NULL, `FavoriteCount` INTEGER, `ConsultPerTimePrice` REAL, `expertIdentity` TEXT, `Currency` TEXT, `KeyWord` TEXT, `Language` TEXT, `IsCertification` INTEGER, `License` TEXT, `CertificationTime` TEXT, `transactionState` TEXT, `ConsultationTimes` INTEGER, `AvgConsultationOnlineTime` INTEGER, `updateTime` TEXT, `createTime` TEXT, `cateBarTitleId` INTEGER, `CategoryName` TEXT, `NativeCode` TEXT, `ExpectedOnlineTime` TEXT, `Message` TEXT, `familyPublicEccKey` TEXT, `familyPublicRsaKey` TEXT, `isNotify` INTEGER, `SortStatusCode` INTEGER, `ServiceLatitude` REAL, `ServiceLongitude` REAL, `ServiceAddress` TEXT, `Distance` REAL, `OrganizationId` TEXT, `IsReceipt` INTEGER, `ConsultDefaultMinute` INTEGER NOT NULL, `webReservation` INTEGER NOT NULL, `postCount` INTEGER NOT NULL, `TopicIds` TEXT, PRIMARY KEY(`ConsultId`, `CategoryId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `expertCategory` (`CategoryId` TEXT NOT NULL, `Sort` INTEGER, `CategoryPic` TEXT, `DataName` TEXT, `CategoryExtends` TEXT, `IsExpertiseDescription` INTEGER, PRIMARY KEY(`CategoryId`))");
        // validateMigration expects this index by exact name, uniqueness and column, so renaming
        // it here alone would make every migrated database fail validation.
        _db.execSQL("CREATE UNIQUE INDEX `index_expertCategory_CategoryId` ON `expertCategory` (`CategoryId`)");
        // id is assigned by SQLite AUTOINCREMENT, so duplicate detection for this table relies on
        // the unique index created next.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `expertExpertise` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `ExpertiseId` TEXT, `ExpertiseStatus` TEXT, `ExpertiseExtends` TEXT, `CategoryId` TEXT, `DataName` TEXT, `Sort` INTEGER)");
        // Uniqueness applies over (ExpertiseId, ExpertiseExtends, CategoryId); SQLite treats NULLs
        // as distinct in unique indexes, so rows with a null in any of the three are never
        // rejected as duplicates.
        _db.execSQL("CREATE UNIQUE INDEX `index_expertExpertise_ExpertiseId_ExpertiseExtends_CategoryId` ON `expertExpertise` (`ExpertiseId`, `ExpertiseExtends`, `CategoryId`)");
        // This is Room's bookkeeping table. IF NOT EXISTS plus INSERT OR REPLACE on the fixed id
        // 42 let this method run again after dropAllTables, which leaves this table in place,
        // without a constraint error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must stay identical to the first hash passed to RoomOpenHelper below; on open
        // the stored value is compared with it, and a mismatch stops the database from opening.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ba0cfbcbb15d5c971960c27e7bcbad72')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the entity tables, and their indexes go with them; room_master_table is kept
        // so that createAllTables can refresh its row.
        _db.execSQL("DROP TABLE IF EXISTS `expert`");
        _db.execSQL("DROP TABLE IF EXISTS `expertCategory`");
        _db.execSQL("DROP TABLE IF EXISTS `expertExpertise`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered. The callbacks run after
        // createAllTables, so each one sees the full schema.
        if (ExpertDataBase_Impl.this.mCallbacks != null) {
          int _size = ExpertDataBase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ExpertDataBase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first because initialising the tracker and running the callbacks both
        // issue statements through this connection.
        ExpertDataBase_Impl.this.mDatabase = _db;
        ExpertDataBase_Impl.this.internalInitInvalidationTracker(_db);
        if (ExpertDataBase_Impl.this.mCallbacks != null) {
          int _size = ExpertDataBase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ExpertDataBase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any triggers Room keeps for FTS tables before migrations alter the schema;
        // onPostMigrate is empty, so nothing is re-created afterwards.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the expected schema of each table with the one found on disk.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Column arguments are name, type affinity, not-null flag and primary-key position.
        // Positions 1 and 2 for ConsultId and CategoryId mirror the PRIMARY KEY order in
        // createAllTables, and the capacity 48 equals the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsExpert = new HashMap<String, TableInfo.Column>(48);
        _columnsExpert.put("UserId", new TableInfo.Column("UserId", "TEXT", false, 0));
        _columnsExpert.put("ConsultId", new TableInfo.Column("ConsultId", "TEXT", true, 1));
        _columnsExpert.put("ConsultName", new TableInfo.Column("ConsultName", "TEXT", false, 0));
        _columnsExpert.put("ConsultPic", new TableInfo.Column("ConsultPic", "TEXT", false, 0));
        _columnsExpert.put("ConsultGender", new TableInfo.Column("ConsultGender", "TEXT", false, 0));
        _columnsExpert.put("Experience", new TableInfo.Column("Experience", "TEXT", false, 0));
        _columnsExpert.put("Description", new TableInfo.Column("Description", "TEXT", false, 0));
        _columnsExpert.put("CategoryId", new TableInfo.Column("CategoryId", "TEXT", true, 2));
        _columnsExpert.put("ExpertiseId", new TableInfo.Column("ExpertiseId", "TEXT", false, 0));
        _columnsExpert.put("ExpertiseDescription", new TableInfo.Column("ExpertiseDescription", "TEXT", false, 0));
        _columnsExpert.put("IsCertificationExpertiseDescription", new TableInfo.Column("IsCertificationExpertiseDescription", "TEXT", false, 0));
        _columnsExpert.put("ExpertiseName", new TableInfo.Column("ExpertiseName", "TEXT", false, 0));
        _columnsExpert.put("IsOnline", new TableInfo.Column("IsOnline", "INTEGER", false, 0));
        _columnsExpert.put("OnlineStatus", new TableInfo.Column("OnlineStatus", "TEXT", false, 0));
        _columnsExpert.put("Favorite", new TableInfo.Column("Favorite", "INTEGER", true, 0));
        _columnsExpert.put("FavoriteCount", new TableInfo.Column("FavoriteCount", "INTEGER", false, 0));
        _columnsExpert.put("ConsultPerTimePrice", new TableInfo.Column("ConsultPerTimePrice", "REAL", false, 0));
        _columnsExpert.put("expertIdentity", new TableInfo.Column("expertIdentity", "TEXT", false, 0));
        _columnsExpert.put("Currency", new TableInfo.Column("Currency", "TEXT", false, 0));
        _columnsExpert.put("KeyWord", new TableInfo.Column("KeyWord", "TEXT", false, 0));
        _columnsExpert.put("Language", new TableInfo.Column("Language", "TEXT", false, 0));
        _columnsExpert.put("IsCertification", new TableInfo.Column("IsCertification", "INTEGER", false, 0));
        _columnsExpert.put("License", new TableInfo.Column("License", "TEXT", false, 0));
        _columnsExpert.put("CertificationTime", new TableInfo.Column("CertificationTime", "TEXT", false, 0));
        _columnsExpert.put("transactionState", new TableInfo.Column("transactionState", "TEXT", false, 0));
        _columnsExpert.put("ConsultationTimes", new TableInfo.Column("ConsultationTimes", "INTEGER", false, 0));
        _columnsExpert.put("AvgConsultationOnlineTime", new TableInfo.Column("AvgConsultationOnlineTime", "INTEGER", false, 0));
        _columnsExpert.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0));
        _columnsExpert.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
        _columnsExpert.put("cateBarTitleId", new TableInfo.Column("cateBarTitleId", "INTEGER", false, 0));
        _columnsExpert.put("CategoryName", new TableInfo.Column("CategoryName", "TEXT", false, 0));
        _columnsExpert.put("NativeCode", new TableInfo.Column("NativeCode", "TEXT", false, 0));
        _columnsExpert.put("ExpectedOnlineTime", new TableInfo.Column("ExpectedOnlineTime", "TEXT", false, 0));
        _columnsExpert.put("Message", new TableInfo.Column("Message", "TEXT", false, 0));
        _columnsExpert.put("familyPublicEccKey", new TableInfo.Column("familyPublicEccKey", "TEXT", false, 0));
        _columnsExpert.put("familyPublicRsaKey", new TableInfo.Column("familyPublicRsaKey", "TEXT", false, 0));
        _columnsExpert.put("isNotify", new TableInfo.Column("isNotify", "INTEGER", false, 0));
        _columnsExpert.put("SortStatusCode", new TableInfo.Column("SortStatusCode", "INTEGER", false, 0));
        _columnsExpert.put("ServiceLatitude", new TableInfo.Column("ServiceLatitude", "REAL", false, 0));
        _columnsExpert.put("ServiceLongitude", new TableInfo.Column("ServiceLongitude", "REAL", false, 0));
        _columnsExpert.put("ServiceAddress", new TableInfo.Column("ServiceAddress", "TEXT", false, 0));
        _columnsExpert.put("Distance", new TableInfo.Column("Distance", "REAL", false, 0));
        _columnsExpert.put("OrganizationId", new TableInfo.Column("OrganizationId", "TEXT", false, 0));
        _columnsExpert.put("IsReceipt", new TableInfo.Column("IsReceipt", "INTEGER", false, 0));
        _columnsExpert.put("ConsultDefaultMinute", new TableInfo.Column("ConsultDefaultMinute", "INTEGER", true, 0));
        _columnsExpert.put("webReservation", new TableInfo.Column("webReservation", "INTEGER", true, 0));
        _columnsExpert.put("postCount", new TableInfo.Column("postCount", "INTEGER", true, 0));
        _columnsExpert.put("TopicIds", new TableInfo.Column("TopicIds", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExpert = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExpert = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExpert = new TableInfo("expert", _columnsExpert, _foreignKeysExpert, _indicesExpert);
        // TableInfo.read inspects the live table, and equality compares columns, foreign keys and
        // indexes. Any drift in type, nullability, key order or index set throws here, and the
        // tables after it are not checked.
        final TableInfo _existingExpert = TableInfo.read(_db, "expert");
        if (!_infoExpert.equals(_existingExpert)) {
          throw new IllegalStateException("Migration didn't properly handle expert(com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert).\n"
                  + " Expected:\n" + _infoExpert + "\n"
                  + " Found:\n" + _existingExpert);
        }
        final HashMap<String, TableInfo.Column> _columnsExpertCategory = new HashMap<String, TableInfo.Column>(6);
        _columnsExpertCategory.put("CategoryId", new TableInfo.Column("CategoryId", "TEXT", true, 1));
        _columnsExpertCategory.put("Sort", new TableInfo.Column("Sort", "INTEGER", false, 0));
        _columnsExpertCategory.put("CategoryPic", new TableInfo.Column("CategoryPic", "TEXT", false, 0));
        _columnsExpertCategory.put("DataName", new TableInfo.Column("DataName", "TEXT", false, 0));
        _columnsExpertCategory.put("CategoryExtends", new TableInfo.Column("CategoryExtends", "TEXT", false, 0));
        _columnsExpertCategory.put("IsExpertiseDescription", new TableInfo.Column("IsExpertiseDescription", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExpertCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExpertCategory = new HashSet<TableInfo.Index>(1);
        _indicesExpertCategory.add(new TableInfo.Index("index_expertCategory_CategoryId", true, Arrays.asList("CategoryId")));
        final TableInfo _infoExpertCategory = new TableInfo("expertCategory", _columnsExpertCategory, _foreignKeysExpertCategory, _indicesExpertCategory);
        final TableInfo _existingExpertCategory = TableInfo.read(_db, "expertCategory");
        if (!_infoExpertCategory.equals(_existingExpertCategory)) {
          throw new IllegalStateException("Migration didn't properly handle expertCategory(com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory).\n"
                  + " Expected:\n" + _infoExpertCategory + "\n"
                  + " Found:\n" + _existingExpertCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsExpertExpertise = new HashMap<String, TableInfo.Column>(7);
        // id has not-null false yet primary-key position 1 because its DDL declares INTEGER
        // PRIMARY KEY AUTOINCREMENT without NOT NULL; adding NOT NULL on only one side breaks
        // validation.
        _columnsExpertExpertise.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsExpertExpertise.put("ExpertiseId", new TableInfo.Column("ExpertiseId", "TEXT", false, 0));
        _columnsExpertExpertise.put("ExpertiseStatus", new TableInfo.Column("ExpertiseStatus", "TEXT", false, 0));
        _columnsExpertExpertise.put("ExpertiseExtends", new TableInfo.Column("ExpertiseExtends", "TEXT", false, 0));
        _columnsExpertExpertise.put("CategoryId", new TableInfo.Column("CategoryId", "TEXT", false, 0));
        _columnsExpertExpertise.put("DataName", new TableInfo.Column("DataName", "TEXT", false, 0));
        _columnsExpertExpertise.put("Sort", new TableInfo.Column("Sort", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExpertExpertise = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExpertExpertise = new HashSet<TableInfo.Index>(1);
        _indicesExpertExpertise.add(new TableInfo.Index("index_expertExpertise_ExpertiseId_ExpertiseExtends_CategoryId", true, Arrays.asList("ExpertiseId", "ExpertiseExtends", "CategoryId")));
        final TableInfo _infoExpertExpertise = new TableInfo("expertExpertise", _columnsExpertExpertise, _foreignKeysExpertExpertise, _indicesExpertExpertise);
        final TableInfo _existingExpertExpertise = TableInfo.read(_db, "expertExpertise");
        if (!_infoExpertExpertise.equals(_existingExpertExpertise)) {
          throw new IllegalStateException("Migration didn't properly handle expertExpertise(com.selvedex.wacare.SQLite.Expert.expertExpertise.data.ExpertExpertise).\n"
                  + " Expected:\n" + _infoExpertExpertise + "\n"
                  + " Found:\n" + _existingExpertExpertise);
        }
      }
    }, "ba0cfbcbb15d5c971960c27e7bcbad72", "8e2746229b17a7e823929479cd6f7750");
    // Reuses the caller's file name and installs the RoomOpenHelper as the callback, so the
    // factory's helper drives create, upgrade and open through the delegate above. A null name
    // from the configuration gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Returns the ExpertCategoryDaoImpl cached in expertCategoryDao. The unlocked null check serves
   * the common case, and the second check inside synchronized stops two threads that both saw null
   * from building two instances.
   */
  @Override
  public ExpertCategoryDao getExpertDao() {
    if (expertCategoryDao != null) {
      return expertCategoryDao;
    } else {
      synchronized(this) {
        if(expertCategoryDao == null) {
          expertCategoryDao = new ExpertCategoryDaoImpl(this);
        }
        return expertCategoryDao;
      }
    }
  }

  /**
   * Uses the same double-checked pattern to build and cache an ExpertDaoImpl in expertDao.
   */
  @Override
  public ExpertDao getExpertCategoryDao() {
    if (expertDao != null) {
      return expertDao;
    } else {
      synchronized(this) {
        if(expertDao == null) {
          expertDao = new ExpertDaoImpl(this);
        }
        return expertDao;
      }
    }
  }

  /**
   * Uses the same double-checked pattern for expertExpertiseDao, built as an
   * ExpertExpertiseDaoImpl.
   */
  @Override
  public ExpertExpertiseDao getExpertConsultDao() {
    if (expertExpertiseDao != null) {
      return expertExpertiseDao;
    } else {
      synchronized(this) {
        if(expertExpertiseDao == null) {
          expertExpertiseDao = new ExpertExpertiseDaoImpl(this);
        }
        return expertExpertiseDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries,
    // because the deletes, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes run in one transaction. If any statement throws,
      // setTransactionSuccessful is skipped and endTransaction rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `expert`");
      _db.execSQL("DELETE FROM `expertCategory`");
      _db.execSQL("DELETE FROM `expertExpertise`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint copies committed pages into the main file before VACUUM rebuilds it.
      // room_master_table is never deleted, so the identity hash survives the clear.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had an outer transaction open,
      // endTransaction above closed only the nested one, so the rebuild is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
