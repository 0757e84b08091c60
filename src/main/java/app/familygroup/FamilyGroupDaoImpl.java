/*
 * Stores group profiles in the familyGroup SQLite table through Room and reads them back as
 * GroupListProfile objects. The constructor builds four reusable statements against one
 * RoomDatabase: an INSERT OR REPLACE and an UPDATE OR ABORT that each bind all seventeen columns
 * from a profile, a group-name update, and a delete-all. Each write method first checks that it is
 * not inside a suspending transaction, then runs its statement in its own transaction, which
 * commits only if no exception is thrown. Reads go through a pooled query and a cursor that is
 * closed in a finally block. Booleans are stored as integers and the member list as JSON text, and
 * JsonHelper converts both in each direction.
 */
package app.familygroup;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.JsonHelper;

import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * Unchecked warnings are suppressed because the adapter fields use raw types. An instance holds no
 * state beyond the database and the four statements built once in the constructor.
 */
@SuppressWarnings("unchecked")
public final class FamilyGroupDaoImpl implements GroupProfileStore {
  /**
   * Every statement below is tied to this database, and each method runs its check against it
   * before touching the table.
   */
  private final RoomDatabase database;

  /**
   * Raw-typed adapter whose bind fills the seventeen columns. It is used by remove, not by add.
   */
  private final EntityInsertionAdapter insertAdapter;

  /**
   * Used by add. It only changes a row that already exists, because an UPDATE never inserts.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * Compiled once and reused across calls. acquire and release must come in pairs, as
   * updateGroupInfo does in its finally block.
   */
  private final SharedSQLiteStatement updateGroupNameQuery;

  private final SharedSQLiteStatement deleteAllQuery;

