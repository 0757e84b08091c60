/*
 * Runs the TalbeBexDao operations against one RoomDatabase with hand-built SQL, mapping talbeBex
 * rows to and from TalbeBexModel through the columns id, TalbeBexId, HBTalbeBexName and Version.
 * The two writes run inside a transaction, using statement holders built once in the constructor.
 * Each read acquires a RoomSQLiteQuery, binds its arguments, runs it through DBUtil.query and
 * copies every cursor row into a new model. The IN and NOT IN reads build their SQL on each call,
 * with one placeholder per list element. Every method blocks the calling thread until its database
 * work is done.
 */
package app.talbebex.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvedex.wacare.SQLite.Family.TalbeBex.data.TalbeBexModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements TalbeBexDao over __db. Every read closes its cursor and releases its statement in
 * finally, so both are freed even when mapping throws.
 */
@SuppressWarnings("unchecked")
public final class TalbeBexDaoImpl implements TalbeBexDao {
  /**
   * Database that every adapter and statement below is bound to; each public method checks it with
   * assertNotSuspendingTransaction before touching data.
   */
  private final RoomDatabase __db;

  /**
   * Builds the INSERT OR REPLACE statement that insertAll uses, and binds each model in turn.
   */
  private final EntityInsertionAdapter<TalbeBexModel> __insertionAdapterOfTalbeBexModel;

  private final EntityDeletionOrUpdateAdapter<TalbeBexModel> __deletionAdapterOfTalbeBexModel;

  private final EntityDeletionOrUpdateAdapter<TalbeBexModel> __updateAdapterOfTalbeBexModel;

