/*
 * Stores FamilyFriend records in the familyFriend table of a Room database and reads them back,
 * either as plain lists, as a single row, or as paging factories. The constructor builds one
 * whole-row insert adapter, one whole-row update adapter and a set of single-purpose UPDATE and
 * DELETE statements, all tied to the same RoomDatabase. Each write method binds its arguments to
 * one of these shared statements, runs it inside a transaction that commits only when execution
 * succeeds, and then hands the statement back. Each read method binds a pooled RoomSQLiteQuery,
 * maps every cursor row into a new FamilyFriend field by field, and then closes the cursor and
 * releases the query. Booleans and the two status-ball fields pass through JsonHelper in both
 * directions, so each write-side converter has to stay paired with its read-side converter.
 */
package app.db.friend;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;

import app.data.JsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements FamilyFriendDao with fixed SQL over the familyFriend table. Instances keep no
 * per-call state. The only shared state is the database and the statements built in the
 * constructor, which each method borrows with acquire and returns with release once its
 * transaction has ended.
 */
public final class FamilyFriendDaoImpl implements FamilyFriendDao{
  /**
   * The database that every adapter, shared statement and query in this class runs against. Its
   * beginTransaction and endTransaction calls bracket each write.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole FamilyFriend rows with INSERT OR REPLACE. A row whose key collides with an
   * existing one replaces that row instead of raising a conflict error. Both insert and insertAll
   * go through it.
   */
  private final EntityInsertionAdapter<FamilyFriend> __insertionAdapterOfFamilyFriend;

