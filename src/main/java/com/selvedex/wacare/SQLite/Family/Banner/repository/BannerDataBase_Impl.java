package com.selvedex.wacare.SQLite.Family.Banner.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.banner.BannerDao;
import app.banner.BannerDaoImpl;

import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room's database for the single table banner2.
 */
public final class BannerDataBase_Impl extends BannerDataBase {
  /**
   * volatile so that the lazy init in getBannerDao shows other threads a fully built DAO.
   */
  private volatile BannerDao _bannerDao;

  @Override
  protected InvalidationTracker e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only banner2 is tracked for changes, with no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "banner2");
  }

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper f(DatabaseConfiguration configuration) {
    // 4 is the schema version passed to Room's open helper. Changing banner2 without raising it
    // leaves existing files failing the check in h.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // creates the tables
      @Override
      public void a(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Every column but id is NOT NULL. These names and types must stay in step with the map
        // built in h.
        _db.f("CREATE TABLE IF NOT EXISTS `banner2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `key` INTEGER NOT NULL, `picUri` TEXT NOT NULL, `target` TEXT NOT NULL, `content` TEXT NOT NULL, `source` TEXT NOT NULL, `sort` TEXT NOT NULL, `languageCode` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `locate` TEXT NOT NULL, `groupId` TEXT NOT NULL, `adBannerType` TEXT NOT NULL)");
        _db.f("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room compares this stored hash with the identity hash passed to the open helper below,
        // so both strings must change together.
        _db.f("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4dfe55be35d018a7b0f89b679a89c5c1')");
      }

      // drops the tables
      @Override
      public void b(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Only banner2 is dropped; room_master_table stays.
        _db.f("DROP TABLE IF EXISTS `banner2`");
      }

      // notifies the registered callbacks that the database was created
      @Override
      protected void c(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // h is null when no callbacks were registered. The loop reads the size once.
        if (BannerDataBase_Impl.this.h != null) {
          for (int _i = 0, _size = BannerDataBase_Impl.this.h.size(); _i < _size; _i++) {
            BannerDataBase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      // stores the opened database and notifies the registered callbacks
      @Override
      public void d(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The assignment comes before n and the callback loop, so both run with it already set.
        BannerDataBase_Impl.this.a = _db;
        BannerDataBase_Impl.this.n(_db);
        if (BannerDataBase_Impl.this.h != null) {
          for (int _i = 0, _size = BannerDataBase_Impl.this.h.size(); _i < _size; _i++) {
            BannerDataBase_Impl.this.h.get(_i).c(_db);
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
        // These 12 entries must mirror the CREATE TABLE in a, or the comparison below fails.
        final HashMap<String, TableInfo.Column> _columnsBanner2 = new HashMap<String, TableInfo.Column>(12);
        _columnsBanner2.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsBanner2.put("key", new TableInfo.Column("key", "INTEGER", true, 0));
        _columnsBanner2.put("picUri", new TableInfo.Column("picUri", "TEXT", true, 0));
        _columnsBanner2.put("target", new TableInfo.Column("target", "TEXT", true, 0));
        _columnsBanner2.put("content", new TableInfo.Column("content", "TEXT", true, 0));
        _columnsBanner2.put("source", new TableInfo.Column("source", "TEXT", true, 0));
        _columnsBanner2.put("sort", new TableInfo.Column("sort", "TEXT", true, 0));
        _columnsBanner2.put("languageCode", new TableInfo.Column("languageCode", "TEXT", true, 0));
        _columnsBanner2.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0));
        _columnsBanner2.put("locate", new TableInfo.Column("locate", "TEXT", true, 0));
        _columnsBanner2.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 0));
        _columnsBanner2.put("adBannerType", new TableInfo.Column("adBannerType", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBanner2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBanner2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBanner2 = new TableInfo("banner2", _columnsBanner2, _foreignKeysBanner2, _indicesBanner2);
        final TableInfo _existingBanner2 = TableInfo.read(_db, "banner2");
        // Fails the open with both the expected and the found layout, e.g. when a column was added
        // without a migration.
        if (! _infoBanner2.equals(_existingBanner2)) {
          throw new IllegalStateException("Migration didn't properly handle banner2(com.selvedex.wacare.SQLite.Family.Banner.data.Banner).\n"
                  + " Expected:\n" + _infoBanner2 + "\n"
                  + " Found:\n" + _existingBanner2);
        }
      }
    }, "4dfe55be35d018a7b0f89b679a89c5c1", "08cca2a35ffc30bfb6820767fc611c90");
    final androidx.sqlite.db.SupportSQLiteOpenHelper.b_2 _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public BannerDao getBannerDao() {
    // Lock-free fast path. The second check inside synchronized keeps two threads from each
    // building a DAO.
    if (_bannerDao != null) {
      return _bannerDao;
    } else {
      synchronized(this) {
        if(_bannerDao == null) {
          _bannerDao = new BannerDaoImpl(this);
        }
        return _bannerDao;
      }
    }
  }
}