  /**
   * Holder for the delete-all statement: acquire hands out a statement and release returns it, so
   * later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TalbeBexDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTalbeBexModel = new EntityInsertionAdapter<TalbeBexModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE matches the REPLACE strategy declared on insertAll. The placeholders bind in
        // column order: id, TalbeBexId, HBTalbeBexName, Version.
        return "INSERT OR REPLACE INTO `talbeBex`(`id`,`TalbeBexId`,`HBTalbeBexName`,`Version`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TalbeBexModel value) {
        // id is an Integer, so a model without one binds SQL NULL instead of failing on unboxing.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.getTalbeBexId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTalbeBexId());
        }
        if (value.getHBTalbeBexName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHBTalbeBexName());
        }
        // Version has no null branch; whatever getVersion returns is bound as a long.
        stmt.bindLong(4, value.getVersion());
      }
    };
    // Delete-by-key adapter with the model's id as its only argument; a null id binds NULL, and
    // since id = NULL is never true, nothing is deleted.
    this.__deletionAdapterOfTalbeBexModel = new EntityDeletionOrUpdateAdapter<TalbeBexModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `talbeBex` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TalbeBexModel value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    // Update adapter: UPDATE OR ABORT makes a constraint violation fail the statement rather than
    // replace rows. Positions 1 to 4 carry the new values.
    this.__updateAdapterOfTalbeBexModel = new EntityDeletionOrUpdateAdapter<TalbeBexModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `talbeBex` SET `id` = ?,`TalbeBexId` = ?,`HBTalbeBexName` = ?,`Version` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TalbeBexModel value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.getTalbeBexId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTalbeBexId());
        }
        if (value.getHBTalbeBexName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHBTalbeBexName());
        }
        stmt.bindLong(4, value.getVersion());
        // The id is bound again as the WHERE key, so the row changed is the one whose id equals
        // the model's id; a null id matches no row.
        if (value.id == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.id);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM talbeBex";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Throws if this blocking call is made while a suspending Room transaction is active.
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released in finally after it
    // ends, so it goes back to the holder even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Reached only when the delete did not throw; without it, endTransaction rolls the delete
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insertAll(List<TalbeBexModel> talbeBexModels) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list. If any model fails to bind or insert, endTransaction
    // rolls back the rows already written, so the call stores all the models or none. An empty
    // list commits with no change.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTalbeBexModel.insert(talbeBexModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer getMaxVersion() {
    final String _sql = "SELECT MAX(Version) FROM talbeBex";
    // No arguments to bind, and as an aggregate, MAX returns a single row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final Integer _result;
      // A missing row also yields null.
      if (_cursor.moveToFirst()) {
        // MAX is NULL when the table is empty or every Version is NULL, and that comes back as
        // null rather than 0. Example: Versions 3 and 7 give 7.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object goes back for reuse and must not be touched after this.
      _statement.release();
    }
  }

  @Override
  public List<TalbeBexModel> getNotInTalbeBexIds(List<String> talbeBexIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM talbeBex WHERE TalbeBexId NOT IN (");
    // The list is read before any SQL is built, so talbeBexIds must not be null; its size sets
    // both the placeholder count and the argument count.
    final int _inputSize = talbeBexIds.size();
    // Example: two ids produce SELECT * FROM talbeBex WHERE TalbeBexId NOT IN (?,?) ORDER BY
    // TalbeBexId, and the loop below binds them at indices 1 and 2.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY TalbeBexId");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite argument indices start at 1, and _argIndex advances once per element, null or not, so
    // each placeholder is bound in list order.
    int _argIndex = 1;
    for (String _item : talbeBexIds) {
      // A null element makes NOT IN false or NULL for every row, so a list containing null returns
      // no rows; rows whose own TalbeBexId is NULL are never returned for a non-empty list either.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if one of the four columns is absent.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTalbeBexId = CursorUtil.getColumnIndexOrThrow(_cursor, "TalbeBexId");
      final int _cursorIndexOfHBTalbeBexName = CursorUtil.getColumnIndexOrThrow(_cursor, "HBTalbeBexName");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "Version");
      // Presized to the row count, since each row adds exactly one model.
      final List<TalbeBexModel> _result = new ArrayList<TalbeBexModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TalbeBexModel _item_1;
        _item_1 = new TalbeBexModel();
        // A NULL id is kept as a null Integer, while the two text columns need no check because
        // getString returns null for NULL.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item_1.id = null;
        } else {
          _item_1.id = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTalbeBexId;
        _tmpTalbeBexId = _cursor.getString(_cursorIndexOfTalbeBexId);
        _item_1.setTalbeBexId(_tmpTalbeBexId);
        final String _tmpHBTalbeBexName;
        _tmpHBTalbeBexName = _cursor.getString(_cursorIndexOfHBTalbeBexName);
        _item_1.setHBTalbeBexName(_tmpHBTalbeBexName);
        final int _tmpVersion;
        // Unlike id, Version has no null check and is read straight into an int.
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _item_1.setVersion(_tmpVersion);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TalbeBexModel> getAllOrderedByTalbeBexId() {
    // Same mapping as the filtered reads but with no WHERE clause, sorted ascending by TalbeBexId.
    final String _sql = "SELECT * FROM talbeBex ORDER BY TalbeBexId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTalbeBexId = CursorUtil.getColumnIndexOrThrow(_cursor, "TalbeBexId");
      final int _cursorIndexOfHBTalbeBexName = CursorUtil.getColumnIndexOrThrow(_cursor, "HBTalbeBexName");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "Version");
      final List<TalbeBexModel> _result = new ArrayList<TalbeBexModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TalbeBexModel _item;
        _item = new TalbeBexModel();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTalbeBexId;
        _tmpTalbeBexId = _cursor.getString(_cursorIndexOfTalbeBexId);
        _item.setTalbeBexId(_tmpTalbeBexId);
        final String _tmpHBTalbeBexName;
        _tmpHBTalbeBexName = _cursor.getString(_cursorIndexOfHBTalbeBexName);
        _item.setHBTalbeBexName(_tmpHBTalbeBexName);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The IN list is built as in getNotInTalbeBexIds. A null id in the list matches no row,
   * because NULL never equals a value.
   */
  @Override
  public List<TalbeBexModel> getByTalbeBexIds(List<String> talbeBexIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM talbeBex WHERE TalbeBexId IN (");
    final int _inputSize = talbeBexIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY TalbeBexId");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // Example: the ids b then a bind b at 1 and a at 2, and the rows still come back with a before
    // b, whatever the list order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : talbeBexIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTalbeBexId = CursorUtil.getColumnIndexOrThrow(_cursor, "TalbeBexId");
      final int _cursorIndexOfHBTalbeBexName = CursorUtil.getColumnIndexOrThrow(_cursor, "HBTalbeBexName");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "Version");
      final List<TalbeBexModel> _result = new ArrayList<TalbeBexModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TalbeBexModel _item_1;
        _item_1 = new TalbeBexModel();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item_1.id = null;
        } else {
          _item_1.id = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTalbeBexId;
        _tmpTalbeBexId = _cursor.getString(_cursorIndexOfTalbeBexId);
        _item_1.setTalbeBexId(_tmpTalbeBexId);
        final String _tmpHBTalbeBexName;
        _tmpHBTalbeBexName = _cursor.getString(_cursorIndexOfHBTalbeBexName);
        _item_1.setHBTalbeBexName(_tmpHBTalbeBexName);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _item_1.setVersion(_tmpVersion);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TalbeBexModel> getAll() {
    // Unlike getAllOrderedByTalbeBexId, this gives no ORDER BY, so rows arrive in whatever order
    // SQLite returns them.
    final String _sql = "SELECT * FROM talbeBex";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTalbeBexId = CursorUtil.getColumnIndexOrThrow(_cursor, "TalbeBexId");
      final int _cursorIndexOfHBTalbeBexName = CursorUtil.getColumnIndexOrThrow(_cursor, "HBTalbeBexName");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "Version");
      final List<TalbeBexModel> _result = new ArrayList<TalbeBexModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TalbeBexModel _item;
        _item = new TalbeBexModel();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpTalbeBexId;
        _tmpTalbeBexId = _cursor.getString(_cursorIndexOfTalbeBexId);
        _item.setTalbeBexId(_tmpTalbeBexId);
        final String _tmpHBTalbeBexName;
        _tmpHBTalbeBexName = _cursor.getString(_cursorIndexOfHBTalbeBexName);
        _item.setHBTalbeBexName(_tmpHBTalbeBexName);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
