package com.selvedex.wacare.SQLite.Family.familyFriend.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.db.friend.FamilyFriendDao;
import app.db.friend.FamilyFriendDaoImpl;
import androidx.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FamilyFriendDataBase_Impl extends FamilyFriendDataBase {
  private volatile FamilyFriendDao _familyFriendDao;

  // Creates the open helper that builds and validates the familyFriend schema.
  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper f(DatabaseConfiguration configuration) {
    // Schema version 12 and the identity hash passed at the end belong together. Any schema change
    // needs both updated, and the hash written into room_master_table must equal the first one.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(12) {
      // Creates the table, its index and the identity hash record.
      @Override
      public void a(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The column types and NOT NULL flags here must match the map built in the schema check,
        // or opening an existing file throws. likeCount and viewType are the only NOT NULL
        // columns.
        _db.f("CREATE TABLE IF NOT EXISTS `familyFriend` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `familyId` TEXT, `nickname` TEXT, `userPicUri` TEXT, `isConcern` INTEGER, `isNotify` INTEGER, `likeCount` INTEGER NOT NULL, `liked` INTEGER, `viewType` INTEGER NOT NULL, `cateBarTitleId` TEXT, `device` TEXT, `statusBallObject` TEXT, `statusBallModelList` TEXT, `familyPrivateRsaKey` TEXT, `familyPublicRsaKey` TEXT, `familyPublicEccKey` TEXT, `familyPrivateEccKey` TEXT, `updateTime` TEXT, `createTime` TEXT, `totalTaiPhysiologicalLevel` INTEGER, `timeZone` TEXT, `isFriendShip` INTEGER)");
        // Rejects a second row with the same familyId. Under SQLite rules, several rows with a
        // NULL familyId are still allowed.
        _db.f("CREATE UNIQUE INDEX `index_familyFriend_familyId` ON `familyFriend` (`familyId`)");
        _db.f("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row, so running the creation again overwrites the
        // stored hash instead of adding another.
        _db.f("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '65e8406460d3d5d5dce435f3c4166038')");
      }

      // Drops the table.
      @Override
      public void b(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        _db.f("DROP TABLE IF EXISTS `familyFriend`");
      }

      // Notifies the registered callbacks that the database was created.
      @Override
      protected void c(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (FamilyFriendDataBase_Impl.this.h != null) {
          for (int _i = 0, _size = FamilyFriendDataBase_Impl.this.h.size(); _i < _size; _i++) {
            FamilyFriendDataBase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      // Keeps the opened database and notifies the registered callbacks.
      @Override
      public void d(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        FamilyFriendDataBase_Impl.this.a = _db;
        FamilyFriendDataBase_Impl.this.n(_db);
        if (FamilyFriendDataBase_Impl.this.h != null) {
          for (int _i = 0, _size = FamilyFriendDataBase_Impl.this.h.size(); _i < _size; _i++) {
            FamilyFriendDataBase_Impl.this.h.get(_i).c(_db);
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

      // Checks that the existing table matches the expected schema.
      @Override
      protected void h(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Capacity 22 matches the 22 columns declared in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsFamilyFriend = new HashMap<String, TableInfo.Column>(22);
        // The last argument is the primary-key position: 1 for id, 0 for every other column.
        _columnsFamilyFriend.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsFamilyFriend.put("familyId", new TableInfo.Column("familyId", "TEXT", false, 0));
        _columnsFamilyFriend.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
        _columnsFamilyFriend.put("userPicUri", new TableInfo.Column("userPicUri", "TEXT", false, 0));
        _columnsFamilyFriend.put("isConcern", new TableInfo.Column("isConcern", "INTEGER", false, 0));
        _columnsFamilyFriend.put("isNotify", new TableInfo.Column("isNotify", "INTEGER", false, 0));
        // true marks NOT NULL and must agree with the CREATE statement.
        _columnsFamilyFriend.put("likeCount", new TableInfo.Column("likeCount", "INTEGER", true, 0));
        _columnsFamilyFriend.put("liked", new TableInfo.Column("liked", "INTEGER", false, 0));
        _columnsFamilyFriend.put("viewType", new TableInfo.Column("viewType", "INTEGER", true, 0));
        _columnsFamilyFriend.put("cateBarTitleId", new TableInfo.Column("cateBarTitleId", "TEXT", false, 0));
        _columnsFamilyFriend.put("device", new TableInfo.Column("device", "TEXT", false, 0));
        _columnsFamilyFriend.put("statusBallObject", new TableInfo.Column("statusBallObject", "TEXT", false, 0));
        _columnsFamilyFriend.put("statusBallModelList", new TableInfo.Column("statusBallModelList", "TEXT", false, 0));
        _columnsFamilyFriend.put("familyPrivateRsaKey", new TableInfo.Column("familyPrivateRsaKey", "TEXT", false, 0));
        _columnsFamilyFriend.put("familyPublicRsaKey", new TableInfo.Column("familyPublicRsaKey", "TEXT", false, 0));
        _columnsFamilyFriend.put("familyPublicEccKey", new TableInfo.Column("familyPublicEccKey", "TEXT", false, 0));
        _columnsFamilyFriend.put("familyPrivateEccKey", new TableInfo.Column("familyPrivateEccKey", "TEXT", false, 0));
        _columnsFamilyFriend.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0));
        _columnsFamilyFriend.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
        _columnsFamilyFriend.put("totalTaiPhysiologicalLevel", new TableInfo.Column("totalTaiPhysiologicalLevel", "INTEGER", false, 0));
        _columnsFamilyFriend.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0));
        _columnsFamilyFriend.put("isFriendShip", new TableInfo.Column("isFriendShip", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFamilyFriend = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFamilyFriend = new HashSet<TableInfo.Index>(1);
        // true marks the index unique, matching CREATE UNIQUE INDEX.
        _indicesFamilyFriend.add(new TableInfo.Index("index_familyFriend_familyId", true, Arrays.asList("familyId")));
        final TableInfo _infoFamilyFriend = new TableInfo("familyFriend", _columnsFamilyFriend, _foreignKeysFamilyFriend, _indicesFamilyFriend);
        final TableInfo _existingFamilyFriend = TableInfo.read(_db, "familyFriend");
        // Any difference in columns, indices or foreign keys stops the open with both schemas in
        // the message, rather than running against a mismatched table.
        if (! _infoFamilyFriend.equals(_existingFamilyFriend)) {
          throw new IllegalStateException("Migration didn't properly handle familyFriend(com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend).\n"
                  + " Expected:\n" + _infoFamilyFriend + "\n"
                  + " Found:\n" + _existingFamilyFriend);
        }
      }
    }, "65e8406460d3d5d5dce435f3c4166038", "e52580f4fe7a64dd7d43ecd417da1180");
    final androidx.sqlite.db.SupportSQLiteOpenHelper.b_2 _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.b)
        .c(configuration.c)
        .b(_openHelper)
        .a();
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  // Tracks changes of the familyFriend table.
  @Override
  protected InvalidationTracker e() {
    // There are no shadow tables or views, so both maps stay empty and only familyFriend is
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "familyFriend");
  }

  @Override
  public FamilyFriendDao getFamilyFriendDao() {
    // The volatile read skips the lock once the DAO exists. The second check under the lock keeps
    // it to one DAO per database.
    if (_familyFriendDao != null) {
      return _familyFriendDao;
    } else {
      synchronized(this) {
        if(_familyFriendDao == null) {
          _familyFriendDao = new FamilyFriendDaoImpl(this);
        }
        return _familyFriendDao;
      }
    }
  }
}
