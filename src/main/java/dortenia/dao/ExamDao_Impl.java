/*
 * Room-backed implementation of ExamDao over the exam table. The constructor compiles insert,
 * delete-by-id, update-by-id and delete-all statements once against the given RoomDatabase. Each
 * query method builds a pooled RoomSQLiteQuery, runs it through DBUtil.query and maps the first
 * cursor row into an Exam. Both binders and both row readers convert isFromPelvoLix to an integer
 * and optionalValue to a JSON string through JsonHelper. A column change must therefore be made
 * the same way in the insert binder, the update binder and both readers. Every cursor and pooled
 * query is released in a finally block.
 */
package dortenia.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;

import app.data.JsonHelper;

import java.util.List;
import java.util.Map;

public final class ExamDao_Impl implements ExamDao {
  /**
   * Database that every statement and query here runs against; it also owns the transactions
   * opened by insertAll and deleteAll.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole Exam per row with INSERT OR REPLACE, so a row that conflicts on a unique key is
   * replaced instead of raising an error.
   */
  private final EntityInsertionAdapter<Exam> __insertionAdapterOfExam;

  /**
   * Deletes one row identified only by the Exam's id; no other field is bound.
   */
  private final EntityDeletionOrUpdateAdapter<Exam> __deletionAdapterOfExam;

  /**
   * Rewrites every column of the row whose id equals the Exam's id.
   */
  private final EntityDeletionOrUpdateAdapter<Exam> __updateAdapterOfExam;

