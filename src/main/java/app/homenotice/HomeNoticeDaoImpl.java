package app.homenotice;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

import app.data.JsonHelper;

import com.selvedex.wacare.SQLite.Home.HomeNotice.data.HomeNoticeModel;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

/**
 * Room implementation of HomeNoticeDao. All SQL text lives in the adapters built in the
 * constructor.
 */
public final class HomeNoticeDaoImpl implements HomeNoticeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HomeNoticeModel> __insertionAdapterOfHomeNoticeModel;

  private final EntityDeletionOrUpdateAdapter<HomeNoticeModel> __deletionAdapterOfHomeNoticeModel;

  private final EntityDeletionOrUpdateAdapter<HomeNoticeModel> __updateAdapterOfHomeNoticeModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HomeNoticeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeNoticeModel = new EntityInsertionAdapter<HomeNoticeModel>(__db) {
      @Override
      public String d() {
        // INSERT OR REPLACE: a row that breaks a uniqueness constraint replaces the existing row
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `HomeNotice`(`rowKey`,`userId`,`type`,`additionalData`,`isRead`,`isClick`,`createTime`,`updateTime`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(SupportSQLiteStatement statement, HomeNoticeModel entity) {
        if (entity.getRowKey() == null) {
          statement.W(1);
        } else {
          statement.E(1, entity.getRowKey());
        }
        if (entity.getUserId() == null) {
          statement.W(2);
        } else {
          statement.E(2, entity.getUserId());
        }
        if (entity.getType() == null) {
          statement.W(3);
        } else {
          statement.E(3, entity.getType());
        }
        // additionalData is stored as the JSON text from notificationToJson, not as a nested
        // object.
        final String _tmp = JsonHelper.notificationToJson(entity.getAdditionalData());
        if (_tmp == null) {
          statement.W(4);
        } else {
          statement.E(4, _tmp);
        }
        // isRead and isClick are stored as the Integer from booleanToInteger. A null result takes
        // the W branch like any missing field.
        final Integer _tmp_1 = JsonHelper.booleanToInteger(entity.getIsRead());
        if (_tmp_1 == null) {
          statement.W(5);
        } else {
          statement.O(5, _tmp_1);
        }
        final Integer _tmp_2 = JsonHelper.booleanToInteger(entity.getIsClick());
        if (_tmp_2 == null) {
          statement.W(6);
        } else {
          statement.O(6, _tmp_2);
        }
        if (entity.getCreateTime() == null) {
          statement.W(7);
        } else {
          statement.O(7, entity.getCreateTime());
        }
        if (entity.getUpdateTime() == null) {
          statement.W(8);
        } else {
          statement.O(8, entity.getUpdateTime());
        }
      }
    };
    this.__deletionAdapterOfHomeNoticeModel = new EntityDeletionOrUpdateAdapter<HomeNoticeModel>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `HomeNotice` WHERE `rowKey` = ?";
      }

      @Override
      public void g(SupportSQLiteStatement statement, HomeNoticeModel entity) {
        if (entity.getRowKey() == null) {
          statement.W(1);
        } else {
          statement.E(1, entity.getRowKey());
        }
      }
    };
    this.__updateAdapterOfHomeNoticeModel = new EntityDeletionOrUpdateAdapter<HomeNoticeModel>(__db) {
      @Override
      public String d() {
        // UPDATE OR ABORT: a constraint violation aborts this statement and leaves the row as it
        // was.
        return "UPDATE OR ABORT `HomeNotice` SET `rowKey` = ?,`userId` = ?,`type` = ?,`additionalData` = ?,`isRead` = ?,`isClick` = ?,`createTime` = ?,`updateTime` = ? WHERE `rowKey` = ?";
      }

      @Override
      public void g(SupportSQLiteStatement statement, HomeNoticeModel entity) {
        if (entity.getRowKey() == null) {
          statement.W(1);
        } else {
          statement.E(1, entity.getRowKey());
        }
        if (entity.getUserId() == null) {
          statement.W(2);
        } else {
          statement.E(2, entity.getUserId());
        }
        if (entity.getType() == null) {
          statement.W(3);
        } else {
          statement.E(3, entity.getType());
        }
        final String _tmp = JsonHelper.notificationToJson(entity.getAdditionalData());
        if (_tmp == null) {
          statement.W(4);
        } else {
          statement.E(4, _tmp);
        }
        final Integer _tmp_1 = JsonHelper.booleanToInteger(entity.getIsRead());
        if (_tmp_1 == null) {
          statement.W(5);
        } else {
          statement.O(5, _tmp_1);
        }
        final Integer _tmp_2 = JsonHelper.booleanToInteger(entity.getIsClick());
        if (_tmp_2 == null) {
          statement.W(6);
        } else {
          statement.O(6, _tmp_2);
        }
        if (entity.getCreateTime() == null) {
          statement.W(7);
        } else {
          statement.O(7, entity.getCreateTime());
        }
        if (entity.getUpdateTime() == null) {
          statement.W(8);
        } else {
          statement.O(8, entity.getUpdateTime());
        }
        // Position 9 is the WHERE rowKey. rowKey is bound twice, so the key that finds the row is
        // the same value written into it.
        if (entity.getRowKey() == null) {
          statement.W(9);
        } else {
          statement.E(9, entity.getRowKey());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String d() {
        // There is no WHERE clause, so this removes every notice in the table, whatever its
        // userId.
        final String _query = "DELETE FROM HomeNotice";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // s() is reached only if i() returns normally. g() and f(_stmt) run in the finally block
    // whether or not the delete throws.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.a();
    __db.beginTransaction();
    try {
      _stmt.i();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.f(_stmt);
    }
  }

  @Override
  public void insertAll(final List<HomeNoticeModel> notices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHomeNoticeModel.h(notices);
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
      __insertionAdapterOfHomeNoticeModel.j(notices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
