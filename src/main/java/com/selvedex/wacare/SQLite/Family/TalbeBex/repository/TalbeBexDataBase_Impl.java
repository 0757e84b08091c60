package com.selvedex.wacare.SQLite.Family.TalbeBex.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.talbebex.dao.TalbeBexDao;
import app.talbebex.dao.TalbeBexDaoImpl;

import f0.f_2;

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
  protected h0.c_2 f(DatabaseConfiguration configuration) {
    // 2 is the schema version passed to Room's open helper. Altering talbeBex or its index
    // without raising it makes existing files fail the check in h.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // creates the tables
      @Override
      public void a(h0.b_2 _db) {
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
      public void b(h0.b_2 _db) {
        // Dropping the table also removes its unique index.
        _db.f("DROP TABLE IF EXISTS `talbeBex`");
      }

      // notifies the registered callbacks that the database was created
      @Override
      protected void c(h0.b_2 _db) {
        // h is null when no callbacks were registered. The loop reads the size once.
        if (TalbeBexDataBase_Impl.this.h != null) {
          for (int _i = 0, _size = TalbeBexDataBase_Impl.this.h.size(); _i < _size; _i++) {
            TalbeBexDataBase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      // stores the opened database and notifies the registered callbacks
      @Override
      public void d(h0.b_2 _db) {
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
      public void e(h0.b_2 _db) {
      }

      @Override
      public void f(h0.b_2 _db) {
        f0.c_2.a(_db);
      }

      // checks that the existing table matches the expected schema
      @Override
      protected void h(h0.b_2 _db) {
        // These four entries must mirror the CREATE TABLE in a.
        final HashMap<String, f_2.a_2> _columnsTalbeBex = new HashMap<String, f_2.a_2>(4);
        _columnsTalbeBex.put("id", new f_2.a_2("id", "INTEGER", false, 1));
        _columnsTalbeBex.put("TalbeBexId", new f_2.a_2("TalbeBexId", "TEXT", false, 0));
        _columnsTalbeBex.put("HBTalbeBexName", new f_2.a_2("HBTalbeBexName", "TEXT", false, 0));
        _columnsTalbeBex.put("Version", new f_2.a_2("Version", "INTEGER", true, 0));
        final HashSet<f_2.b_2> _foreignKeysTalbeBex = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesTalbeBex = new HashSet<f_2.d_2>(1);
        // The unique index must appear here too, on the same column, or the comparison below
        // fails.
        _indicesTalbeBex.add(new f_2.d_2("index_talbeBex_TalbeBexId", true, Arrays.asList("TalbeBexId")));
        final f_2 _infoTalbeBex = new f_2("talbeBex", _columnsTalbeBex, _foreignKeysTalbeBex, _indicesTalbeBex);
        final f_2 _existingTalbeBex = f_2.a(_db, "talbeBex");
        if (! _infoTalbeBex.equals(_existingTalbeBex)) {
          throw new IllegalStateException("Migration didn't properly handle talbeBex(com.selvedex.wacare.SQLite.Family.TalbeBex.data.TalbeBexModel).\n"
                  + " Expected:\n" + _infoTalbeBex + "\n"
                  + " Found:\n" + _existingTalbeBex);
        }
      }
    }, "c219a4d560000850c40935123dfb1095", "8c6ca768df81da83d20f2446fead393f");
    final h0.c_2.b_2 _sqliteConfig = h0.c_2.b_2.a(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    final h0.c_2 _helper = configuration.a.a(_sqliteConfig);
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
