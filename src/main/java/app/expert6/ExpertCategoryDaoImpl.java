package app.expert6;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.data.JsonHelper;

import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the expertCategory table through Room. Every query releases its RoomSQLiteQuery
 * and closes its cursor in finally, even when reading throws.
 */
public final class ExpertCategoryDaoImpl implements ExpertCategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ExpertCategory> __insertionAdapter;

  private final SharedSQLiteStatement __deletionAdapter;

  public ExpertCategoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<ExpertCategory>(__db) {
      @Override
      public String d() {
        // INSERT OR REPLACE: a row that conflicts on a unique key replaces the stored row instead
        // of failing the insert.
        return "INSERT OR REPLACE INTO `expertCategory`(`CategoryId`,`Sort`,`CategoryPic`,`DataName`,`CategoryExtends`,`IsExpertiseDescription`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement,
          ExpertCategory value) {
        // Bind indices 1 to 6 follow the column order in the INSERT string. A null field binds
        // NULL.
        if (value.getCategoryId() == null) {
          statement.W(1);
        } else {
          statement.E(1, value.getCategoryId());
        }
        if (value.getSort() == null) {
          statement.W(2);
        } else {
          statement.O(2, value.getSort());
        }
        if (value.getCategoryPic() == null) {
          statement.W(3);
        } else {
          statement.E(3, value.getCategoryPic());
        }
        if (value.getDataName() == null) {
          statement.W(4);
        } else {
          statement.E(4, value.getDataName());
        }
        if (value.getCategoryExtends() == null) {
          statement.W(5);
        } else {
          statement.E(5, value.getCategoryExtends());
        }
        // The boolean is stored as an integer through JsonHelper. A null result binds NULL, and
        // getCategory and getAll read it back with integerToBoolean.
        final Integer _tmp = JsonHelper.booleanToInteger(value.getIsExpertiseDescription());
        if (_tmp == null) {
          statement.W(6);
        } else {
          statement.O(6, _tmp);
        }
      }
    };
    this.__deletionAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String d() {
        return "DELETE FROM expertCategory";
      }
    };
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt =__deletionAdapter.acquire();
    __db.beginTransaction();
    try {
      _stmt.i();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the shared statement for reuse, even when the delete throws.
      __deletionAdapter.release(_stmt);
    }
  }

  @Override
  public void insertAll(List<ExpertCategory> expertCategories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapter.insert(expertCategories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<String> getCategoryIdsByExtends(String categoryId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT CategoryId FROM expertCategory WHERE CategoryExtends = ? ", 1);
    // A null id binds NULL, and in SQL "= NULL" matches no row, so the result is then an empty
    // list.
    if (categoryId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, categoryId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
    try {
      // Sized to the row count, so the list does not grow while reading.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Column 0 is the only selected column, CategoryId.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ExpertCategory> getCategoryIdsAndNames() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT CategoryId,DataName FROM expertCategory ", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfCategoryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "CategoryId");
      final int _cursorIndexOfDataName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "DataName");
      // Only CategoryId and DataName are filled. The other fields keep whatever a new
      // ExpertCategory holds.
      final List<ExpertCategory> _result = new ArrayList<ExpertCategory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ExpertCategory _item;
        _item = new ExpertCategory();
        final String _tmpCategoryId;
        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpDataName;
        _tmpDataName = _cursor.getString(_cursorIndexOfDataName);
        _item.setDataName(_tmpDataName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getCategoryIdBySort(int sort) {
    // If several rows share a Sort, the query does not fix which one is returned. Returns null
    // when none match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT CategoryId FROM expertCategory WHERE Sort = ? Limit 1 ", 1);
    _statement.bindLong(1, sort);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ExpertCategory getCategory(String categoryId) {
    // Returns null when no row matches, or when categoryId is null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM expertCategory WHERE CategoryId = ? ORDER BY CategoryId limit 1", 1);
    if (categoryId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, categoryId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfCategoryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "CategoryId");
      final int _cursorIndexOfSort = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Sort");
      final int _cursorIndexOfCategoryPic = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "CategoryPic");
      final int _cursorIndexOfDataName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "DataName");
      final int _cursorIndexOfCategoryExtends = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "CategoryExtends");
      final int _cursorIndexOfIsExpertiseDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "IsExpertiseDescription");
      final ExpertCategory _result;
      if(_cursor.moveToFirst()) {
        _result = new ExpertCategory();
        final String _tmpCategoryId;
        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _result.setCategoryId(_tmpCategoryId);
        final Integer _tmpSort;
        // isNull is checked first, so a NULL Sort stays null instead of becoming a number.
        if (_cursor.isNull(_cursorIndexOfSort)) {
          _tmpSort = null;
        } else {
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        }
        _result.setSort(_tmpSort);
        final String _tmpCategoryPic;
        _tmpCategoryPic = _cursor.getString(_cursorIndexOfCategoryPic);
        _result.setCategoryPic(_tmpCategoryPic);
        final String _tmpDataName;
        _tmpDataName = _cursor.getString(_cursorIndexOfDataName);
        _result.setDataName(_tmpDataName);
        final String _tmpCategoryExtends;
        _tmpCategoryExtends = _cursor.getString(_cursorIndexOfCategoryExtends);
        _result.setCategoryExtends(_tmpCategoryExtends);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsExpertiseDescription)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsExpertiseDescription);
        }
        _result.setIsExpertiseDescription(JsonHelper.integerToBoolean(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getFirstCategoryIdByExtends(String categoryId) {
    // The child with the lowest Sort. SQLite sorts NULL first in ascending order, so a child with
    // no Sort comes first. Returns null when there is no child.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT CategoryId FROM expertCategory WHERE CategoryExtends = ?  ORDER BY Sort ASC Limit 1 ", 1);
    if (categoryId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, categoryId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ExpertCategory> getAll() {
    // Despite the name, returns only top-level rows, those with no CategoryExtends, ordered by
    // Sort.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM expertCategory WHERE CategoryExtends IS NULL ORDER BY Sort ASC", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfCategoryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "CategoryId");
      final int _cursorIndexOfSort = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Sort");
      final int _cursorIndexOfCategoryPic = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "CategoryPic");
      final int _cursorIndexOfDataName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "DataName");
      final int _cursorIndexOfCategoryExtends = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "CategoryExtends");
      final int _cursorIndexOfIsExpertiseDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "IsExpertiseDescription");
      final List<ExpertCategory> _result = new ArrayList<ExpertCategory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ExpertCategory _item;
        _item = new ExpertCategory();
        final String _tmpCategoryId;
        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        _item.setCategoryId(_tmpCategoryId);
        final Integer _tmpSort;
        if (_cursor.isNull(_cursorIndexOfSort)) {
          _tmpSort = null;
        } else {
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        }
        _item.setSort(_tmpSort);
        final String _tmpCategoryPic;
        _tmpCategoryPic = _cursor.getString(_cursorIndexOfCategoryPic);
        _item.setCategoryPic(_tmpCategoryPic);
        final String _tmpDataName;
        _tmpDataName = _cursor.getString(_cursorIndexOfDataName);
        _item.setDataName(_tmpDataName);
        final String _tmpCategoryExtends;
        _tmpCategoryExtends = _cursor.getString(_cursorIndexOfCategoryExtends);
        _item.setCategoryExtends(_tmpCategoryExtends);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsExpertiseDescription)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsExpertiseDescription);
        }
        _item.setIsExpertiseDescription(JsonHelper.integerToBoolean(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