  /**
   * Only creates the statement objects. Nothing touches the database until a method runs.
   */
  public FamilyGroupDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<GroupListProfile>(database) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indexes 1 to 17 below, so adding or moving a column
        // means changing both. With OR REPLACE, a row that conflicts on a unique or primary key is
        // removed and the new row is written in its place, instead of the insert failing.
        return "INSERT OR REPLACE INTO `familyGroup`(`familyGroupId`,`createTime`,`m_memberCounts`,`userId`,`inviterId`,`key`,`familyStatus`,`groupName`,`viewType`,`cateBarTitle`,`groupPrivateRsaKey`,`groupPublicRsaKey`,`groupPrivateEccKey`,`groupPublicEccKey`,`isNotify`,`isCheck`,`userInfoModelList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupListProfile value) {
        // Each null field becomes SQL NULL rather than an empty string, so getGroupList later
        // reads it back as null.
        if (value.getFamilyGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFamilyGroupId());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCreateTime());
        }
        if (value.getM_memberCounts() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getM_memberCounts());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getInviterId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInviterId());
        }
        if (value.getKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getKey());
        }
        if (value.getFamilyStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFamilyStatus());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGroupName());
        }
        if (value.getViewType() == null) {
          stmt.bindNull(9);
        } else {
          // viewType is a boxed Integer bound as a long. It is unboxed only in the non-null
          // branch, so a null never throws here.
          stmt.bindLong(9, value.getViewType());
        }
        if (value.getCateBarTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCateBarTitle());
        }
        if (value.getGroupPrivateRsaKey() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGroupPrivateRsaKey());
        }
        if (value.getGroupPublicRsaKey() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGroupPublicRsaKey());
        }
        if (value.getGroupPrivateEccKey() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getGroupPrivateEccKey());
        }
        if (value.getGroupPublicEccKey() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getGroupPublicEccKey());
        }

        // The converter's result is checked for null, so a flag that converts to null stores NULL
        // in isNotify rather than 0.
        Integer _tmp = JsonHelper.booleanToInteger(value.isNotify());

        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp);
        }

        Integer _tmp_1 = JsonHelper.booleanToInteger(value.isCheck());

        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_1);
        }

        // The whole member list is stored as one JSON text column. A null result from the
        // converter writes NULL.
        final String _tmp_2 = JsonHelper.groupMembersToJson(value.getUserInfoModelList());
        if (_tmp_2 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_2);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<GroupListProfile>(database) {
      @Override
      public String createQuery() {
        // The WHERE placeholder is the eighteenth, so bind sets familyGroupId twice. OR ABORT
        // makes a constraint conflict fail this statement and roll back its changes. A missing row
        // simply matches nothing and raises no error.
        return "UPDATE OR ABORT `familyGroup` SET `familyGroupId` = ?,`createTime` = ?,`m_memberCounts` = ?,`userId` = ?,`inviterId` = ?,`key` = ?,`familyStatus` = ?,`groupName` = ?,`viewType` = ?,`cateBarTitle` = ?,`groupPrivateRsaKey` = ?,`groupPublicRsaKey` = ?,`groupPrivateEccKey` = ?,`groupPublicEccKey` = ?,`isNotify` = ?,`isCheck` = ?,`userInfoModelList` = ? WHERE `familyGroupId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupListProfile value) {
        if (value.getFamilyGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFamilyGroupId());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCreateTime());
        }
        if (value.getM_memberCounts() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getM_memberCounts());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        if (value.getInviterId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInviterId());
        }
        if (value.getKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getKey());
        }
        if (value.getFamilyStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFamilyStatus());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGroupName());
        }
        if (value.getViewType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getViewType());
        }
        if (value.getCateBarTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCateBarTitle());
        }
        if (value.getGroupPrivateRsaKey() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGroupPrivateRsaKey());
        }
        if (value.getGroupPublicRsaKey() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGroupPublicRsaKey());
        }
        if (value.getGroupPrivateEccKey() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getGroupPrivateEccKey());
        }
        if (value.getGroupPublicEccKey() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getGroupPublicEccKey());
        }

        Integer _tmp = JsonHelper.booleanToInteger(value.isNotify());

        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp);
        }

        Integer _tmp_1 = JsonHelper.booleanToInteger(value.isCheck());

        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_1);
        }

        final String _tmp_2 = JsonHelper.groupMembersToJson(value.getUserInfoModelList());
        if (_tmp_2 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_2);
        }
        // Index 18 feeds the WHERE clause. Index 1 sets familyGroupId to the same value, so the
        // row keeps its id. A profile with a null id updates no row, because NULL = NULL is not
        // true in SQL.
        if (value.getFamilyGroupId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFamilyGroupId());
        }
      }
    };
    this.updateGroupNameQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Only the name column changes; every other column of the matched row stays as stored.
        String _query = "UPDATE familyGroup SET groupName = ? WHERE familyGroupId = ?";
        return _query;
      }
    };
    this.deleteAllQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed.
        String _query = "DELETE FROM familyGroup";
        return _query;
      }
    };
  }

  @Override
  public void clear() {
    // Room's check that this blocking call is not made from within a suspending transaction.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllQuery.acquire();
    database.beginTransaction();
    try {
      // Returns the number of deleted rows, which is discarded here.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // endTransaction commits only when setTransactionSuccessful was reached, so if the delete
      // throws, the rows stay. The statement is released after the transaction ends so the next
      // caller can reuse it.
      database.endTransaction();
      deleteAllQuery.release(_stmt);
    }
  }

  @Override
  public void add(GroupListProfile profile) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle runs the UPDATE for this one profile, matching the row by its familyGroupId. If no
      // row has that id, nothing is written and no error is raised. The count it returns is
      // ignored.
      updateAdapter.handle(profile);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void remove(GroupListProfile profile) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // insert runs INSERT OR REPLACE, so this call writes the profile as a row. An existing row
      // with a conflicting key is replaced, and nothing else is deleted.
      insertAdapter.insert(profile);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<GroupListProfile> getGroupList() {
    // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM familyGroup";
    // The second argument is the number of placeholders, zero here. The query object comes from a
    // pool and goes back through release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      // Indexes are looked up once, before the loop. A missing column throws here instead of
      // silently reading the wrong index.
      final int _cursorIndexOfFamilyGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "familyGroupId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfMMemberCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "m_memberCounts");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfInviterId = CursorUtil.getColumnIndexOrThrow(_cursor, "inviterId");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfFamilyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "familyStatus");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
      final int _cursorIndexOfCateBarTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cateBarTitle");
      final int _cursorIndexOfGroupPrivateRsaKey = CursorUtil.getColumnIndexOrThrow(_cursor, "groupPrivateRsaKey");
      final int _cursorIndexOfGroupPublicRsaKey = CursorUtil.getColumnIndexOrThrow(_cursor, "groupPublicRsaKey");
      final int _cursorIndexOfGroupPrivateEccKey = CursorUtil.getColumnIndexOrThrow(_cursor, "groupPrivateEccKey");
      final int _cursorIndexOfGroupPublicEccKey = CursorUtil.getColumnIndexOrThrow(_cursor, "groupPublicEccKey");
      final int _cursorIndexOfNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotify");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheck");
      final int _cursorIndexOfUserInfoModelList = CursorUtil.getColumnIndexOrThrow(_cursor, "userInfoModelList");
      // getCount sizes the list up front. An empty table yields an empty list, never null.
      final List<GroupListProfile> _result = new ArrayList<GroupListProfile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GroupListProfile _item;
        _item = new GroupListProfile();
        final String _tmpFamilyGroupId;
        // getString returns null for a NULL column, so the text fields need no isNull check.
        _tmpFamilyGroupId = _cursor.getString(_cursorIndexOfFamilyGroupId);
        _item.setFamilyGroupId(_tmpFamilyGroupId);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpM_memberCounts;
        _tmpM_memberCounts = _cursor.getString(_cursorIndexOfMMemberCounts);
        _item.setM_memberCounts(_tmpM_memberCounts);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpInviterId;
        _tmpInviterId = _cursor.getString(_cursorIndexOfInviterId);
        _item.setInviterId(_tmpInviterId);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _item.setKey(_tmpKey);
        final String _tmpFamilyStatus;
        _tmpFamilyStatus = _cursor.getString(_cursorIndexOfFamilyStatus);
        _item.setFamilyStatus(_tmpFamilyStatus);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.setGroupName(_tmpGroupName);
        final Integer _tmpViewType;
        // isNull is checked first because getInt returns 0 for NULL. Without the check, a stored
        // NULL would come back as view type 0 instead of null.
        if (_cursor.isNull(_cursorIndexOfViewType)) {
          _tmpViewType = null;
        } else {
          _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
        }
        _item.setViewType(_tmpViewType);
        final String _tmpCateBarTitle;
        _tmpCateBarTitle = _cursor.getString(_cursorIndexOfCateBarTitle);
        _item.setCateBarTitle(_tmpCateBarTitle);
        final String _tmpGroupPrivateRsaKey;
        _tmpGroupPrivateRsaKey = _cursor.getString(_cursorIndexOfGroupPrivateRsaKey);
        _item.setGroupPrivateRsaKey(_tmpGroupPrivateRsaKey);
        final String _tmpGroupPublicRsaKey;
        _tmpGroupPublicRsaKey = _cursor.getString(_cursorIndexOfGroupPublicRsaKey);
        _item.setGroupPublicRsaKey(_tmpGroupPublicRsaKey);
        final String _tmpGroupPrivateEccKey;
        _tmpGroupPrivateEccKey = _cursor.getString(_cursorIndexOfGroupPrivateEccKey);
        _item.setGroupPrivateEccKey(_tmpGroupPrivateEccKey);
        final String _tmpGroupPublicEccKey;
        _tmpGroupPublicEccKey = _cursor.getString(_cursorIndexOfGroupPublicEccKey);
        _item.setGroupPublicEccKey(_tmpGroupPublicEccKey);
        final Integer _tmpNotify;
        if (_cursor.isNull(_cursorIndexOfNotify)) {
          _tmpNotify = null;
        } else {
          _tmpNotify = _cursor.getInt(_cursorIndexOfNotify);
        }
        // The stored integer, or null, goes back through JsonHelper, mirroring booleanToInteger on
        // the write side.
        _item.setNotify(JsonHelper.integerToBoolean(_tmpNotify));
        final Integer _tmpCheck;
        if (_cursor.isNull(_cursorIndexOfCheck)) {
          _tmpCheck = null;
        } else {
          _tmpCheck = _cursor.getInt(_cursorIndexOfCheck);
        }
        _item.setCheck(JsonHelper.integerToBoolean(_tmpCheck));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfUserInfoModelList);
        // The JSON text, which may be null, is parsed back into a member list by JsonHelper.
        _item.setUserInfoModelList(JsonHelper.jsonToGroupMembers(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the statement happens even when reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public GroupListProfile findProfile(String familyGroupId) {
    final String _sql = "SELECT * FROM familyGroup WHERE familyGroupId = ?";
    // One placeholder, filled at index 1 below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and since familyGroupId = NULL never matches, the method then returns
    // null.
    if (familyGroupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, familyGroupId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfFamilyGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "familyGroupId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfMMemberCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "m_memberCounts");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfInviterId = CursorUtil.getColumnIndexOrThrow(_cursor, "inviterId");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfFamilyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "familyStatus");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
      final int _cursorIndexOfCateBarTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cateBarTitle");
      final int _cursorIndexOfGroupPrivateRsaKey = CursorUtil.getColumnIndexOrThrow(_cursor, "groupPrivateRsaKey");
      final int _cursorIndexOfGroupPublicRsaKey = CursorUtil.getColumnIndexOrThrow(_cursor, "groupPublicRsaKey");
      final int _cursorIndexOfGroupPrivateEccKey = CursorUtil.getColumnIndexOrThrow(_cursor, "groupPrivateEccKey");
      final int _cursorIndexOfGroupPublicEccKey = CursorUtil.getColumnIndexOrThrow(_cursor, "groupPublicEccKey");
      final int _cursorIndexOfNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotify");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheck");
      final int _cursorIndexOfUserInfoModelList = CursorUtil.getColumnIndexOrThrow(_cursor, "userInfoModelList");
      final GroupListProfile _result;
      // Only the first row is read; if several rows share the id, the rest are ignored. The field
      // mapping is the same as in getGroupList, applied to one row.
      if(_cursor.moveToFirst()) {
        _result = new GroupListProfile();
        final String _tmpFamilyGroupId;
        _tmpFamilyGroupId = _cursor.getString(_cursorIndexOfFamilyGroupId);
        _result.setFamilyGroupId(_tmpFamilyGroupId);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final String _tmpM_memberCounts;
        _tmpM_memberCounts = _cursor.getString(_cursorIndexOfMMemberCounts);
        _result.setM_memberCounts(_tmpM_memberCounts);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpInviterId;
        _tmpInviterId = _cursor.getString(_cursorIndexOfInviterId);
        _result.setInviterId(_tmpInviterId);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _result.setKey(_tmpKey);
        final String _tmpFamilyStatus;
        _tmpFamilyStatus = _cursor.getString(_cursorIndexOfFamilyStatus);
        _result.setFamilyStatus(_tmpFamilyStatus);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.setGroupName(_tmpGroupName);
        final Integer _tmpViewType;
        if (_cursor.isNull(_cursorIndexOfViewType)) {
          _tmpViewType = null;
        } else {
          _tmpViewType = _cursor.getInt(_cursorIndexOfViewType);
        }
        _result.setViewType(_tmpViewType);
        final String _tmpCateBarTitle;
        _tmpCateBarTitle = _cursor.getString(_cursorIndexOfCateBarTitle);
        _result.setCateBarTitle(_tmpCateBarTitle);
        final String _tmpGroupPrivateRsaKey;
        _tmpGroupPrivateRsaKey = _cursor.getString(_cursorIndexOfGroupPrivateRsaKey);
        _result.setGroupPrivateRsaKey(_tmpGroupPrivateRsaKey);
        final String _tmpGroupPublicRsaKey;
        _tmpGroupPublicRsaKey = _cursor.getString(_cursorIndexOfGroupPublicRsaKey);
        _result.setGroupPublicRsaKey(_tmpGroupPublicRsaKey);
        final String _tmpGroupPrivateEccKey;
        _tmpGroupPrivateEccKey = _cursor.getString(_cursorIndexOfGroupPrivateEccKey);
        _result.setGroupPrivateEccKey(_tmpGroupPrivateEccKey);
        final String _tmpGroupPublicEccKey;
        _tmpGroupPublicEccKey = _cursor.getString(_cursorIndexOfGroupPublicEccKey);
        _result.setGroupPublicEccKey(_tmpGroupPublicEccKey);
        final Integer _tmpNotify;
        if (_cursor.isNull(_cursorIndexOfNotify)) {
          _tmpNotify = null;
        } else {
          _tmpNotify = _cursor.getInt(_cursorIndexOfNotify);
        }
        _result.setNotify(JsonHelper.integerToBoolean(_tmpNotify));
        final Integer _tmpCheck;
        if (_cursor.isNull(_cursorIndexOfCheck)) {
          _tmpCheck = null;
        } else {
          _tmpCheck = _cursor.getInt(_cursorIndexOfCheck);
        }
        _result.setCheck(JsonHelper.integerToBoolean(_tmpCheck));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfUserInfoModelList);
        _result.setUserInfoModelList(JsonHelper.jsonToGroupMembers(_tmp));
      } else {
        // No match returns null rather than an empty profile, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateGroupInfo(String familyGroupId, String groupName) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateGroupNameQuery.acquire();
    // Indexes follow the SQL, not the parameter order: groupName is placeholder 1 and
    // familyGroupId is 2. Swapping them would look up the row by its name and write the id as its
    // name.
    int _argIndex = 1;
    if (groupName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupName);
    }
    _argIndex = 2;
    // A null id matches no row, so the call then changes nothing.
    if (familyGroupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, familyGroupId);
    }
    database.beginTransaction();
    try {
      // Renames every row with the given id. The affected-row count is discarded, so the caller
      // cannot tell that a group was missing.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after endTransaction, so the shared statement is returned even when the update
      // throws.
      updateGroupNameQuery.release(_stmt);
    }
  }
}