  /**
   * Compiled DELETE FROM exam statement, reused across deleteAll calls through acquire and
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ExamDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExam = new EntityInsertionAdapter<Exam>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes placeholder positions 1 to 20 in bind below; adding or
        // moving a column means renumbering every bind call after it.
        return "INSERT OR REPLACE INTO `exam`(`id`,`language`,`version`,`examId`,`examTag`,`examSubTag`,`unit`,`unitType`,`head`,`content`,`examUpperLimit`,`examLowerLimit`,`memo`,`visitDate`,`hospitalName`,`referenceValue`,`pelvoLixExamName`,`isFromPelvoLix`,`pelvoLixCode`,`optionalValue`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Exam value) {
        // Each nullable field gets an explicit bindNull, because unboxing a null Integer or Double
        // for bindLong or bindDouble would throw; for example, an Exam with no version stores NULL
        // at position 3.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.language == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.language);
        }
        if (value.getVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getVersion());
        }
        if (value.getExamId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExamId());
        }
        if (value.getExamTag() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExamTag());
        }
        if (value.getExamSubTag() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExamSubTag());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUnit());
        }
        if (value.getUnitType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUnitType());
        }
        if (value.getHead() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getHead());
        }
        if (value.getContent() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getContent());
        }
        // The limits are bound as doubles, so they are stored as floating-point values and read
        // back with getDouble.
        if (value.getExamUpperLimit() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getExamUpperLimit());
        }
        if (value.getExamLowerLimit() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getExamLowerLimit());
        }
        if (value.getMemo() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMemo());
        }
        if (value.getVisitDate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVisitDate());
        }
        if (value.getHospitalName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getHospitalName());
        }
        if (value.getReferenceValue() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getReferenceValue());
        }
        if (value.getPelvoLixExamName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPelvoLixExamName());
        }
        // isFromPelvoLix is converted by JsonHelper.booleanToInteger before binding; a null result
        // stores NULL, and the readers reverse it with integerToBoolean.
        final Integer _tmp = JsonHelper.booleanToInteger(value.getIsFromPelvoLix());
        if (_tmp == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp);
        }
        if (value.getPelvoLixCode() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPelvoLixCode());
        }
        // The optionalValue map is serialised to a JSON string for column 20 and parsed back by
        // JsonHelper.jsonToStringMap when read.
        final String _tmp_1 = JsonHelper.mapToJson(value.getOptionalValue());
        if (_tmp_1 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfExam = new EntityDeletionOrUpdateAdapter<Exam>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row; an Exam with a null id binds NULL, and because id = NULL
        // is never true in SQL, nothing is deleted.
        return "DELETE FROM `exam` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Exam value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    this.__updateAdapterOfExam = new EntityDeletionOrUpdateAdapter<Exam>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops and undoes this statement if it breaks a constraint. The id
        // appears twice: position 1 sets it, and position 21 selects the row in the WHERE clause.
        return "UPDATE OR ABORT `exam` SET `id` = ?,`language` = ?,`version` = ?,`examId` = ?,`examTag` = ?,`examSubTag` = ?,`unit` = ?,`unitType` = ?,`head` = ?,`content` = ?,`examUpperLimit` = ?,`examLowerLimit` = ?,`memo` = ?,`visitDate` = ?,`hospitalName` = ?,`referenceValue` = ?,`pelvoLixExamName` = ?,`isFromPelvoLix` = ?,`pelvoLixCode` = ?,`optionalValue` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Exam value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.language == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.language);
        }
        if (value.getVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getVersion());
        }
        if (value.getExamId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExamId());
        }
        if (value.getExamTag() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExamTag());
        }
        if (value.getExamSubTag() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExamSubTag());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUnit());
        }
        if (value.getUnitType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUnitType());
        }
        if (value.getHead() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getHead());
        }
        if (value.getContent() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getContent());
        }
        if (value.getExamUpperLimit() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getExamUpperLimit());
        }
        if (value.getExamLowerLimit() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getExamLowerLimit());
        }
        if (value.getMemo() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMemo());
        }
        if (value.getVisitDate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVisitDate());
        }
        if (value.getHospitalName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getHospitalName());
        }
        if (value.getReferenceValue() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getReferenceValue());
        }
        if (value.getPelvoLixExamName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPelvoLixExamName());
        }
        final Integer _tmp = JsonHelper.booleanToInteger(value.getIsFromPelvoLix());
        if (_tmp == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp);
        }
        if (value.getPelvoLixCode() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPelvoLixCode());
        }
        final String _tmp_1 = JsonHelper.mapToJson(value.getOptionalValue());
        if (_tmp_1 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_1);
        }
        // Position 21 is the WHERE id = ? placeholder and reuses the Exam's own id, so the row is
        // updated in place; a null id matches no row.
        if (value.id == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.id);
        }
      }
    };
    // Removes every row with no WHERE clause, so nothing needs binding before it runs.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM exam";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<Exam> examList) {
    // Room's guard, which throws if this blocking call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The whole list is inserted in one transaction. If any row fails, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row from this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfExam.insert(examList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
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
  public Integer getMaxVersion() {
    // MAX ignores NULL versions, so versions 3, 7 and NULL give 7. An empty table, or one holding
    // only NULL versions, still returns one row containing NULL, which becomes a null result.
    final String _sql = "SELECT MAX(version) FROM exam";
    // The second argument is the number of bind arguments, zero here; the pooled query is released
    // in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final Integer _result;
      // The isNull check keeps a NULL maximum as null instead of reading it as a number; the outer
      // else covers a cursor with no rows.
      if(_cursor.moveToFirst()) {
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
      _statement.release();
    }
  }

  @Override
  public Exam findByTagsAndExamId(String examTag, String subTag, String examId) {
    // Plain equality on all three columns. A null argument is bound as NULL, and column = NULL is
    // never true in SQL, so any null argument makes the method return null.
    final String _sql = "SELECT * FROM exam WHERE examTag = ? AND examSubTag = ? AND examId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Arguments are bound in placeholder order: examTag at 1, subTag at 2 and examId at 3,
    // matching the count of 3 passed to acquire.
    int _argIndex = 1;
    if (examTag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, examTag);
    }
    _argIndex = 2;
    if (subTag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subTag);
    }
    _argIndex = 3;
    if (examId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, examId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once per call, so the column order of SELECT * does
      // not matter; a missing column throws instead of reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
      final int _cursorIndexOfExamTag = CursorUtil.getColumnIndexOrThrow(_cursor, "examTag");
      final int _cursorIndexOfExamSubTag = CursorUtil.getColumnIndexOrThrow(_cursor, "examSubTag");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfUnitType = CursorUtil.getColumnIndexOrThrow(_cursor, "unitType");
      final int _cursorIndexOfHead = CursorUtil.getColumnIndexOrThrow(_cursor, "head");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfExamUpperLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "examUpperLimit");
      final int _cursorIndexOfExamLowerLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "examLowerLimit");
      final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "memo");
      final int _cursorIndexOfVisitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visitDate");
      final int _cursorIndexOfHospitalName = CursorUtil.getColumnIndexOrThrow(_cursor, "hospitalName");
      final int _cursorIndexOfReferenceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceValue");
      final int _cursorIndexOfPelvoLixExamName = CursorUtil.getColumnIndexOrThrow(_cursor, "pelvoLixExamName");
      final int _cursorIndexOfIsFromPelvoLix = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromPelvoLix");
      final int _cursorIndexOfPelvoLixCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pelvoLixCode");
      final int _cursorIndexOfOptionalValue = CursorUtil.getColumnIndexOrThrow(_cursor, "optionalValue");
      final Exam _result;
      // Only the first row is mapped. With several matches and no ORDER BY, which row is returned
      // is not fixed, and no match gives null.
      if(_cursor.moveToFirst()) {
        _result = new Exam();
        // Numeric columns are checked with isNull, so a NULL stays null in the Integer or Double
        // field instead of being read as a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        // id and language are assigned directly as fields; the remaining columns go through
        // setters.
        _result.language = _cursor.getString(_cursorIndexOfLanguage);
        final Integer _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        }
        _result.setVersion(_tmpVersion);
        final String _tmpExamId;
        _tmpExamId = _cursor.getString(_cursorIndexOfExamId);
        _result.setExamId(_tmpExamId);
        final String _tmpExamTag;
        _tmpExamTag = _cursor.getString(_cursorIndexOfExamTag);
        _result.setExamTag(_tmpExamTag);
        final String _tmpExamSubTag;
        _tmpExamSubTag = _cursor.getString(_cursorIndexOfExamSubTag);
        _result.setExamSubTag(_tmpExamSubTag);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        _result.setUnit(_tmpUnit);
        final String _tmpUnitType;
        _tmpUnitType = _cursor.getString(_cursorIndexOfUnitType);
        _result.setUnitType(_tmpUnitType);
        final String _tmpHead;
        _tmpHead = _cursor.getString(_cursorIndexOfHead);
        _result.setHead(_tmpHead);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
        final Double _tmpExamUpperLimit;
        if (_cursor.isNull(_cursorIndexOfExamUpperLimit)) {
          _tmpExamUpperLimit = null;
        } else {
          _tmpExamUpperLimit = _cursor.getDouble(_cursorIndexOfExamUpperLimit);
        }
        _result.setExamUpperLimit(_tmpExamUpperLimit);
        final Double _tmpExamLowerLimit;
        if (_cursor.isNull(_cursorIndexOfExamLowerLimit)) {
          _tmpExamLowerLimit = null;
        } else {
          _tmpExamLowerLimit = _cursor.getDouble(_cursorIndexOfExamLowerLimit);
        }
        _result.setExamLowerLimit(_tmpExamLowerLimit);
        final String _tmpMemo;
        _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
        _result.setMemo(_tmpMemo);
        final String _tmpVisitDate;
        _tmpVisitDate = _cursor.getString(_cursorIndexOfVisitDate);
        _result.setVisitDate(_tmpVisitDate);
        final String _tmpHospitalName;
        _tmpHospitalName = _cursor.getString(_cursorIndexOfHospitalName);
        _result.setHospitalName(_tmpHospitalName);
        final String _tmpReferenceValue;
        _tmpReferenceValue = _cursor.getString(_cursorIndexOfReferenceValue);
        _result.setReferenceValue(_tmpReferenceValue);
        final String _tmpPelvoLixExamName;
        _tmpPelvoLixExamName = _cursor.getString(_cursorIndexOfPelvoLixExamName);
        _result.setPelvoLixExamName(_tmpPelvoLixExamName);
        final Boolean _tmpIsFromPelvoLix;
        final Integer _tmp;
        // The stored integer is turned back into a Boolean by JsonHelper.integerToBoolean,
        // mirroring booleanToInteger in the binders; a NULL column passes null in.
        if (_cursor.isNull(_cursorIndexOfIsFromPelvoLix)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsFromPelvoLix);
        }
        _tmpIsFromPelvoLix = JsonHelper.integerToBoolean(_tmp);
        _result.setIsFromPelvoLix(_tmpIsFromPelvoLix);
        final String _tmpPelvoLixCode;
        _tmpPelvoLixCode = _cursor.getString(_cursorIndexOfPelvoLixCode);
        _result.setPelvoLixCode(_tmpPelvoLixCode);
        final Map<String, String> _tmpOptionalValue;
        final String _tmp_1;
        // optionalValue is read as JSON text and parsed into a String map by
        // JsonHelper.jsonToStringMap.
        _tmp_1 = _cursor.getString(_cursorIndexOfOptionalValue);
        _tmpOptionalValue = JsonHelper.jsonToStringMap(_tmp_1);
        _result.setOptionalValue(_tmpOptionalValue);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    // COUNT(examId) counts only rows whose examId is not NULL, so five rows with one NULL examId
    // give 4. The aggregate always yields one row, so the 0 branch is a fallback.
    final String _sql = "SELECT COUNT(examId) FROM exam";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Exam findByExamId(String examId) {
    // Matches on examId alone, across every tag and sub-tag; a null examId binds NULL and matches
    // nothing.
    final String _sql = "SELECT * FROM exam WHERE examId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (examId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, examId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Uses the same by-name column lookup and row mapping as findByTagsAndExamId, so a schema
      // change must be applied to both readers.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
      final int _cursorIndexOfExamTag = CursorUtil.getColumnIndexOrThrow(_cursor, "examTag");
      final int _cursorIndexOfExamSubTag = CursorUtil.getColumnIndexOrThrow(_cursor, "examSubTag");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfUnitType = CursorUtil.getColumnIndexOrThrow(_cursor, "unitType");
      final int _cursorIndexOfHead = CursorUtil.getColumnIndexOrThrow(_cursor, "head");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfExamUpperLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "examUpperLimit");
      final int _cursorIndexOfExamLowerLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "examLowerLimit");
      final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "memo");
      final int _cursorIndexOfVisitDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visitDate");
      final int _cursorIndexOfHospitalName = CursorUtil.getColumnIndexOrThrow(_cursor, "hospitalName");
      final int _cursorIndexOfReferenceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceValue");
      final int _cursorIndexOfPelvoLixExamName = CursorUtil.getColumnIndexOrThrow(_cursor, "pelvoLixExamName");
      final int _cursorIndexOfIsFromPelvoLix = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromPelvoLix");
      final int _cursorIndexOfPelvoLixCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pelvoLixCode");
      final int _cursorIndexOfOptionalValue = CursorUtil.getColumnIndexOrThrow(_cursor, "optionalValue");
      final Exam _result;
      // Only the first matching row is read. When the same examId exists under several tags, which
      // row comes back is not fixed, and no match returns null.
      if(_cursor.moveToFirst()) {
        _result = new Exam();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        _result.language = _cursor.getString(_cursorIndexOfLanguage);
        final Integer _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        }
        _result.setVersion(_tmpVersion);
        final String _tmpExamId;
        _tmpExamId = _cursor.getString(_cursorIndexOfExamId);
        _result.setExamId(_tmpExamId);
        final String _tmpExamTag;
        _tmpExamTag = _cursor.getString(_cursorIndexOfExamTag);
        _result.setExamTag(_tmpExamTag);
        final String _tmpExamSubTag;
        _tmpExamSubTag = _cursor.getString(_cursorIndexOfExamSubTag);
        _result.setExamSubTag(_tmpExamSubTag);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        _result.setUnit(_tmpUnit);
        final String _tmpUnitType;
        _tmpUnitType = _cursor.getString(_cursorIndexOfUnitType);
        _result.setUnitType(_tmpUnitType);
        final String _tmpHead;
        _tmpHead = _cursor.getString(_cursorIndexOfHead);
        _result.setHead(_tmpHead);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
        final Double _tmpExamUpperLimit;
        if (_cursor.isNull(_cursorIndexOfExamUpperLimit)) {
          _tmpExamUpperLimit = null;
        } else {
          _tmpExamUpperLimit = _cursor.getDouble(_cursorIndexOfExamUpperLimit);
        }
        _result.setExamUpperLimit(_tmpExamUpperLimit);
        final Double _tmpExamLowerLimit;
        if (_cursor.isNull(_cursorIndexOfExamLowerLimit)) {
          _tmpExamLowerLimit = null;
        } else {
          _tmpExamLowerLimit = _cursor.getDouble(_cursorIndexOfExamLowerLimit);
        }
        _result.setExamLowerLimit(_tmpExamLowerLimit);
        final String _tmpMemo;
        _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
        _result.setMemo(_tmpMemo);
        final String _tmpVisitDate;
        _tmpVisitDate = _cursor.getString(_cursorIndexOfVisitDate);
        _result.setVisitDate(_tmpVisitDate);
        final String _tmpHospitalName;
        _tmpHospitalName = _cursor.getString(_cursorIndexOfHospitalName);
        _result.setHospitalName(_tmpHospitalName);
        final String _tmpReferenceValue;
        _tmpReferenceValue = _cursor.getString(_cursorIndexOfReferenceValue);
        _result.setReferenceValue(_tmpReferenceValue);
        final String _tmpPelvoLixExamName;
        _tmpPelvoLixExamName = _cursor.getString(_cursorIndexOfPelvoLixExamName);
        _result.setPelvoLixExamName(_tmpPelvoLixExamName);
        final Boolean _tmpIsFromPelvoLix;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsFromPelvoLix)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsFromPelvoLix);
        }
        _tmpIsFromPelvoLix = JsonHelper.integerToBoolean(_tmp);
        _result.setIsFromPelvoLix(_tmpIsFromPelvoLix);
        final String _tmpPelvoLixCode;
        _tmpPelvoLixCode = _cursor.getString(_cursorIndexOfPelvoLixCode);
        _result.setPelvoLixCode(_tmpPelvoLixCode);
        final Map<String, String> _tmpOptionalValue;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfOptionalValue);
        _tmpOptionalValue = JsonHelper.jsonToStringMap(_tmp_1);
        _result.setOptionalValue(_tmpOptionalValue);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement here returns the pooled query for reuse on
      // every path, including a failed read.
      _cursor.close();
      _statement.release();
    }
  }
}
