/*
 * Stores and reads ExpertExpertise rows in the expertExpertise table through Room's statement
 * helpers. The constructor prepares an insert adapter that binds all seven columns and a reusable
 * statement that deletes every row. insertAll and deleteAll each run in their own transaction.
 * findByCategory binds the category into a one-argument query and maps each cursor row back into a
 * new ExpertExpertise. Null fields are bound as SQL NULL, and null id and Sort columns are read
 * back as null rather than 0.
 */
package app.expertise.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvedex.wacare.SQLite.Expert.expertExpertise.data.ExpertExpertise;

import java.util.ArrayList;
import java.util.List;

public final class ExpertExpertiseDaoImpl implements ExpertExpertiseDao {
  /**
   * Every operation runs against this database, which supplies transactions and query execution.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ExpertExpertise> __insertionAdapterOfExpertExpertise;

  private final SharedSQLiteStatement __deleteAdapter;

  public ExpertExpertiseDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in the query below fixes the bind indexes 1 to 7 used in bind. Changing one
    // without the other would put values into the wrong columns.
    this.__insertionAdapterOfExpertExpertise = new EntityInsertionAdapter<ExpertExpertise>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts on a unique key replaces the stored row instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `expertExpertise`(`id`,`ExpertiseId`,`ExpertiseStatus`,`ExpertiseExtends`,`CategoryId`,`DataName`,`Sort`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExpertExpertise value) {
        // Each nullable field binds NULL in place of a value. Numeric fields use bindLong and text
        // fields use bindString.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.getExpertiseId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExpertiseId());
        }
        if (value.getExpertiseStatus() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExpertiseStatus());
        }
        if (value.getExpertiseExtends() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExpertiseExtends());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCategoryId());
        }
        if (value.getDataName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDataName());
        }
        if (value.getSort() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSort());
        }
      }
    };
    // A single compiled statement is shared across calls. It is acquired and released in deleteAll
    // so it can be reused.
    this.__deleteAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM expertExpertise";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<ExpertExpertise> expertGenerals) {
    // The whole list goes in one transaction. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row from this call. An empty list commits
    // nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfExpertExpertise.insert(expertGenerals);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction, and it is released in finally so it
    // returns for reuse even when the delete fails.
    final SupportSQLiteStatement _stmt = __deleteAdapter.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAdapter.release(_stmt);
    }
  }

  @Override
  public List<ExpertExpertise> findByCategory(String value) {
    // Every matching row has the same CategoryId, so this ORDER BY does not fix their order
    // relative to each other.
    final String _sql = "SELECT * FROM expertExpertise WHERE CategoryId = ? ORDER BY CategoryId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // In SQL, CategoryId = NULL matches no row, so a null category yields an empty list.
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are located by name. If the table lacks one, an exception is thrown before any row
      // is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfExpertiseId = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpertiseId");
      final int _cursorIndexOfExpertiseStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpertiseStatus");
      final int _cursorIndexOfExpertiseExtends = CursorUtil.getColumnIndexOrThrow(_cursor, "ExpertiseExtends");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "CategoryId");
      final int _cursorIndexOfDataName = CursorUtil.getColumnIndexOrThrow(_cursor, "DataName");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "Sort");
      // The list is pre-sized to the row count. No matches gives an empty list, never null.
      final List<ExpertExpertise> _result = new ArrayList<ExpertExpertise>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExpertExpertise _item;
        _item = new ExpertExpertise();
        final Integer _tmpId;
        // getInt would turn a NULL into 0, so id and Sort check isNull first to keep null. Text
        // columns already read NULL as null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.id = _tmpId;
        final String _tmpExpertiseId;
        _tmpExpertiseId = _cursor.getString(_cursorIndexOfExpertiseId);
        _item.setExpertiseId(_tmpExpertiseId);
        final String _tmpExpertiseStatus;
        _tmpExpertiseStatus = _cursor.getString(_cursorIndexOfExpertiseStatus);
        _item.setExpertiseStatus(_tmpExpertiseStatus);
        final String _tmpExpertiseExtends;
        _tmpExpertiseExtends = _cursor.getString(_cursorIndexOfExpertiseExtends);
        _item.setExpertiseExtends(_tmpExpertiseExtends);
        final String _tmpCategoryId;
        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpDataName;
        _tmpDataName = _cursor.getString(_cursorIndexOfDataName);
        _item.setDataName(_tmpDataName);
        final Integer _tmpSort;
        if (_cursor.isNull(_cursorIndexOfSort)) {
          _tmpSort = null;
        } else {
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        }
        _item.setSort(_tmpSort);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object is released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