  /**
   * Rewrites every column of the row whose id matches the object's id. Its bind routine has to
   * follow the SET list and finish with the id for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<FamilyFriend> __updateAdapterOfFamilyFriend;

  /**
   * Shared by updateDetails and updateKeys. Both bind four key strings followed by the familyId
   * filter, in the same order.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePrivateKeys;

  /**
   * Backs updateContact. Parameter 1 is the nickname, 2 is userPicUri and 3 is the familyId
   * filter.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateNicknameAndPic;

  /**
   * Backs updateFavorite, which changes the liked column alone.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLiked;

  /**
   * Backs updateRelation, which changes likeCount alone.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLikeCount;

  /**
   * Backs updateRank. liked is parameter 1 and likeCount is parameter 2, matching the SET order.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLikedAndLikeCount;

  /**
   * Backs updateName, which changes nickname alone.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateNickname;

  /**
   * Backs updateEmergencyFlag, which writes isConcern as 1 or 0.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsConcern;

  /**
   * Backs updateStatus, which writes isNotify as 1 or 0.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsNotify;

  /**
   * Backs updateNickname, so that method writes the timeZone column.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTimeZone;

  /**
   * Backs updateProfile. It takes ten parameters, and the familyId appears both as a written value
   * and as the WHERE filter.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFamilyFriendInfo;

  /**
   * Backs deleteById. It removes every row that shares the given familyId, not only the first one.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByFamilyId;

  /**
   * Backs clear. It has no WHERE clause and no parameters, so it empties the whole table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Creates every adapter and shared statement up front against the given database. Each anonymous
   * class only supplies its SQL text, plus a bind routine for the two entity adapters. No method
   * can run before this constructor has filled all final fields.
   */
  public FamilyFriendDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFamilyFriend = new EntityInsertionAdapter<FamilyFriend>(__db) {
      @Override
      public String createQuery() {
        // Lists 22 columns and 22 placeholders. The bind routine below must fill positions 1 to 22
        // in exactly this column order, so adding a column means editing the list and shifting
        // every index that follows it.
        return "INSERT OR REPLACE INTO `familyFriend`(`id`,`familyId`,`nickname`,`userPicUri`,`isConcern`,`isNotify`,`likeCount`,`liked`,`viewType`,`cateBarTitleId`,`device`,`statusBallObject`,`statusBallModelList`,`familyPrivateRsaKey`,`familyPublicRsaKey`,`familyPublicEccKey`,`familyPrivateEccKey`,`updateTime`,`createTime`,`totalTaiPhysiologicalLevel`,`timeZone`,`isFriendShip`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FamilyFriend value) {
        // A null id is bound as NULL rather than skipped, so the statement always receives all 22
        // values and no position shifts.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        // A null familyId is stored as NULL. Such a row can never be reached by the familyId-keyed
        // update, delete or lookup methods, because familyId = NULL is never true in SQL.
        if (value.getFamilyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFamilyId());
        }
        // A NULL nickname sorts before every text value under the ORDER BY nickname ASC used by
        // several readers, since SQLite ranks NULL lowest.
        if (value.getNickname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickname());
        }
        if (value.getUserPicUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserPicUri());
        }
        final Integer _tmp;
        // The converter's result chooses the branch. If JsonHelper yields no integer for the
        // Boolean, isConcern receives NULL.
        _tmp = JsonHelper.booleanToInteger(value.getIsConcern());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Integer _tmp_1;
        // isNotify goes through the same Boolean converter as isConcern, so both are stored in the
        // same integer form.
        _tmp_1 = JsonHelper.booleanToInteger(value.getIsNotify());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        // likeCount is bound with no null check, unlike the reference fields around it. The same
        // holds for viewType at position 9.
        stmt.bindLong(7, value.getLikeCount());
        final Integer _tmp_2;
        // The getter is getIsLiked but the column is named liked. The readers reverse this pairing
        // through setIsLiked.
        _tmp_2 = JsonHelper.booleanToInteger(value.getIsLiked());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
        // viewType decides which reader sees the row. The friendship lists require 4 and
        // queryPaged requires 3.
        stmt.bindLong(9, value.getViewType());
        // getCateBarTitle feeds the column named cateBarTitleId. The readers map that column back
        // through setCateBarTitle.
        if (value.getCateBarTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCateBarTitle());
        }
        // updateProfile also writes this device column, taking the value from its des argument.
        if (value.getDevice() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDevice());
        }
        final String _tmp_3;
        // The status-ball object is stored as text from JsonHelper.jsonObjectToString. Readers
        // rebuild it with jsonToJsonObject, so the two must remain inverses of each other.
        _tmp_3 = JsonHelper.jsonObjectToString(value.getStatusBallObject());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        final String _tmp_4;
        // The status-ball list is stored as one JSON string produced by statusBallsToJson and
        // restored by jsonToStatusBalls.
        _tmp_4 = JsonHelper.statusBallsToJson(value.getStatusBallModelList());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_4);
        }
        // Positions 14 to 17 carry the four key strings in the order private RSA, public RSA,
        // public ECC, private ECC. This is the same order as the column list.
        if (value.getFamilyPrivateRsaKey() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFamilyPrivateRsaKey());
        }
        if (value.getFamilyPublicRsaKey() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFamilyPublicRsaKey());
        }
        if (value.getFamilyPublicEccKey() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getFamilyPublicEccKey());
        }
        if (value.getFamilyPrivateEccKey() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFamilyPrivateEccKey());
        }
        // Both timestamps are stored as the strings given. No parsing or format check happens
        // here, so any sorting or comparison on them is textual.
        if (value.getUpdateTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUpdateTime());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCreateTime());
        }
        // totalTaiPhysiologicalLevel is a nullable Integer, so it gets its own null branch before
        // bindLong. queryAllPaged sorts on this column.
        if (value.getTotalTaiPhysiologicalLevel() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getTotalTaiPhysiologicalLevel());
        }
        // timeZone is also written on its own by updateNickname, which only touches this column.
        if (value.getTimeZone() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTimeZone());
        }
        final Integer _tmp_5;
        // isFriendShip is the last column. The friendship readers filter on isFriendShip = 1, so a
        // row stored with NULL or 0 here never appears in their results.
        _tmp_5 = JsonHelper.booleanToInteger(value.getIsFriendShip());
        if (_tmp_5 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_5);
        }
      }
    };
    // Whole-row update keyed on the id column. UPDATE OR ABORT makes a constraint violation cancel
    // this statement and raise an error instead of skipping the row.
    this.__updateAdapterOfFamilyFriend = new EntityDeletionOrUpdateAdapter<FamilyFriend>(__db) {
      @Override
      public String createQuery() {
        // Uses the same 22 columns as the insert, followed by a 23rd placeholder for the WHERE id.
        // The positions bound below mirror the insert adapter one for one.
        return "UPDATE OR ABORT `familyFriend` SET `id` = ?,`familyId` = ?,`nickname` = ?,`userPicUri` = ?,`isConcern` = ?,`isNotify` = ?,`likeCount` = ?,`liked` = ?,`viewType` = ?,`cateBarTitleId` = ?,`device` = ?,`statusBallObject` = ?,`statusBallModelList` = ?,`familyPrivateRsaKey` = ?,`familyPublicRsaKey` = ?,`familyPublicEccKey` = ?,`familyPrivateEccKey` = ?,`updateTime` = ?,`createTime` = ?,`totalTaiPhysiologicalLevel` = ?,`timeZone` = ?,`isFriendShip` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FamilyFriend value) {
        // The id is bound both as a SET value and in the WHERE clause. Because both come from the
        // same object, the matched row keeps its id.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.getFamilyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFamilyId());
        }
        // From here to position 22 the bindings repeat the insert adapter. A change to any
        // column's conversion has to be made in both adapters, or updated rows would read back
        // differently from inserted ones.
        if (value.getNickname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickname());
        }
        if (value.getUserPicUri() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserPicUri());
        }
        final Integer _tmp;
        _tmp = JsonHelper.booleanToInteger(value.getIsConcern());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = JsonHelper.booleanToInteger(value.getIsNotify());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        // As in the insert adapter, likeCount and viewType are bound without null checks.
        stmt.bindLong(7, value.getLikeCount());
        final Integer _tmp_2;
        _tmp_2 = JsonHelper.booleanToInteger(value.getIsLiked());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
        stmt.bindLong(9, value.getViewType());
        if (value.getCateBarTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCateBarTitle());
        }
        if (value.getDevice() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDevice());
        }
        final String _tmp_3;
        _tmp_3 = JsonHelper.jsonObjectToString(value.getStatusBallObject());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        final String _tmp_4;
        // This serialization must match the insert adapter, so that a row updated in place decodes
        // the same way as a row that was inserted.
        _tmp_4 = JsonHelper.statusBallsToJson(value.getStatusBallModelList());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_4);
        }
        // Since this update sets every column, the keys written here replace whatever updateKeys
        // or updateDetails stored earlier for that row.
        if (value.getFamilyPrivateRsaKey() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFamilyPrivateRsaKey());
        }
        if (value.getFamilyPublicRsaKey() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFamilyPublicRsaKey());
        }
        if (value.getFamilyPublicEccKey() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getFamilyPublicEccKey());
        }
        if (value.getFamilyPrivateEccKey() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFamilyPrivateEccKey());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUpdateTime());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCreateTime());
        }
        if (value.getTotalTaiPhysiologicalLevel() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getTotalTaiPhysiologicalLevel());
        }
        if (value.getTimeZone() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTimeZone());
        }
        final Integer _tmp_5;
        _tmp_5 = JsonHelper.booleanToInteger(value.getIsFriendShip());
        if (_tmp_5 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_5);
        }
        // id again for the WHERE clause
        if (value.id == null) {
          // With a null id the WHERE clause becomes id = NULL, which SQL never treats as true, so
          // no row is updated.
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.id);
        }
      }
    };
    // The five placeholders are the four key values followed by the familyId filter. Both methods
    // that share this statement bind in that order.
    this.__preparedStmtOfUpdatePrivateKeys = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE familyFriend SET familyPrivateRsaKey = ?, familyPublicRsaKey = ?, familyPublicEccKey = ?, familyPrivateEccKey = ? WHERE familyId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNicknameAndPic = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders are nickname, then userPicUri, then the familyId filter.
        final String _query = "UPDATE familyFriend SET nickname = ?, userPicUri= ? WHERE familyId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLiked = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Like every statement below except the full delete, this one matches by familyId, so
        // every row sharing that familyId receives the new value.
        final String _query = "UPDATE familyFriend SET liked = ? WHERE familyId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLikeCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE familyFriend SET likeCount = ? WHERE familyId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLikedAndLikeCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both columns change in one statement, so no reader can see liked updated while likeCount
        // still holds its old value.
        final String _query = "UPDATE familyFriend SET liked = ?,likeCount = ? WHERE familyId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNickname = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE familyFriend SET nickname = ? WHERE familyId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsConcern = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE familyFriend SET isConcern = ? WHERE familyId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsNotify = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE familyFriend SET isNotify = ? WHERE familyId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTimeZone = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE familyFriend SET timeZone = ? WHERE familyId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFamilyFriendInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rewrites nine columns of every row with the given familyId. Columns not listed here keep
        // their stored values, including the keys, likeCount, liked, timeZone and the status
        // balls.
        final String _query = "UPDATE familyFriend SET familyId = ?,nickname = ?,isConcern = ?,userPicUri = ?,device = ?,updateTime = ?,createTime = ?,viewType = ?,isFriendShip = ?   WHERE familyId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByFamilyId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM familyFriend WHERE familyId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM familyFriend";
        return _query;
      }
    };
  }

  @Override
  public void clear() {
    // Room checks here that the call is not made from inside a suspending coroutine transaction,
    // where a blocking call like this is not allowed, and throws if it is.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Marking the transaction successful before endTransaction is what makes endTransaction
      // commit. If executeUpdateDelete throws, this line is skipped and the transaction rolls
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement even after an exception. Without it the shared
      // statement would stay marked as in use, and each later acquire would have to build a fresh
      // one.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insertAll(List<FamilyFriend> familyFriendLists) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFamilyFriend.insert(familyFriendLists);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStatus(String familyId, boolean isNotify) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsNotify.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isNotify ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null familyId is bound as NULL. familyId = NULL never matches, so the update touches no
    // rows.
    if (familyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, familyId);
    }
    // All binding is done before the transaction opens. Only the execution itself runs inside the
    // transaction.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsNotify.release(_stmt);
    }
  }

  @Override
  public void deleteById(String familyId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFamilyId.acquire();
    int _argIndex = 1;
    if (familyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, familyId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByFamilyId.release(_stmt);
    }
  }

  @Override
  public void updateName(String familyId, String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNickname.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (familyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, familyId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNickname.release(_stmt);
    }
  }

  @Override
  public void updateRelation(String familyId, Integer likeCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLikeCount.acquire();
    int _argIndex = 1;
    if (likeCount == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, likeCount);
    }
    _argIndex = 2;
    if (familyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, familyId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLikeCount.release(_stmt);
    }
  }

  @Override
  public DataSource.Factory<Integer, FamilyFriend> queryPagedByName(String nickname) {
    final String _sql = "SELECT * FROM familyFriend WHERE isFriendShip = 1 AND viewType = 4 AND nickname Like ?  ORDER BY nickname ASC";
    // The query and its bound argument are built once, when the factory is requested. Every data
    // source the factory later creates reuses this same statement object.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (nickname == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nickname);
    }
    return new DataSource.Factory<Integer, FamilyFriend>() {
      @Override
      public LimitOffsetDataSource<FamilyFriend> create() {
        // Naming the familyFriend table lets the data source be invalidated whenever that table
        // changes, so fresh pages load after any write in this class. The false argument means the
        // count and page queries are not wrapped in a transaction.
        return new LimitOffsetDataSource<FamilyFriend>(__db, _statement, false, "familyFriend") {
          @Override
          protected List<FamilyFriend> convertRows(android.database.Cursor cursor) {
            // Column positions are looked up by name once per converted page instead of being
            // assumed from SELECT *, so the table's physical column order does not matter. A
            // missing column throws here, before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfFamilyId = CursorUtil.getColumnIndexOrThrow(cursor, "familyId");
            final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
            final int _cursorIndexOfUserPicUri = CursorUtil.getColumnIndexOrThrow(cursor, "userPicUri");
            final int _cursorIndexOfIsConcern = CursorUtil.getColumnIndexOrThrow(cursor, "isConcern");
            final int _cursorIndexOfIsNotify = CursorUtil.getColumnIndexOrThrow(cursor, "isNotify");
            final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(cursor, "likeCount");
            final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
            final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(cursor, "viewType");
            final int _cursorIndexOfCateBarTitle = CursorUtil.getColumnIndexOrThrow(cursor, "cateBarTitleId");
            final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(cursor, "device");
            final int _cursorIndexOfStatusBallObject = CursorUtil.getColumnIndexOrThrow(cursor, "statusBallObject");
            final int _cursorIndexOfStatusBallModelList = CursorUtil.getColumnIndexOrThrow(cursor, "statusBallModelList");
            final int _cursorIndexOfFamilyPrivateRsaKey = CursorUtil.getColumnIndexOrThrow(cursor, "familyPrivateRsaKey");
            final int _cursorIndexOfFamilyPublicRsaKey = CursorUtil.getColumnIndexOrThrow(cursor, "familyPublicRsaKey");
            final int _cursorIndexOfFamilyPublicEccKey = CursorUtil.getColumnIndexOrThrow(cursor, "familyPublicEccKey");
            final int _cursorIndexOfFamilyPrivateEccKey = CursorUtil.getColumnIndexOrThrow(cursor, "familyPrivateEccKey");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            final int _cursorIndexOfTotalTaiPhysiologicalLevel = CursorUtil.getColumnIndexOrThrow(cursor, "totalTaiPhysiologicalLevel");
            final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(cursor, "timeZone");
            final int _cursorIndexOfIsFriendShip = CursorUtil.getColumnIndexOrThrow(cursor, "isFriendShip");
            // The list is pre-sized to the cursor's row count. On an empty page the loop is
            // skipped and an empty list is returned.
            final List<FamilyFriend> _result = new ArrayList<FamilyFriend>(cursor.getCount());
            while(cursor.moveToNext()) {
              final FamilyFriend _item;
              _item = new FamilyFriend();
              // id is nullable in the entity, so a SQL NULL maps to a null id instead of a number.
              if (cursor.isNull(_cursorIndexOfId)) {
                _item.id = null;
              } else {
                _item.id = cursor.getInt(_cursorIndexOfId);
              }
              final String _tmpFamilyId;
              // String columns need no null branch because Android's getString yields null for a
              // NULL column, which is passed straight to the setter.
              _tmpFamilyId = cursor.getString(_cursorIndexOfFamilyId);
              _item.setFamilyId(_tmpFamilyId);
              final String _tmpNickname;
              _tmpNickname = cursor.getString(_cursorIndexOfNickname);
              _item.setNickname(_tmpNickname);
              final String _tmpUserPicUri;
              _tmpUserPicUri = cursor.getString(_cursorIndexOfUserPicUri);
              _item.setUserPicUri(_tmpUserPicUri);
              final Boolean _tmpIsConcern;
              final Integer _tmp;
              // Each flag column is read as a nullable Integer and handed to
              // JsonHelper.integerToBoolean, the reverse of the converter used on write. A SQL
              // NULL reaches the converter as null.
              if (cursor.isNull(_cursorIndexOfIsConcern)) {
                _tmp = null;
              } else {
                _tmp = cursor.getInt(_cursorIndexOfIsConcern);
              }
              _tmpIsConcern = JsonHelper.integerToBoolean(_tmp);
              _item.setIsConcern(_tmpIsConcern);
              final Boolean _tmpIsNotify;
              final Integer _tmp_1;
              if (cursor.isNull(_cursorIndexOfIsNotify)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getInt(_cursorIndexOfIsNotify);
              }
              _tmpIsNotify = JsonHelper.integerToBoolean(_tmp_1);
              _item.setIsNotify(_tmpIsNotify);
              final int _tmpLikeCount;
              // likeCount and viewType are read with getInt and no null check, mirroring how they
              // are bound without one.
              _tmpLikeCount = cursor.getInt(_cursorIndexOfLikeCount);
              _item.setLikeCount(_tmpLikeCount);
              final Boolean _tmpIsLiked;
              final Integer _tmp_2;
              if (cursor.isNull(_cursorIndexOfIsLiked)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getInt(_cursorIndexOfIsLiked);
              }
              _tmpIsLiked = JsonHelper.integerToBoolean(_tmp_2);
              _item.setIsLiked(_tmpIsLiked);
              final int _tmpViewType;
              _tmpViewType = cursor.getInt(_cursorIndexOfViewType);
              _item.setViewType(_tmpViewType);
              final String _tmpCateBarTitle;
              _tmpCateBarTitle = cursor.getString(_cursorIndexOfCateBarTitle);
              _item.setCateBarTitle(_tmpCateBarTitle);
              final String _tmpDevice;
              _tmpDevice = cursor.getString(_cursorIndexOfDevice);
              _item.setDevice(_tmpDevice);
              final String _tmp_3;
              _tmp_3 = cursor.getString(_cursorIndexOfStatusBallObject);
              // Stored JSON text is parsed back into the status-ball object. What happens on NULL
              // or malformed text is decided by JsonHelper, not here.
              _item.setStatusBallObject(JsonHelper.jsonToJsonObject(_tmp_3));
              final String _tmp_4;
              _tmp_4 = cursor.getString(_cursorIndexOfStatusBallModelList);
              // jsonToStatusBalls rebuilds the list from the text that statusBallsToJson wrote.
              _item.setStatusBallModelList(JsonHelper.jsonToStatusBalls(_tmp_4));
              final String _tmpFamilyPrivateRsaKey;
              _tmpFamilyPrivateRsaKey = cursor.getString(_cursorIndexOfFamilyPrivateRsaKey);
              _item.setFamilyPrivateRsaKey(_tmpFamilyPrivateRsaKey);
              final String _tmpFamilyPublicRsaKey;
              _tmpFamilyPublicRsaKey = cursor.getString(_cursorIndexOfFamilyPublicRsaKey);
              _item.setFamilyPublicRsaKey(_tmpFamilyPublicRsaKey);
              final String _tmpFamilyPublicEccKey;
              _tmpFamilyPublicEccKey = cursor.getString(_cursorIndexOfFamilyPublicEccKey);
              _item.setFamilyPublicEccKey(_tmpFamilyPublicEccKey);
              final String _tmpFamilyPrivateEccKey;
              _tmpFamilyPrivateEccKey = cursor.getString(_cursorIndexOfFamilyPrivateEccKey);
              _item.setFamilyPrivateEccKey(_tmpFamilyPrivateEccKey);
              final String _tmpUpdateTime;
              _tmpUpdateTime = cursor.getString(_cursorIndexOfUpdateTime);
              _item.setUpdateTime(_tmpUpdateTime);
              final String _tmpCreateTime;
              _tmpCreateTime = cursor.getString(_cursorIndexOfCreateTime);
              _item.setCreateTime(_tmpCreateTime);
              final Integer _tmpTotalTaiPhysiologicalLevel;
              // A NULL totalTaiPhysiologicalLevel stays a null Integer, so a missing level is not
              // confused with level 0.
              if (cursor.isNull(_cursorIndexOfTotalTaiPhysiologicalLevel)) {
                _tmpTotalTaiPhysiologicalLevel = null;
              } else {
                _tmpTotalTaiPhysiologicalLevel = cursor.getInt(_cursorIndexOfTotalTaiPhysiologicalLevel);
              }
              _item.setTotalTaiPhysiologicalLevel(_tmpTotalTaiPhysiologicalLevel);
              final String _tmpTimeZone;
              _tmpTimeZone = cursor.getString(_cursorIndexOfTimeZone);
              _item.setTimeZone(_tmpTimeZone);
              final Boolean _tmpIsFriendShip;
              final Integer _tmp_5;
              if (cursor.isNull(_cursorIndexOfIsFriendShip)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = cursor.getInt(_cursorIndexOfIsFriendShip);
              }
              _tmpIsFriendShip = JsonHelper.integerToBoolean(_tmp_5);
              _item.setIsFriendShip(_tmpIsFriendShip);
              _result.add(_item);
            }
            // The list holds only the current page's LIMIT and OFFSET slice, not the whole query
            // result.
            return _result;
          }
        };
      }
    };
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM FamilyFriend";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in finally, so both happen even when
      // reading throws. A released query object must not be used again by this method.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataSource.Factory<Integer, FamilyFriend> queryAllPaged() {
    final String _sql = "SELECT * FROM familyFriend WHERE isFriendShip = 1  AND viewType = 4 ORDER BY  totalTaiPhysiologicalLevel DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, FamilyFriend>() {
      @Override
      public LimitOffsetDataSource<FamilyFriend> create() {
        // Each create call builds a fresh data source. The paging library asks for a new one after
        // the previous one has been invalidated by a write to familyFriend.
        return new LimitOffsetDataSource<FamilyFriend>(__db, _statement, false, "familyFriend") {
          @Override
          protected List<FamilyFriend> convertRows(android.database.Cursor cursor) {
            // This column-to-field mapping repeats the one in every other reader in this class. A
            // schema change has to be applied to all of them, and to both write adapters.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfFamilyId = CursorUtil.getColumnIndexOrThrow(cursor, "familyId");
            final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
            final int _cursorIndexOfUserPicUri = CursorUtil.getColumnIndexOrThrow(cursor, "userPicUri");
            final int _cursorIndexOfIsConcern = CursorUtil.getColumnIndexOrThrow(cursor, "isConcern");
            final int _cursorIndexOfIsNotify = CursorUtil.getColumnIndexOrThrow(cursor, "isNotify");
            final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(cursor, "likeCount");
            final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
            final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(cursor, "viewType");
            final int _cursorIndexOfCateBarTitle = CursorUtil.getColumnIndexOrThrow(cursor, "cateBarTitleId");
            final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(cursor, "device");
            final int _cursorIndexOfStatusBallObject = CursorUtil.getColumnIndexOrThrow(cursor, "statusBallObject");
            final int _cursorIndexOfStatusBallModelList = CursorUtil.getColumnIndexOrThrow(cursor, "statusBallModelList");
            final int _cursorIndexOfFamilyPrivateRsaKey = CursorUtil.getColumnIndexOrThrow(cursor, "familyPrivateRsaKey");
            final int _cursorIndexOfFamilyPublicRsaKey = CursorUtil.getColumnIndexOrThrow(cursor, "familyPublicRsaKey");
            final int _cursorIndexOfFamilyPublicEccKey = CursorUtil.getColumnIndexOrThrow(cursor, "familyPublicEccKey");
            final int _cursorIndexOfFamilyPrivateEccKey = CursorUtil.getColumnIndexOrThrow(cursor, "familyPrivateEccKey");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            final int _cursorIndexOfTotalTaiPhysiologicalLevel = CursorUtil.getColumnIndexOrThrow(cursor, "totalTaiPhysiologicalLevel");
            final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(cursor, "timeZone");
            final int _cursorIndexOfIsFriendShip = CursorUtil.getColumnIndexOrThrow(cursor, "isFriendShip");
            final List<FamilyFriend> _result = new ArrayList<FamilyFriend>(cursor.getCount());
            while(cursor.moveToNext()) {
              final FamilyFriend _item;
              _item = new FamilyFriend();
              if (cursor.isNull(_cursorIndexOfId)) {
                _item.id = null;
              } else {
                // id is read as a 32-bit int with getInt, while the adapters bind it with
                // bindLong.
                _item.id = cursor.getInt(_cursorIndexOfId);
              }
              final String _tmpFamilyId;
              _tmpFamilyId = cursor.getString(_cursorIndexOfFamilyId);
              _item.setFamilyId(_tmpFamilyId);
              final String _tmpNickname;
              _tmpNickname = cursor.getString(_cursorIndexOfNickname);
              _item.setNickname(_tmpNickname);
              final String _tmpUserPicUri;
              _tmpUserPicUri = cursor.getString(_cursorIndexOfUserPicUri);
              _item.setUserPicUri(_tmpUserPicUri);
              final Boolean _tmpIsConcern;
              final Integer _tmp;
              if (cursor.isNull(_cursorIndexOfIsConcern)) {
                _tmp = null;
              } else {
                _tmp = cursor.getInt(_cursorIndexOfIsConcern);
              }
              _tmpIsConcern = JsonHelper.integerToBoolean(_tmp);
              _item.setIsConcern(_tmpIsConcern);
              final Boolean _tmpIsNotify;
              final Integer _tmp_1;
              if (cursor.isNull(_cursorIndexOfIsNotify)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getInt(_cursorIndexOfIsNotify);
              }
              _tmpIsNotify = JsonHelper.integerToBoolean(_tmp_1);
              _item.setIsNotify(_tmpIsNotify);
              final int _tmpLikeCount;
              // likeCount plays no part in the ordering here. Rows are sorted only by
              // totalTaiPhysiologicalLevel, which is read further down.
              _tmpLikeCount = cursor.getInt(_cursorIndexOfLikeCount);
              _item.setLikeCount(_tmpLikeCount);
              final Boolean _tmpIsLiked;
              final Integer _tmp_2;
              if (cursor.isNull(_cursorIndexOfIsLiked)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getInt(_cursorIndexOfIsLiked);
              }
              _tmpIsLiked = JsonHelper.integerToBoolean(_tmp_2);
              _item.setIsLiked(_tmpIsLiked);
              final int _tmpViewType;
              _tmpViewType = cursor.getInt(_cursorIndexOfViewType);
              _item.setViewType(_tmpViewType);
              final String _tmpCateBarTitle;
              _tmpCateBarTitle = cursor.getString(_cursorIndexOfCateBarTitle);
              _item.setCateBarTitle(_tmpCateBarTitle);
              final String _tmpDevice;
              _tmpDevice = cursor.getString(_cursorIndexOfDevice);
              _item.setDevice(_tmpDevice);
              final String _tmp_3;
              _tmp_3 = cursor.getString(_cursorIndexOfStatusBallObject);
              _item.setStatusBallObject(JsonHelper.jsonToJsonObject(_tmp_3));
              final String _tmp_4;
              _tmp_4 = cursor.getString(_cursorIndexOfStatusBallModelList);
              _item.setStatusBallModelList(JsonHelper.jsonToStatusBalls(_tmp_4));
              final String _tmpFamilyPrivateRsaKey;
              _tmpFamilyPrivateRsaKey = cursor.getString(_cursorIndexOfFamilyPrivateRsaKey);
              _item.setFamilyPrivateRsaKey(_tmpFamilyPrivateRsaKey);
              final String _tmpFamilyPublicRsaKey;
              _tmpFamilyPublicRsaKey = cursor.getString(_cursorIndexOfFamilyPublicRsaKey);
              _item.setFamilyPublicRsaKey(_tmpFamilyPublicRsaKey);
              final String _tmpFamilyPublicEccKey;
              _tmpFamilyPublicEccKey = cursor.getString(_cursorIndexOfFamilyPublicEccKey);
              _item.setFamilyPublicEccKey(_tmpFamilyPublicEccKey);
              final String _tmpFamilyPrivateEccKey;
              _tmpFamilyPrivateEccKey = cursor.getString(_cursorIndexOfFamilyPrivateEccKey);
              _item.setFamilyPrivateEccKey(_tmpFamilyPrivateEccKey);
              final String _tmpUpdateTime;
              _tmpUpdateTime = cursor.getString(_cursorIndexOfUpdateTime);
              _item.setUpdateTime(_tmpUpdateTime);
              final String _tmpCreateTime;
              _tmpCreateTime = cursor.getString(_cursorIndexOfCreateTime);
              _item.setCreateTime(_tmpCreateTime);
              final Integer _tmpTotalTaiPhysiologicalLevel;
              if (cursor.isNull(_cursorIndexOfTotalTaiPhysiologicalLevel)) {
                _tmpTotalTaiPhysiologicalLevel = null;
              } else {
                // This is the column the query sorts by. A null level arrives as null, and those
                // rows sit at the end of the overall order.
                _tmpTotalTaiPhysiologicalLevel = cursor.getInt(_cursorIndexOfTotalTaiPhysiologicalLevel);
              }
              _item.setTotalTaiPhysiologicalLevel(_tmpTotalTaiPhysiologicalLevel);
              final String _tmpTimeZone;
              _tmpTimeZone = cursor.getString(_cursorIndexOfTimeZone);
              _item.setTimeZone(_tmpTimeZone);
              final Boolean _tmpIsFriendShip;
              final Integer _tmp_5;
              if (cursor.isNull(_cursorIndexOfIsFriendShip)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = cursor.getInt(_cursorIndexOfIsFriendShip);
              }
              _tmpIsFriendShip = JsonHelper.integerToBoolean(_tmp_5);
              _item.setIsFriendShip(_tmpIsFriendShip);
              _result.add(_item);
            }
            // Each page keeps the descending level order within itself, because every page is cut
            // from the same ordered query with its own offset.
            return _result;
          }
        };
      }
    };
  }

  @Override
  public void updateContact(String familyId, String nickname, String pic) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNicknameAndPic.acquire();
    int _argIndex = 1;
    if (nickname == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nickname);
    }
    _argIndex = 2;
    if (pic == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pic);
    }
    _argIndex = 3;
    // familyId is bound last because the WHERE clause follows the two SET placeholders in the SQL.
    if (familyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, familyId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNicknameAndPic.release(_stmt);
    }
  }

  @Override
  public void updateFavorite(String familyId, Boolean isLiked) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLiked.acquire();
    int _argIndex = 1;
    final Integer _tmp;
    _tmp = JsonHelper.booleanToInteger(isLiked);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (familyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, familyId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLiked.release(_stmt);
    }
  }

  @Override
  public void updateNickname(String familyId, String timeZone) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTimeZone.acquire();
    int _argIndex = 1;
    if (timeZone == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timeZone);
    }
    _argIndex = 2;
    if (familyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, familyId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTimeZone.release(_stmt);
    }
  }

  @Override
  public void updateProfile(String familyId, String nickname, boolean isConcern,
      String userPicUri, String des, String updateTime, String createTime, int viewType,
      boolean isFriendShip) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFamilyFriendInfo.acquire();
    int _argIndex = 1;
    // familyId is written as a value too. Since the same string is the filter, matched rows keep
    // the familyId they already had.
    if (familyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, familyId);
    }
    _argIndex = 2;
    if (nickname == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nickname);
    }
    _argIndex = 3;
    final int _tmp;
    // The direct 1/0 conversion means isConcern can never become NULL through this method, unlike
    // the writers that go through JsonHelper.
    _tmp = isConcern ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    if (userPicUri == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userPicUri);
    }
    _argIndex = 5;
    if (des == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, des);
    }
    _argIndex = 6;
    if (updateTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, updateTime);
    }
    _argIndex = 7;
    if (createTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, createTime);
    }
    _argIndex = 8;
    // viewType is bound as a plain number and decides visibility. The friendship readers need 4,
    // and queryPaged needs 3.
    _stmt.bindLong(_argIndex, viewType);
    _argIndex = 9;
    final int _tmp_1;
    // isFriendShip = true binds 1, which is the exact value the friendship readers filter on.
    _tmp_1 = isFriendShip ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    // familyId again for the WHERE clause
    _argIndex = 10;
    if (familyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, familyId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFamilyFriendInfo.release(_stmt);
    }
  }

  @Override
  public void updateEmergencyFlag(String familyId, boolean isConcern) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsConcern.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isConcern ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (familyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, familyId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsConcern.release(_stmt);
    }
  }

  @Override
  public void updateRank(String familyId, Integer likeCount, Boolean isLike) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLikedAndLikeCount.acquire();
    int _argIndex = 1;
    final Integer _tmp;
    _tmp = JsonHelper.booleanToInteger(isLike);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (likeCount == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, likeCount);
    }
    _argIndex = 3;
    if (familyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, familyId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLikedAndLikeCount.release(_stmt);
    }
  }

  @Override
  public void insert(FamilyFriend... familyFriendList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFamilyFriend.insert(familyFriendList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DataSource.Factory<Integer, FamilyFriend> queryAllPagedFactory() {
    final String _sql = "SELECT * FROM familyFriend WHERE isFriendShip = 1 AND viewType = 4 ORDER BY nickname ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, FamilyFriend>() {
      @Override
      public LimitOffsetDataSource<FamilyFriend> create() {
        // LimitOffsetDataSource first counts the rows this query returns, then loads each page by
        // running the query with LIMIT and OFFSET applied.
        return new LimitOffsetDataSource<FamilyFriend>(__db, _statement, false, "familyFriend") {
          @Override
          protected List<FamilyFriend> convertRows(android.database.Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfFamilyId = CursorUtil.getColumnIndexOrThrow(cursor, "familyId");
            final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
            final int _cursorIndexOfUserPicUri = CursorUtil.getColumnIndexOrThrow(cursor, "userPicUri");
            final int _cursorIndexOfIsConcern = CursorUtil.getColumnIndexOrThrow(cursor, "isConcern");
            final int _cursorIndexOfIsNotify = CursorUtil.getColumnIndexOrThrow(cursor, "isNotify");
            final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(cursor, "likeCount");
            final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
            final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(cursor, "viewType");
            final int _cursorIndexOfCateBarTitle = CursorUtil.getColumnIndexOrThrow(cursor, "cateBarTitleId");
            final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(cursor, "device");
            final int _cursorIndexOfStatusBallObject = CursorUtil.getColumnIndexOrThrow(cursor, "statusBallObject");
            final int _cursorIndexOfStatusBallModelList = CursorUtil.getColumnIndexOrThrow(cursor, "statusBallModelList");
            final int _cursorIndexOfFamilyPrivateRsaKey = CursorUtil.getColumnIndexOrThrow(cursor, "familyPrivateRsaKey");
            final int _cursorIndexOfFamilyPublicRsaKey = CursorUtil.getColumnIndexOrThrow(cursor, "familyPublicRsaKey");
            final int _cursorIndexOfFamilyPublicEccKey = CursorUtil.getColumnIndexOrThrow(cursor, "familyPublicEccKey");
            final int _cursorIndexOfFamilyPrivateEccKey = CursorUtil.getColumnIndexOrThrow(cursor, "familyPrivateEccKey");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            final int _cursorIndexOfTotalTaiPhysiologicalLevel = CursorUtil.getColumnIndexOrThrow(cursor, "totalTaiPhysiologicalLevel");
            final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(cursor, "timeZone");
            final int _cursorIndexOfIsFriendShip = CursorUtil.getColumnIndexOrThrow(cursor, "isFriendShip");
            final List<FamilyFriend> _result = new ArrayList<FamilyFriend>(cursor.getCount());
            while(cursor.moveToNext()) {
              final FamilyFriend _item;
              _item = new FamilyFriend();
              if (cursor.isNull(_cursorIndexOfId)) {
                _item.id = null;
              } else {
                _item.id = cursor.getInt(_cursorIndexOfId);
              }
              final String _tmpFamilyId;
              _tmpFamilyId = cursor.getString(_cursorIndexOfFamilyId);
              _item.setFamilyId(_tmpFamilyId);
              final String _tmpNickname;
              _tmpNickname = cursor.getString(_cursorIndexOfNickname);
              _item.setNickname(_tmpNickname);
              final String _tmpUserPicUri;
              _tmpUserPicUri = cursor.getString(_cursorIndexOfUserPicUri);
              _item.setUserPicUri(_tmpUserPicUri);
              final Boolean _tmpIsConcern;
              final Integer _tmp;
              if (cursor.isNull(_cursorIndexOfIsConcern)) {
                _tmp = null;
              } else {
                _tmp = cursor.getInt(_cursorIndexOfIsConcern);
              }
              // integerToBoolean receives null for a NULL isConcern column, so an item can carry a
              // null flag even though updateProfile and updateEmergencyFlag only ever write 1 or
              // 0.
              _tmpIsConcern = JsonHelper.integerToBoolean(_tmp);
              _item.setIsConcern(_tmpIsConcern);
              final Boolean _tmpIsNotify;
              final Integer _tmp_1;
              if (cursor.isNull(_cursorIndexOfIsNotify)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getInt(_cursorIndexOfIsNotify);
              }
              _tmpIsNotify = JsonHelper.integerToBoolean(_tmp_1);
              _item.setIsNotify(_tmpIsNotify);
              final int _tmpLikeCount;
              _tmpLikeCount = cursor.getInt(_cursorIndexOfLikeCount);
              _item.setLikeCount(_tmpLikeCount);
              final Boolean _tmpIsLiked;
              final Integer _tmp_2;
              if (cursor.isNull(_cursorIndexOfIsLiked)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getInt(_cursorIndexOfIsLiked);
              }
              _tmpIsLiked = JsonHelper.integerToBoolean(_tmp_2);
              _item.setIsLiked(_tmpIsLiked);
              final int _tmpViewType;
              _tmpViewType = cursor.getInt(_cursorIndexOfViewType);
              _item.setViewType(_tmpViewType);
              final String _tmpCateBarTitle;
              _tmpCateBarTitle = cursor.getString(_cursorIndexOfCateBarTitle);
              _item.setCateBarTitle(_tmpCateBarTitle);
              final String _tmpDevice;
              _tmpDevice = cursor.getString(_cursorIndexOfDevice);
              _item.setDevice(_tmpDevice);
              final String _tmp_3;
              _tmp_3 = cursor.getString(_cursorIndexOfStatusBallObject);
              // A NULL statusBallObject column hands null to jsonToJsonObject, and whatever that
              // returns is stored on the item unchanged.
              _item.setStatusBallObject(JsonHelper.jsonToJsonObject(_tmp_3));
              final String _tmp_4;
              _tmp_4 = cursor.getString(_cursorIndexOfStatusBallModelList);
              _item.setStatusBallModelList(JsonHelper.jsonToStatusBalls(_tmp_4));
              final String _tmpFamilyPrivateRsaKey;
              _tmpFamilyPrivateRsaKey = cursor.getString(_cursorIndexOfFamilyPrivateRsaKey);
              _item.setFamilyPrivateRsaKey(_tmpFamilyPrivateRsaKey);
              final String _tmpFamilyPublicRsaKey;
              _tmpFamilyPublicRsaKey = cursor.getString(_cursorIndexOfFamilyPublicRsaKey);
              _item.setFamilyPublicRsaKey(_tmpFamilyPublicRsaKey);
              final String _tmpFamilyPublicEccKey;
              _tmpFamilyPublicEccKey = cursor.getString(_cursorIndexOfFamilyPublicEccKey);
              _item.setFamilyPublicEccKey(_tmpFamilyPublicEccKey);
              final String _tmpFamilyPrivateEccKey;
              _tmpFamilyPrivateEccKey = cursor.getString(_cursorIndexOfFamilyPrivateEccKey);
              _item.setFamilyPrivateEccKey(_tmpFamilyPrivateEccKey);
              final String _tmpUpdateTime;
              _tmpUpdateTime = cursor.getString(_cursorIndexOfUpdateTime);
              _item.setUpdateTime(_tmpUpdateTime);
              final String _tmpCreateTime;
              _tmpCreateTime = cursor.getString(_cursorIndexOfCreateTime);
              _item.setCreateTime(_tmpCreateTime);
              final Integer _tmpTotalTaiPhysiologicalLevel;
              if (cursor.isNull(_cursorIndexOfTotalTaiPhysiologicalLevel)) {
                _tmpTotalTaiPhysiologicalLevel = null;
              } else {
                _tmpTotalTaiPhysiologicalLevel = cursor.getInt(_cursorIndexOfTotalTaiPhysiologicalLevel);
              }
              _item.setTotalTaiPhysiologicalLevel(_tmpTotalTaiPhysiologicalLevel);
              final String _tmpTimeZone;
              _tmpTimeZone = cursor.getString(_cursorIndexOfTimeZone);
              _item.setTimeZone(_tmpTimeZone);
              final Boolean _tmpIsFriendShip;
              final Integer _tmp_5;
              if (cursor.isNull(_cursorIndexOfIsFriendShip)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = cursor.getInt(_cursorIndexOfIsFriendShip);
              }
              _tmpIsFriendShip = JsonHelper.integerToBoolean(_tmp_5);
              // Every row reaching this point had isFriendShip = 1 in SQL because of the WHERE
              // clause. The item carries whatever integerToBoolean returns for 1.
              _item.setIsFriendShip(_tmpIsFriendShip);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public List<FamilyFriend> queryRange(int startViewType) {
    final String _sql = "SELECT * FROM familyFriend WHERE viewType = ? AND isFriendShip = 1 ORDER BY nickname ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound before assertNotSuspendingTransaction runs. Binding only fills the
    // pooled query object and does not touch the database.
    _statement.bindLong(_argIndex, startViewType);
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory, so rows are read straight from the
    // database cursor while it stays open inside the try block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Unlike the paged readers, this mapping runs once over the complete result while the cursor
      // is held open.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFamilyId = CursorUtil.getColumnIndexOrThrow(_cursor, "familyId");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfUserPicUri = CursorUtil.getColumnIndexOrThrow(_cursor, "userPicUri");
      final int _cursorIndexOfIsConcern = CursorUtil.getColumnIndexOrThrow(_cursor, "isConcern");
      final int _cursorIndexOfIsNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotify");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
      final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
      final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
      final int _cursorIndexOfCateBarTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cateBarTitleId");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfStatusBallObject = CursorUtil.getColumnIndexOrThrow(_cursor, "statusBallObject");
      final int _cursorIndexOfStatusBallModelList = CursorUtil.getColumnIndexOrThrow(_cursor, "statusBallModelList");
      final int _cursorIndexOfFamilyPrivateRsaKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPrivateRsaKey");
      final int _cursorIndexOfFamilyPublicRsaKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPublicRsaKey");
      final int _cursorIndexOfFamilyPublicEccKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPublicEccKey");
      final int _cursorIndexOfFamilyPrivateEccKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPrivateEccKey");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfTotalTaiPhysiologicalLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTaiPhysiologicalLevel");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfIsFriendShip = CursorUtil.getColumnIndexOrThrow(_cursor, "isFriendShip");
      // The list is filled in cursor order, which the ORDER BY makes nickname order.
      final List<FamilyFriend> _result = new ArrayList<FamilyFriend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FamilyFriend _item;
        _item = new FamilyFriend();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpFamilyId;
        _tmpFamilyId = _cursor.getString(_cursorIndexOfFamilyId);
        _item.setFamilyId(_tmpFamilyId);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final String _tmpUserPicUri;
        _tmpUserPicUri = _cursor.getString(_cursorIndexOfUserPicUri);
        _item.setUserPicUri(_tmpUserPicUri);
        final Boolean _tmpIsConcern;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsConcern)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsConcern);
        }
        _tmpIsConcern = JsonHelper.integerToBoolean(_tmp);
        _item.setIsConcern(_tmpIsConcern);
        final Boolean _tmpIsNotify;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsNotify)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsNotify);
        }
        _tmpIsNotify = JsonHelper.integerToBoolean(_tmp_1);
        _item.setIsNotify(_tmpIsNotify);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        _item.setLikeCount(_tmpLikeCount);
        final Boolean _tmpIsLiked;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsLiked)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsLiked);
        }
        _tmpIsLiked = JsonHelper.integerToBoolean(_tmp_2);
        _item.setIsLiked(_tmpIsLiked);
        final int _tmpViewType;
        _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
        _item.setViewType(_tmpViewType);
        final String _tmpCateBarTitle;
        _tmpCateBarTitle = _cursor.getString(_cursorIndexOfCateBarTitle);
        _item.setCateBarTitle(_tmpCateBarTitle);
        final String _tmpDevice;
        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        _item.setDevice(_tmpDevice);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfStatusBallObject);
        _item.setStatusBallObject(JsonHelper.jsonToJsonObject(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfStatusBallModelList);
        _item.setStatusBallModelList(JsonHelper.jsonToStatusBalls(_tmp_4));
        final String _tmpFamilyPrivateRsaKey;
        _tmpFamilyPrivateRsaKey = _cursor.getString(_cursorIndexOfFamilyPrivateRsaKey);
        _item.setFamilyPrivateRsaKey(_tmpFamilyPrivateRsaKey);
        final String _tmpFamilyPublicRsaKey;
        _tmpFamilyPublicRsaKey = _cursor.getString(_cursorIndexOfFamilyPublicRsaKey);
        _item.setFamilyPublicRsaKey(_tmpFamilyPublicRsaKey);
        final String _tmpFamilyPublicEccKey;
        _tmpFamilyPublicEccKey = _cursor.getString(_cursorIndexOfFamilyPublicEccKey);
        _item.setFamilyPublicEccKey(_tmpFamilyPublicEccKey);
        final String _tmpFamilyPrivateEccKey;
        _tmpFamilyPrivateEccKey = _cursor.getString(_cursorIndexOfFamilyPrivateEccKey);
        _item.setFamilyPrivateEccKey(_tmpFamilyPrivateEccKey);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final Integer _tmpTotalTaiPhysiologicalLevel;
        if (_cursor.isNull(_cursorIndexOfTotalTaiPhysiologicalLevel)) {
          _tmpTotalTaiPhysiologicalLevel = null;
        } else {
          _tmpTotalTaiPhysiologicalLevel = _cursor.getInt(_cursorIndexOfTotalTaiPhysiologicalLevel);
        }
        _item.setTotalTaiPhysiologicalLevel(_tmpTotalTaiPhysiologicalLevel);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _item.setTimeZone(_tmpTimeZone);
        final Boolean _tmpIsFriendShip;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsFriendShip)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsFriendShip);
        }
        _tmpIsFriendShip = JsonHelper.integerToBoolean(_tmp_5);
        _item.setIsFriendShip(_tmpIsFriendShip);
        _result.add(_item);
      }
      // The returned list is a new ArrayList owned by the caller. By the time it is returned, the
      // cursor has been fully read.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FamilyFriend> queryByIds(List<String> familyIdList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM familyFriend WHERE familyId IN (");
    // A null list throws here, before any SQL is built. An empty list produces IN (), which SQLite
    // accepts and which matches no rows. The list length must stay within SQLite's per-statement
    // limit on host parameters.
    final int _inputSize = familyIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There are no fixed parameters outside the IN list, so the argument count equals the list
    // size.
    final int _argCount = 0 + _inputSize;
    // acquire returns a pooled query object with room for at least this many arguments. Passing
    // the exact count gives every placeholder a binding slot.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each element takes the next position, starting at 1. A null element binds NULL, which IN
    // never matches.
    for (String _item : familyIdList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFamilyId = CursorUtil.getColumnIndexOrThrow(_cursor, "familyId");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfUserPicUri = CursorUtil.getColumnIndexOrThrow(_cursor, "userPicUri");
      final int _cursorIndexOfIsConcern = CursorUtil.getColumnIndexOrThrow(_cursor, "isConcern");
      final int _cursorIndexOfIsNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotify");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
      final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
      final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
      final int _cursorIndexOfCateBarTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cateBarTitleId");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfStatusBallObject = CursorUtil.getColumnIndexOrThrow(_cursor, "statusBallObject");
      final int _cursorIndexOfStatusBallModelList = CursorUtil.getColumnIndexOrThrow(_cursor, "statusBallModelList");
      final int _cursorIndexOfFamilyPrivateRsaKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPrivateRsaKey");
      final int _cursorIndexOfFamilyPublicRsaKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPublicRsaKey");
      final int _cursorIndexOfFamilyPublicEccKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPublicEccKey");
      final int _cursorIndexOfFamilyPrivateEccKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPrivateEccKey");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfTotalTaiPhysiologicalLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTaiPhysiologicalLevel");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfIsFriendShip = CursorUtil.getColumnIndexOrThrow(_cursor, "isFriendShip");
      // Pre-sizing uses the number of matched rows, which can differ from the list size when some
      // ids have no row or share rows.
      final List<FamilyFriend> _result = new ArrayList<FamilyFriend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FamilyFriend _item_1;
        _item_1 = new FamilyFriend();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item_1.id = null;
        } else {
          _item_1.id = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpFamilyId;
        _tmpFamilyId = _cursor.getString(_cursorIndexOfFamilyId);
        _item_1.setFamilyId(_tmpFamilyId);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item_1.setNickname(_tmpNickname);
        final String _tmpUserPicUri;
        _tmpUserPicUri = _cursor.getString(_cursorIndexOfUserPicUri);
        _item_1.setUserPicUri(_tmpUserPicUri);
        final Boolean _tmpIsConcern;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsConcern)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsConcern);
        }
        _tmpIsConcern = JsonHelper.integerToBoolean(_tmp);
        _item_1.setIsConcern(_tmpIsConcern);
        final Boolean _tmpIsNotify;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsNotify)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsNotify);
        }
        _tmpIsNotify = JsonHelper.integerToBoolean(_tmp_1);
        _item_1.setIsNotify(_tmpIsNotify);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        _item_1.setLikeCount(_tmpLikeCount);
        final Boolean _tmpIsLiked;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsLiked)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsLiked);
        }
        _tmpIsLiked = JsonHelper.integerToBoolean(_tmp_2);
        _item_1.setIsLiked(_tmpIsLiked);
        final int _tmpViewType;
        _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
        _item_1.setViewType(_tmpViewType);
        final String _tmpCateBarTitle;
        _tmpCateBarTitle = _cursor.getString(_cursorIndexOfCateBarTitle);
        _item_1.setCateBarTitle(_tmpCateBarTitle);
        final String _tmpDevice;
        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        _item_1.setDevice(_tmpDevice);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfStatusBallObject);
        _item_1.setStatusBallObject(JsonHelper.jsonToJsonObject(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfStatusBallModelList);
        _item_1.setStatusBallModelList(JsonHelper.jsonToStatusBalls(_tmp_4));
        final String _tmpFamilyPrivateRsaKey;
        _tmpFamilyPrivateRsaKey = _cursor.getString(_cursorIndexOfFamilyPrivateRsaKey);
        _item_1.setFamilyPrivateRsaKey(_tmpFamilyPrivateRsaKey);
        final String _tmpFamilyPublicRsaKey;
        _tmpFamilyPublicRsaKey = _cursor.getString(_cursorIndexOfFamilyPublicRsaKey);
        _item_1.setFamilyPublicRsaKey(_tmpFamilyPublicRsaKey);
        final String _tmpFamilyPublicEccKey;
        _tmpFamilyPublicEccKey = _cursor.getString(_cursorIndexOfFamilyPublicEccKey);
        _item_1.setFamilyPublicEccKey(_tmpFamilyPublicEccKey);
        final String _tmpFamilyPrivateEccKey;
        _tmpFamilyPrivateEccKey = _cursor.getString(_cursorIndexOfFamilyPrivateEccKey);
        _item_1.setFamilyPrivateEccKey(_tmpFamilyPrivateEccKey);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        _item_1.setUpdateTime(_tmpUpdateTime);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item_1.setCreateTime(_tmpCreateTime);
        final Integer _tmpTotalTaiPhysiologicalLevel;
        if (_cursor.isNull(_cursorIndexOfTotalTaiPhysiologicalLevel)) {
          _tmpTotalTaiPhysiologicalLevel = null;
        } else {
          _tmpTotalTaiPhysiologicalLevel = _cursor.getInt(_cursorIndexOfTotalTaiPhysiologicalLevel);
        }
        _item_1.setTotalTaiPhysiologicalLevel(_tmpTotalTaiPhysiologicalLevel);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _item_1.setTimeZone(_tmpTimeZone);
        final Boolean _tmpIsFriendShip;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsFriendShip)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsFriendShip);
        }
        _tmpIsFriendShip = JsonHelper.integerToBoolean(_tmp_5);
        _item_1.setIsFriendShip(_tmpIsFriendShip);
        _result.add(_item_1);
      }
      // Missing ids simply contribute no rows. The method never returns null, only a possibly
      // empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FamilyFriend findById(String id) {
    final String _sql = "SELECT * FROM familyFriend WHERE familyId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are resolved even when the result turns out empty. A missing column
      // therefore throws before the emptiness check.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFamilyId = CursorUtil.getColumnIndexOrThrow(_cursor, "familyId");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfUserPicUri = CursorUtil.getColumnIndexOrThrow(_cursor, "userPicUri");
      final int _cursorIndexOfIsConcern = CursorUtil.getColumnIndexOrThrow(_cursor, "isConcern");
      final int _cursorIndexOfIsNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotify");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
      final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
      final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
      final int _cursorIndexOfCateBarTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cateBarTitleId");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfStatusBallObject = CursorUtil.getColumnIndexOrThrow(_cursor, "statusBallObject");
      final int _cursorIndexOfStatusBallModelList = CursorUtil.getColumnIndexOrThrow(_cursor, "statusBallModelList");
      final int _cursorIndexOfFamilyPrivateRsaKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPrivateRsaKey");
      final int _cursorIndexOfFamilyPublicRsaKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPublicRsaKey");
      final int _cursorIndexOfFamilyPublicEccKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPublicEccKey");
      final int _cursorIndexOfFamilyPrivateEccKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPrivateEccKey");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfTotalTaiPhysiologicalLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTaiPhysiologicalLevel");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfIsFriendShip = CursorUtil.getColumnIndexOrThrow(_cursor, "isFriendShip");
      final FamilyFriend _result;
      // A false moveToFirst means an empty result, handled by returning null below. Any rows after
      // the first are ignored.
      if(_cursor.moveToFirst()) {
        _result = new FamilyFriend();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpFamilyId;
        _tmpFamilyId = _cursor.getString(_cursorIndexOfFamilyId);
        _result.setFamilyId(_tmpFamilyId);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _result.setNickname(_tmpNickname);
        final String _tmpUserPicUri;
        _tmpUserPicUri = _cursor.getString(_cursorIndexOfUserPicUri);
        _result.setUserPicUri(_tmpUserPicUri);
        final Boolean _tmpIsConcern;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsConcern)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsConcern);
        }
        _tmpIsConcern = JsonHelper.integerToBoolean(_tmp);
        _result.setIsConcern(_tmpIsConcern);
        final Boolean _tmpIsNotify;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsNotify)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsNotify);
        }
        _tmpIsNotify = JsonHelper.integerToBoolean(_tmp_1);
        _result.setIsNotify(_tmpIsNotify);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        _result.setLikeCount(_tmpLikeCount);
        final Boolean _tmpIsLiked;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsLiked)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsLiked);
        }
        _tmpIsLiked = JsonHelper.integerToBoolean(_tmp_2);
        _result.setIsLiked(_tmpIsLiked);
        final int _tmpViewType;
        _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
        _result.setViewType(_tmpViewType);
        final String _tmpCateBarTitle;
        _tmpCateBarTitle = _cursor.getString(_cursorIndexOfCateBarTitle);
        _result.setCateBarTitle(_tmpCateBarTitle);
        final String _tmpDevice;
        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        _result.setDevice(_tmpDevice);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfStatusBallObject);
        _result.setStatusBallObject(JsonHelper.jsonToJsonObject(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfStatusBallModelList);
        _result.setStatusBallModelList(JsonHelper.jsonToStatusBalls(_tmp_4));
        final String _tmpFamilyPrivateRsaKey;
        _tmpFamilyPrivateRsaKey = _cursor.getString(_cursorIndexOfFamilyPrivateRsaKey);
        _result.setFamilyPrivateRsaKey(_tmpFamilyPrivateRsaKey);
        final String _tmpFamilyPublicRsaKey;
        _tmpFamilyPublicRsaKey = _cursor.getString(_cursorIndexOfFamilyPublicRsaKey);
        _result.setFamilyPublicRsaKey(_tmpFamilyPublicRsaKey);
        final String _tmpFamilyPublicEccKey;
        _tmpFamilyPublicEccKey = _cursor.getString(_cursorIndexOfFamilyPublicEccKey);
        _result.setFamilyPublicEccKey(_tmpFamilyPublicEccKey);
        final String _tmpFamilyPrivateEccKey;
        _tmpFamilyPrivateEccKey = _cursor.getString(_cursorIndexOfFamilyPrivateEccKey);
        _result.setFamilyPrivateEccKey(_tmpFamilyPrivateEccKey);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final Integer _tmpTotalTaiPhysiologicalLevel;
        if (_cursor.isNull(_cursorIndexOfTotalTaiPhysiologicalLevel)) {
          _tmpTotalTaiPhysiologicalLevel = null;
        } else {
          _tmpTotalTaiPhysiologicalLevel = _cursor.getInt(_cursorIndexOfTotalTaiPhysiologicalLevel);
        }
        _result.setTotalTaiPhysiologicalLevel(_tmpTotalTaiPhysiologicalLevel);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _result.setTimeZone(_tmpTimeZone);
        final Boolean _tmpIsFriendShip;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsFriendShip)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsFriendShip);
        }
        _tmpIsFriendShip = JsonHelper.integerToBoolean(_tmp_5);
        _result.setIsFriendShip(_tmpIsFriendShip);
      } else {
        // Callers must handle this null, which is the only signal that no row exists for the
        // familyId.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataSource.Factory<Integer, FamilyFriend> queryPaged() {
    final String _sql = "SELECT * FROM familyFriend WHERE viewType = 3 ORDER BY  nickname ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, FamilyFriend>() {
      @Override
      public LimitOffsetDataSource<FamilyFriend> create() {
        // This data source only reads. Every write method in this class changes familyFriend, and
        // each such change invalidates it and triggers a fresh load.
        return new LimitOffsetDataSource<FamilyFriend>(__db, _statement, false, "familyFriend") {
          @Override
          protected List<FamilyFriend> convertRows(android.database.Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfFamilyId = CursorUtil.getColumnIndexOrThrow(cursor, "familyId");
            final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
            final int _cursorIndexOfUserPicUri = CursorUtil.getColumnIndexOrThrow(cursor, "userPicUri");
            final int _cursorIndexOfIsConcern = CursorUtil.getColumnIndexOrThrow(cursor, "isConcern");
            final int _cursorIndexOfIsNotify = CursorUtil.getColumnIndexOrThrow(cursor, "isNotify");
            final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(cursor, "likeCount");
            final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(cursor, "liked");
            final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(cursor, "viewType");
            final int _cursorIndexOfCateBarTitle = CursorUtil.getColumnIndexOrThrow(cursor, "cateBarTitleId");
            final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(cursor, "device");
            final int _cursorIndexOfStatusBallObject = CursorUtil.getColumnIndexOrThrow(cursor, "statusBallObject");
            final int _cursorIndexOfStatusBallModelList = CursorUtil.getColumnIndexOrThrow(cursor, "statusBallModelList");
            final int _cursorIndexOfFamilyPrivateRsaKey = CursorUtil.getColumnIndexOrThrow(cursor, "familyPrivateRsaKey");
            final int _cursorIndexOfFamilyPublicRsaKey = CursorUtil.getColumnIndexOrThrow(cursor, "familyPublicRsaKey");
            final int _cursorIndexOfFamilyPublicEccKey = CursorUtil.getColumnIndexOrThrow(cursor, "familyPublicEccKey");
            final int _cursorIndexOfFamilyPrivateEccKey = CursorUtil.getColumnIndexOrThrow(cursor, "familyPrivateEccKey");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            final int _cursorIndexOfTotalTaiPhysiologicalLevel = CursorUtil.getColumnIndexOrThrow(cursor, "totalTaiPhysiologicalLevel");
            final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(cursor, "timeZone");
            final int _cursorIndexOfIsFriendShip = CursorUtil.getColumnIndexOrThrow(cursor, "isFriendShip");
            final List<FamilyFriend> _result = new ArrayList<FamilyFriend>(cursor.getCount());
            while(cursor.moveToNext()) {
              final FamilyFriend _item;
              _item = new FamilyFriend();
              if (cursor.isNull(_cursorIndexOfId)) {
                _item.id = null;
              } else {
                _item.id = cursor.getInt(_cursorIndexOfId);
              }
              final String _tmpFamilyId;
              _tmpFamilyId = cursor.getString(_cursorIndexOfFamilyId);
              _item.setFamilyId(_tmpFamilyId);
              final String _tmpNickname;
              _tmpNickname = cursor.getString(_cursorIndexOfNickname);
              _item.setNickname(_tmpNickname);
              final String _tmpUserPicUri;
              _tmpUserPicUri = cursor.getString(_cursorIndexOfUserPicUri);
              _item.setUserPicUri(_tmpUserPicUri);
              final Boolean _tmpIsConcern;
              final Integer _tmp;
              if (cursor.isNull(_cursorIndexOfIsConcern)) {
                _tmp = null;
              } else {
                _tmp = cursor.getInt(_cursorIndexOfIsConcern);
              }
              _tmpIsConcern = JsonHelper.integerToBoolean(_tmp);
              _item.setIsConcern(_tmpIsConcern);
              final Boolean _tmpIsNotify;
              final Integer _tmp_1;
              if (cursor.isNull(_cursorIndexOfIsNotify)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getInt(_cursorIndexOfIsNotify);
              }
              _tmpIsNotify = JsonHelper.integerToBoolean(_tmp_1);
              _item.setIsNotify(_tmpIsNotify);
              final int _tmpLikeCount;
              _tmpLikeCount = cursor.getInt(_cursorIndexOfLikeCount);
              _item.setLikeCount(_tmpLikeCount);
              final Boolean _tmpIsLiked;
              final Integer _tmp_2;
              if (cursor.isNull(_cursorIndexOfIsLiked)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getInt(_cursorIndexOfIsLiked);
              }
              _tmpIsLiked = JsonHelper.integerToBoolean(_tmp_2);
              _item.setIsLiked(_tmpIsLiked);
              final int _tmpViewType;
              // viewType is still read and set, though because of the WHERE clause it is always 3
              // for rows from this query.
              _tmpViewType = cursor.getInt(_cursorIndexOfViewType);
              _item.setViewType(_tmpViewType);
              final String _tmpCateBarTitle;
              _tmpCateBarTitle = cursor.getString(_cursorIndexOfCateBarTitle);
              _item.setCateBarTitle(_tmpCateBarTitle);
              final String _tmpDevice;
              _tmpDevice = cursor.getString(_cursorIndexOfDevice);
              _item.setDevice(_tmpDevice);
              final String _tmp_3;
              _tmp_3 = cursor.getString(_cursorIndexOfStatusBallObject);
              _item.setStatusBallObject(JsonHelper.jsonToJsonObject(_tmp_3));
              final String _tmp_4;
              _tmp_4 = cursor.getString(_cursorIndexOfStatusBallModelList);
              _item.setStatusBallModelList(JsonHelper.jsonToStatusBalls(_tmp_4));
              final String _tmpFamilyPrivateRsaKey;
              _tmpFamilyPrivateRsaKey = cursor.getString(_cursorIndexOfFamilyPrivateRsaKey);
              _item.setFamilyPrivateRsaKey(_tmpFamilyPrivateRsaKey);
              final String _tmpFamilyPublicRsaKey;
              _tmpFamilyPublicRsaKey = cursor.getString(_cursorIndexOfFamilyPublicRsaKey);
              _item.setFamilyPublicRsaKey(_tmpFamilyPublicRsaKey);
              final String _tmpFamilyPublicEccKey;
              _tmpFamilyPublicEccKey = cursor.getString(_cursorIndexOfFamilyPublicEccKey);
              _item.setFamilyPublicEccKey(_tmpFamilyPublicEccKey);
              final String _tmpFamilyPrivateEccKey;
              _tmpFamilyPrivateEccKey = cursor.getString(_cursorIndexOfFamilyPrivateEccKey);
              _item.setFamilyPrivateEccKey(_tmpFamilyPrivateEccKey);
              final String _tmpUpdateTime;
              _tmpUpdateTime = cursor.getString(_cursorIndexOfUpdateTime);
              _item.setUpdateTime(_tmpUpdateTime);
              final String _tmpCreateTime;
              _tmpCreateTime = cursor.getString(_cursorIndexOfCreateTime);
              _item.setCreateTime(_tmpCreateTime);
              final Integer _tmpTotalTaiPhysiologicalLevel;
              if (cursor.isNull(_cursorIndexOfTotalTaiPhysiologicalLevel)) {
                _tmpTotalTaiPhysiologicalLevel = null;
              } else {
                _tmpTotalTaiPhysiologicalLevel = cursor.getInt(_cursorIndexOfTotalTaiPhysiologicalLevel);
              }
              _item.setTotalTaiPhysiologicalLevel(_tmpTotalTaiPhysiologicalLevel);
              final String _tmpTimeZone;
              _tmpTimeZone = cursor.getString(_cursorIndexOfTimeZone);
              _item.setTimeZone(_tmpTimeZone);
              final Boolean _tmpIsFriendShip;
              final Integer _tmp_5;
              if (cursor.isNull(_cursorIndexOfIsFriendShip)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = cursor.getInt(_cursorIndexOfIsFriendShip);
              }
              _tmpIsFriendShip = JsonHelper.integerToBoolean(_tmp_5);
              // isFriendShip is mapped even though this query does not filter on it, so items here
              // can carry any value for that flag.
              _item.setIsFriendShip(_tmpIsFriendShip);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public void updateDetails(String familyId, String rsaPri, String rsaPub, String eccPub,
      String eccPri) {
    __db.assertNotSuspendingTransaction();
    // This statement is shared with updateKeys. acquire hands out the shared instance only when no
    // other caller holds it, and otherwise builds a separate one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePrivateKeys.acquire();
    int _argIndex = 1;
    if (rsaPri == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, rsaPri);
    }
    _argIndex = 2;
    if (rsaPub == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, rsaPub);
    }
    _argIndex = 3;
    if (eccPub == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, eccPub);
    }
    _argIndex = 4;
    if (eccPri == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, eccPri);
    }
    // The familyId filter goes last, so the four key bindings above must keep their SQL order for
    // each value to land in its own column.
    _argIndex = 5;
    if (familyId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, familyId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePrivateKeys.release(_stmt);
    }
  }

  @Override
  public List<FamilyFriend> queryAll() {
    final String _sql = "SELECT * FROM familyFriend WHERE viewType = 4 AND isFriendShip = 1 ORDER BY nickname ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFamilyId = CursorUtil.getColumnIndexOrThrow(_cursor, "familyId");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfUserPicUri = CursorUtil.getColumnIndexOrThrow(_cursor, "userPicUri");
      final int _cursorIndexOfIsConcern = CursorUtil.getColumnIndexOrThrow(_cursor, "isConcern");
      final int _cursorIndexOfIsNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotify");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
      final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
      final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
      final int _cursorIndexOfCateBarTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cateBarTitleId");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfStatusBallObject = CursorUtil.getColumnIndexOrThrow(_cursor, "statusBallObject");
      final int _cursorIndexOfStatusBallModelList = CursorUtil.getColumnIndexOrThrow(_cursor, "statusBallModelList");
      final int _cursorIndexOfFamilyPrivateRsaKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPrivateRsaKey");
      final int _cursorIndexOfFamilyPublicRsaKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPublicRsaKey");
      final int _cursorIndexOfFamilyPublicEccKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPublicEccKey");
      final int _cursorIndexOfFamilyPrivateEccKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPrivateEccKey");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfTotalTaiPhysiologicalLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTaiPhysiologicalLevel");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfIsFriendShip = CursorUtil.getColumnIndexOrThrow(_cursor, "isFriendShip");
      // The whole result is materialized at once, so memory grows with the number of matching
      // rows, unlike the paged factories.
      final List<FamilyFriend> _result = new ArrayList<FamilyFriend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FamilyFriend _item;
        _item = new FamilyFriend();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpFamilyId;
        _tmpFamilyId = _cursor.getString(_cursorIndexOfFamilyId);
        _item.setFamilyId(_tmpFamilyId);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final String _tmpUserPicUri;
        _tmpUserPicUri = _cursor.getString(_cursorIndexOfUserPicUri);
        _item.setUserPicUri(_tmpUserPicUri);
        final Boolean _tmpIsConcern;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsConcern)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsConcern);
        }
        _tmpIsConcern = JsonHelper.integerToBoolean(_tmp);
        _item.setIsConcern(_tmpIsConcern);
        final Boolean _tmpIsNotify;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsNotify)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsNotify);
        }
        _tmpIsNotify = JsonHelper.integerToBoolean(_tmp_1);
        _item.setIsNotify(_tmpIsNotify);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        _item.setLikeCount(_tmpLikeCount);
        final Boolean _tmpIsLiked;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsLiked)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsLiked);
        }
        _tmpIsLiked = JsonHelper.integerToBoolean(_tmp_2);
        _item.setIsLiked(_tmpIsLiked);
        final int _tmpViewType;
        _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
        _item.setViewType(_tmpViewType);
        final String _tmpCateBarTitle;
        _tmpCateBarTitle = _cursor.getString(_cursorIndexOfCateBarTitle);
        _item.setCateBarTitle(_tmpCateBarTitle);
        final String _tmpDevice;
        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        _item.setDevice(_tmpDevice);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfStatusBallObject);
        _item.setStatusBallObject(JsonHelper.jsonToJsonObject(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfStatusBallModelList);
        _item.setStatusBallModelList(JsonHelper.jsonToStatusBalls(_tmp_4));
        final String _tmpFamilyPrivateRsaKey;
        _tmpFamilyPrivateRsaKey = _cursor.getString(_cursorIndexOfFamilyPrivateRsaKey);
        _item.setFamilyPrivateRsaKey(_tmpFamilyPrivateRsaKey);
        final String _tmpFamilyPublicRsaKey;
        _tmpFamilyPublicRsaKey = _cursor.getString(_cursorIndexOfFamilyPublicRsaKey);
        _item.setFamilyPublicRsaKey(_tmpFamilyPublicRsaKey);
        final String _tmpFamilyPublicEccKey;
        _tmpFamilyPublicEccKey = _cursor.getString(_cursorIndexOfFamilyPublicEccKey);
        _item.setFamilyPublicEccKey(_tmpFamilyPublicEccKey);
        final String _tmpFamilyPrivateEccKey;
        _tmpFamilyPrivateEccKey = _cursor.getString(_cursorIndexOfFamilyPrivateEccKey);
        _item.setFamilyPrivateEccKey(_tmpFamilyPrivateEccKey);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final Integer _tmpTotalTaiPhysiologicalLevel;
        if (_cursor.isNull(_cursorIndexOfTotalTaiPhysiologicalLevel)) {
          _tmpTotalTaiPhysiologicalLevel = null;
        } else {
          _tmpTotalTaiPhysiologicalLevel = _cursor.getInt(_cursorIndexOfTotalTaiPhysiologicalLevel);
        }
        _item.setTotalTaiPhysiologicalLevel(_tmpTotalTaiPhysiologicalLevel);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _item.setTimeZone(_tmpTimeZone);
        final Boolean _tmpIsFriendShip;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsFriendShip)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsFriendShip);
        }
        _tmpIsFriendShip = JsonHelper.integerToBoolean(_tmp_5);
        _item.setIsFriendShip(_tmpIsFriendShip);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FamilyFriend> queryByGroup(String prefix) {
    final String _sql = "SELECT * FROM familyFriend WHERE nickname LIKE '%' || ? || '%' AND viewType = 4";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (prefix == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The argument is bound as plain text. The surrounding wildcards come from the SQL
      // concatenation, not from the caller.
      _statement.bindString(_argIndex, prefix);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFamilyId = CursorUtil.getColumnIndexOrThrow(_cursor, "familyId");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfUserPicUri = CursorUtil.getColumnIndexOrThrow(_cursor, "userPicUri");
      final int _cursorIndexOfIsConcern = CursorUtil.getColumnIndexOrThrow(_cursor, "isConcern");
      final int _cursorIndexOfIsNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotify");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
      final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
      final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
      final int _cursorIndexOfCateBarTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cateBarTitleId");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfStatusBallObject = CursorUtil.getColumnIndexOrThrow(_cursor, "statusBallObject");
      final int _cursorIndexOfStatusBallModelList = CursorUtil.getColumnIndexOrThrow(_cursor, "statusBallModelList");
      final int _cursorIndexOfFamilyPrivateRsaKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPrivateRsaKey");
      final int _cursorIndexOfFamilyPublicRsaKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPublicRsaKey");
      final int _cursorIndexOfFamilyPublicEccKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPublicEccKey");
      final int _cursorIndexOfFamilyPrivateEccKey = CursorUtil.getColumnIndexOrThrow(_cursor, "familyPrivateEccKey");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfTotalTaiPhysiologicalLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTaiPhysiologicalLevel");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfIsFriendShip = CursorUtil.getColumnIndexOrThrow(_cursor, "isFriendShip");
      final List<FamilyFriend> _result = new ArrayList<FamilyFriend>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FamilyFriend _item;
        _item = new FamilyFriend();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpFamilyId;
        _tmpFamilyId = _cursor.getString(_cursorIndexOfFamilyId);
        _item.setFamilyId(_tmpFamilyId);
        final String _tmpNickname;
        _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        _item.setNickname(_tmpNickname);
        final String _tmpUserPicUri;
        _tmpUserPicUri = _cursor.getString(_cursorIndexOfUserPicUri);
        _item.setUserPicUri(_tmpUserPicUri);
        final Boolean _tmpIsConcern;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsConcern)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsConcern);
        }
        _tmpIsConcern = JsonHelper.integerToBoolean(_tmp);
        _item.setIsConcern(_tmpIsConcern);
        final Boolean _tmpIsNotify;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsNotify)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsNotify);
        }
        _tmpIsNotify = JsonHelper.integerToBoolean(_tmp_1);
        _item.setIsNotify(_tmpIsNotify);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        _item.setLikeCount(_tmpLikeCount);
        final Boolean _tmpIsLiked;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsLiked)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsLiked);
        }
        _tmpIsLiked = JsonHelper.integerToBoolean(_tmp_2);
        _item.setIsLiked(_tmpIsLiked);
        final int _tmpViewType;
        _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
        // viewType is always 4 for these rows, while isFriendShip, read below, can hold any value
        // because the query does not filter on it.
        _item.setViewType(_tmpViewType);
        final String _tmpCateBarTitle;
        _tmpCateBarTitle = _cursor.getString(_cursorIndexOfCateBarTitle);
        _item.setCateBarTitle(_tmpCateBarTitle);
        final String _tmpDevice;
        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        _item.setDevice(_tmpDevice);
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfStatusBallObject);
        _item.setStatusBallObject(JsonHelper.jsonToJsonObject(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfStatusBallModelList);
        _item.setStatusBallModelList(JsonHelper.jsonToStatusBalls(_tmp_4));
        final String _tmpFamilyPrivateRsaKey;
        _tmpFamilyPrivateRsaKey = _cursor.getString(_cursorIndexOfFamilyPrivateRsaKey);
        _item.setFamilyPrivateRsaKey(_tmpFamilyPrivateRsaKey);
        final String _tmpFamilyPublicRsaKey;
        _tmpFamilyPublicRsaKey = _cursor.getString(_cursorIndexOfFamilyPublicRsaKey);
        _item.setFamilyPublicRsaKey(_tmpFamilyPublicRsaKey);
        final String _tmpFamilyPublicEccKey;
        _tmpFamilyPublicEccKey = _cursor.getString(_cursorIndexOfFamilyPublicEccKey);
        _item.setFamilyPublicEccKey(_tmpFamilyPublicEccKey);
        final String _tmpFamilyPrivateEccKey;
        _tmpFamilyPrivateEccKey = _cursor.getString(_cursorIndexOfFamilyPrivateEccKey);
        _item.setFamilyPrivateEccKey(_tmpFamilyPrivateEccKey);
        final String _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final Integer _tmpTotalTaiPhysiologicalLevel;
        if (_cursor.isNull(_cursorIndexOfTotalTaiPhysiologicalLevel)) {
          _tmpTotalTaiPhysiologicalLevel = null;
        } else {
          _tmpTotalTaiPhysiologicalLevel = _cursor.getInt(_cursorIndexOfTotalTaiPhysiologicalLevel);
        }
        _item.setTotalTaiPhysiologicalLevel(_tmpTotalTaiPhysiologicalLevel);
        final String _tmpTimeZone;
        _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        _item.setTimeZone(_tmpTimeZone);
        final Boolean _tmpIsFriendShip;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsFriendShip)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsFriendShip);
        }
        _tmpIsFriendShip = JsonHelper.integerToBoolean(_tmp_5);
        _item.setIsFriendShip(_tmpIsFriendShip);
        _result.add(_item);
      }
      // Rows come back in whatever order SQLite produces, since the query sets none.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateKeys(String id, String privateRsaKey, String publicRsaKey, String publicEccKey, String privateEccKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePrivateKeys.acquire();
    final String[] _args = {privateRsaKey, publicRsaKey, publicEccKey, privateEccKey, id};
    // SQLite parameters are 1-based, hence _i + 1. For example, _i = 0 fills privateRsaKey at
    // position 1, and _i = 4 fills id at position 5. A null entry binds NULL, so a null id updates
    // nothing.
    for (int _i = 0; _i < _args.length; _i++) {
      if (_args[_i] == null) {
        _stmt.bindNull(_i + 1);
      } else {
        _stmt.bindString(_i + 1, _args[_i]);
      }
    }
    // Binding is finished before the transaction opens, so only the execution itself runs inside
    // it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returning the statement after endTransaction frees the slot shared with updateDetails, so
      // the next caller of either method can reuse the same compiled statement.
      __preparedStmtOfUpdatePrivateKeys.release(_stmt);
    }
  }
}
