package app.language.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.selvedex.wacare.SQLite.Language.data.Language;

import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class LanguageDaoImpl implements LanguageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Language> __insertionAdapterOfLanguage;

  private final SharedSQLiteStatement __deletionAdapterOfLanguage;

  public LanguageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLanguage = new EntityInsertionAdapter<Language>(__db) {
      @Override
      public String d() {
        // INSERT OR REPLACE makes a row that conflicts on a unique key replace the stored row
        // instead of failing.
        return "INSERT OR REPLACE INTO `systemLanguage`(`LanguageCode`,`DialectCode`,`DialectName`,`LanguageName`,`DisplayText`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void g(SupportSQLiteStatement statement, Language value) {
        // Each of the five columns binds NULL when its getter returns null. The indexes 1 to 5
        // follow the column order in the SQL above, so reordering one means reordering the other.
        if (value.getLanguageCode() == null) {
          statement.W(1);
        } else {
          statement.E(1, value.getLanguageCode());
        }
        if (value.getDialectCode() == null) {
          statement.W(2);
        } else {
          statement.E(2, value.getDialectCode());
        }
        if (value.getDialectName() == null) {
          statement.W(3);
        } else {
          statement.E(3, value.getDialectName());
        }
        if (value.getLanguageName() == null) {
          statement.W(4);
        } else {
          statement.E(4, value.getLanguageName());
        }
        if (value.getDisplayText() == null) {
          statement.W(5);
        } else {
          statement.E(5, value.getDisplayText());
        }
      }
    };
    this.__deletionAdapterOfLanguage = new SharedSQLiteStatement(__db) {
      @Override
      public String d() {
        return "DELETE FROM systemLanguage";
      }
    };
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before c() and handed back in finally after g(), whether execution
    // succeeds or throws.
    final SupportSQLiteStatement stmt = __deletionAdapterOfLanguage.a();
    __db.beginTransaction();
    try {
      stmt.i();
      // s() is reached only if the delete did not throw. g() runs in every case.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deletionAdapterOfLanguage.f(stmt);
    }
  }

  @Override
  public void insertAll(List<Language> languageList) {
    __db.assertNotSuspendingTransaction();
    // The whole list is written between one c() and g() pair, and s() runs only if no insert
    // threw.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLanguage.h(languageList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Language findByCodes(String languageCode, String dialectCode) {
    final String _sql = "SELECT * FROM systemLanguage WHERE LanguageCode = ? AND DialectCode  = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null code binds SQL NULL. In SQL, NULL = NULL is never true, so a null argument always
    // yields a null result.
    int _argIndex = 1;
    if (languageCode == null) {
      _statement.W(_argIndex);
    } else {
      _statement.E(_argIndex, languageCode);
    }
    _argIndex = 2;
    if (dialectCode == null) {
      _statement.W(_argIndex);
    } else {
      _statement.E(_argIndex, dialectCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up by name once, before any row is read, so the table's column
      // order does not matter here.
      final int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "LanguageCode");
      final int _cursorIndexOfDialectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "DialectCode");
      final int _cursorIndexOfDialectName = CursorUtil.getColumnIndexOrThrow(_cursor, "DialectName");
      final int _cursorIndexOfLanguageName = CursorUtil.getColumnIndexOrThrow(_cursor, "LanguageName");
      final int _cursorIndexOfDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "DisplayText");
      final Language _result;
      // Only the first matching row is read. Further matches are ignored.
      if(_cursor.moveToFirst()) {
        _result = new Language();
        _result.setLanguageCode(_cursor.getString(_cursorIndexOfLanguageCode));
        _result.setDialectCode(_cursor.getString(_cursorIndexOfDialectCode));
        _result.setDialectName(_cursor.getString(_cursorIndexOfDialectName));
        _result.setLanguageName(_cursor.getString(_cursorIndexOfLanguageName));
        _result.setDisplayText(_cursor.getString(_cursorIndexOfDisplayText));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Language> getAll() {
    final String _sql = "SELECT * FROM systemLanguage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "LanguageCode");
      final int _cursorIndexOfDialectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "DialectCode");
      final int _cursorIndexOfDialectName = CursorUtil.getColumnIndexOrThrow(_cursor, "DialectName");
      final int _cursorIndexOfLanguageName = CursorUtil.getColumnIndexOrThrow(_cursor, "LanguageName");
      final int _cursorIndexOfDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "DisplayText");
      // The list is presized to the row count. An empty table gives an empty list, never null.
      final List<Language> _result = new ArrayList<Language>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Language _item;
        _item = new Language();
        _item.setLanguageCode(_cursor.getString(_cursorIndexOfLanguageCode));
        _item.setDialectCode(_cursor.getString(_cursorIndexOfDialectCode));
        _item.setDialectName(_cursor.getString(_cursorIndexOfDialectName));
        _item.setLanguageName(_cursor.getString(_cursorIndexOfLanguageName));
        _item.setDisplayText(_cursor.getString(_cursorIndexOfDisplayText));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
