package com.selvedex.wacare.SQLite.Family.TalbeBex.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.talbebex.dao.TalbeBexDao;
import app.talbebex.dao.TalbeBexDaoImpl;

import androidx.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room's database for the single table talbeBex.
 */
public final class TalbeBexDataBase_Impl extends TalbeBexDataBase {
  /**
   * volatile so that the lazy init in getTalbeBexDao shows other threads a fully built DAO.
   */
  private volatile TalbeBexDao _talbeBexDao;

  @Override
  protected InvalidationTracker e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "talbeBex");
  }

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper f(DatabaseConfiguration configuration) {
    // 2 is the schema version passed to Room's open helper. Altering talbeBex or its index
    // without raising it makes existing files fail the check in h.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // creates the tables
      @Override
      public void a(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        _db.f("CREATE TABLE IF NOT EXISTS `talbeBex` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `TalbeBexId` TEXT, `HBTalbeBexName` TEXT, `Version` INTEGER NOT NULL)");
        // No two rows may share a non-null TalbeBexId, while SQLite still allows several rows
        // with NULL here.
        _db.f("CREATE UNIQUE INDEX `index_talbeBex_TalbeBexId` ON `talbeBex` (`TalbeBexId`)");
        _db.f("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room compares this stored hash with the identity hash passed to the open helper below,
        // so both strings must change together.
        _db.f("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c219a4d560000850c40935123dfb1095')");
      }

      // drops the tables
      @Override
      public void b(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Dropping the table also removes its unique index.
        _db.f("DROP TABLE IF EXISTS `talbeBex`");
      }

      // notifies the registered callbacks that the database was created
      @Override
      protected void c(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // h is null when no callbacks were registered. The loop reads the size once.
        if (TalbeBexDataBase_Impl.this.h != null) {
          for (int _i = 0, _size = TalbeBexDataBase_Impl.this.h.size(); _i < _size; _i++) {
            TalbeBexDataBase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      // stores the opened database and notifies the registered callbacks
      @Override
      public void d(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The assignment comes before n and the callback loop, so both run with it already set.
        TalbeBexDataBase_Impl.this.a = _db;
        TalbeBexDataBase_Impl.this.n(_db);
        if (TalbeBexDataBase_Impl.this.h != null) {
          for (int _i = 0, _size = TalbeBexDataBase_Impl.this.h.size(); _i < _size; _i++) {
            TalbeBexDataBase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }

      @Override
      public void f(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      // checks that the existing table matches the expected schema
      @Override
      protected void h(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // These four entries must mirror the CREATE TABLE in a.
        final HashMap<String, TableInfo.Column> _columnsTalbeBex = new HashMap<String, TableInfo.Column>(4);
        _columnsTalbeBex.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsTalbeBex.put("TalbeBexId", new TableInfo.Column("TalbeBexId", "TEXT", false, 0));
        _columnsTalbeBex.put("HBTalbeBexName", new TableInfo.Column("HBTalbeBexName", "TEXT", false, 0));
        _columnsTalbeBex.put("Version", new TableInfo.Column("Version", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTalbeBex = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTalbeBex = new HashSet<TableInfo.Index>(1);
        // The unique index must appear here too, on the same column, or the comparison below
        // fails.
        _indicesTalbeBex.add(new TableInfo.Index("index_talbeBex_TalbeBexId", true, Arrays.asList("TalbeBexId")));
        final TableInfo _infoTalbeBex = new TableInfo("talbeBex", _columnsTalbeBex, _foreignKeysTalbeBex, _indicesTalbeBex);
        final TableInfo _existingTalbeBex = TableInfo.read(_db, "talbeBex");
        if (! _infoTalbeBex.equals(_existingTalbeBex)) {
          throw new IllegalStateException("Migration didn't properly handle talbeBex(com.selvedex.wacare.SQLite.Family.TalbeBex.data.TalbeBexModel).\n"
                  + " Expected:\n" + _infoTalbeBex + "\n"
                  + " Found:\n" + _existingTalbeBex);
        }
      }
    }, "c219a4d560000850c40935123dfb1095", "8c6ca768df81da83d20f2446fead393f");
    final androidx.sqlite.db.SupportSQLiteOpenHelper.b_2 _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public TalbeBexDao getTalbeBexDao() {
    // Lock-free fast path. The second check inside synchronized keeps two threads from each
    // building a DAO.
    if (_talbeBexDao != null) {
      return _talbeBexDao;
    } else {
      synchronized(this) {
        if(_talbeBexDao == null) {
          _talbeBexDao = new TalbeBexDaoImpl(this);
        }
        return _talbeBexDao;
      }
    }
  }
}
