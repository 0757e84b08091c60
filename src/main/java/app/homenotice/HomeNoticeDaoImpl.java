/*
 * Room-based implementation of HomeNoticeDao that writes HomeNoticeModel rows to the HomeNotice
 * table. The constructor builds one statement holder per kind of write, all on the same
 * RoomDatabase. Each public method checks it is not inside a suspending transaction, opens a
 * transaction, runs its statement and marks success, so a throw leaves nothing committed. Insert
 * and update bind all eight columns in table order, with additionalData turned into JSON and the
 * two flags into integers through JsonHelper.
 */
package app.homenotice;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

import app.data.JsonHelper;

import com.selvedex.wacare.SQLite.Home.HomeNotice.data.HomeNoticeModel;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public final class HomeNoticeDaoImpl implements HomeNoticeDao {
  /**
   * Database the adapters and statements are built on; every method runs its transaction here.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HomeNoticeModel> __insertionAdapterOfHomeNoticeModel;

  private final EntityDeletionOrUpdateAdapter<HomeNoticeModel> __deletionAdapterOfHomeNoticeModel;

  private final EntityDeletionOrUpdateAdapter<HomeNoticeModel> __updateAdapterOfHomeNoticeModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HomeNoticeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE: on a uniqueness conflict, the existing row is replaced instead of the
    // insert failing.
    this.__insertionAdapterOfHomeNoticeModel = new EntityInsertionAdapter<HomeNoticeModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `HomeNotice`(`rowKey`,`userId`,`type`,`additionalData`,`isRead`,`isClick`,`createTime`,`updateTime`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, HomeNoticeModel entity) {
        // Parameters are positional and follow the column list. Each null field is bound as SQL
        // NULL, because bindString and bindLong reject null.
        if (entity.getRowKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getRowKey());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserId());
        }
        if (entity.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getType());
        }
        // additionalData is stored as JSON text; a null result from JsonHelper is stored as NULL.
        final String _tmp = JsonHelper.notificationToJson(entity.getAdditionalData());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        // Booleans are stored as integers; a null from booleanToInteger is stored as NULL.
        final Integer _tmp_1 = JsonHelper.booleanToInteger(entity.getIsRead());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
        final Integer _tmp_2 = JsonHelper.booleanToInteger(entity.getIsClick());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_2);
        }
        if (entity.getCreateTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getCreateTime());
        }
        if (entity.getUpdateTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getUpdateTime());
        }
      }
    };
    // Deletes by rowKey only: other fields of the passed model are ignored, and if no row matches,
    // nothing is removed.
    this.__deletionAdapterOfHomeNoticeModel = new EntityDeletionOrUpdateAdapter<HomeNoticeModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `HomeNotice` WHERE `rowKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, HomeNoticeModel entity) {
        if (entity.getRowKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getRowKey());
        }
      }
    };
    this.__updateAdapterOfHomeNoticeModel = new EntityDeletionOrUpdateAdapter<HomeNoticeModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `HomeNotice` SET `rowKey` = ?,`userId` = ?,`type` = ?,`additionalData` = ?,`isRead` = ?,`isClick` = ?,`createTime` = ?,`updateTime` = ? WHERE `rowKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, HomeNoticeModel entity) {
        if (entity.getRowKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getRowKey());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserId());
        }
        if (entity.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getType());
        }
        final String _tmp = JsonHelper.notificationToJson(entity.getAdditionalData());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final Integer _tmp_1 = JsonHelper.booleanToInteger(entity.getIsRead());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
        final Integer _tmp_2 = JsonHelper.booleanToInteger(entity.getIsClick());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_2);
        }
        if (entity.getCreateTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getCreateTime());
        }
        if (entity.getUpdateTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getUpdateTime());
        }
        // rowKey is bound twice from the same field: position 1 sets the new value and position 9
        // picks the row in the WHERE clause.
        if (entity.getRowKey() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getRowKey());
        }
      }
    };
    // One compiled DELETE reused across calls; acquire hands it out and release gives it back.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM HomeNotice";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // The transaction is marked successful only if the delete returns normally. endTransaction()
    // and release(_stmt) run in the finally block
    // whether or not the delete throws.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insertAll(final List<HomeNoticeModel> notices) {
    // Room's check that the caller is not inside a suspending transaction before this blocking
    // transaction starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All notices go in within one transaction, so if any insert throws, none of the list is
      // kept. An empty list commits with no rows written.
      __insertionAdapterOfHomeNoticeModel.insert(notices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final HomeNoticeModel... notices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Varargs form of insertAll with the same all-or-nothing transaction.
      __insertionAdapterOfHomeNoticeModel.insert(notices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final HomeNoticeModel notice) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the notice's rowKey and runs the delete; the affected-row count it returns is
      // discarded.
      __deletionAdapterOfHomeNoticeModel.handle(notice);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
