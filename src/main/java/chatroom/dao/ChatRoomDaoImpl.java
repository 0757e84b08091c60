package chatroom.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.JsonHelper;

import com.selvedex.wacare.SQLite.ChatRoom.chatroom.data.source.local.ChatRoom;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method runs the same SQL as the matching query in ChatRoomDao, and the paged lists refresh
 * when the chatRoom table changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatRoomDaoImpl implements ChatRoomDao {
  private final RoomDatabase __db;

  // Writes a whole ChatRoom with INSERT OR REPLACE, filling the twelve placeholders in the column
  // order of the statement below.
  private final EntityInsertionAdapter<ChatRoom> __insertionAdapterOfChatRoom;

  // The three shared statements are each built once per DAO and lent out per call; every borrowed
  // statement goes back through release in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsRead;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLatestMessageTime;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Every statement is built here against the one database passed in, so the DAO must not outlive
  // it.
  public ChatRoomDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatRoom = new EntityInsertionAdapter<ChatRoom>(__db) {
      @Override
      public String d() {
        // The column list fixes placeholder numbers 1 to 12 used in bind; adding or reordering a
        // column means renumbering every bind call.
        return "INSERT OR REPLACE INTO `chatRoom`(`UserId`,`receiverId`,`senderId`,`Content`,`LatestMessageId`,`MsgType`,`UnreadCount`,`LatestMessageTime`,`CreateTime`,`UserType`,`MessageKey`,`isRead`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each nullable getter becomes bindNull, so a null field is stored as SQL NULL rather than
      // as 0 or an empty string.
      @Override
      public void bind(SupportSQLiteStatement stmt, ChatRoom value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getReceiverId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getReceiverId());
        }
        if (value.getSenderId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSenderId());
        }
        // Content is stored as JSON text; the read path turns it back with jsonToChatMessage, so
        // the two JsonHelper methods must stay inverses.
        final String _tmp;
        _tmp = JsonHelper.chatMessageToJson(value.getContent());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getLatestMessageId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLatestMessageId());
        }
        if (value.getMsgType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMsgType());
        }
        // Counts and times are bound as integers, while CreateTime is bound as text.
        if (value.getUnreadCount() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getUnreadCount());
        }
        if (value.getLatestMessageTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getLatestMessageTime());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(9);
        } else {
          // Because CreateTime is text, the ORDER BY createTime DESC queries sort it as text, so
          // newest-first holds only if the stored format sorts that way.
          stmt.bindString(9, value.getCreateTime());
        }
        if (value.getUserType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserType());
        }
        if (value.getMessageKey() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMessageKey());
        }
        // isRead goes through booleanToInteger; getUnreadRooms matches the stored value 0, so
        // false must keep mapping to 0.
        final Integer _tmp_1;
        _tmp_1 = JsonHelper.booleanToInteger(value.getIsRead());
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
      }
    };
    // Placeholder 1 is isRead and placeholder 2 is UserId, matching the order in this string.
    this.__preparedStmtOfUpdateIsRead = new SharedSQLiteStatement(__db) {
      @Override
      public String d() {
        final String _query = "UPDATE chatRoom SET isRead = ? WHERE UserId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLatestMessageTime = new SharedSQLiteStatement(__db) {
      @Override
      public String d() {
        final String _query = "UPDATE chatRoom SET LatestMessageTime = ? WHERE UserId = ?";
        return _query;
      }
    };
    // Removes every room and takes no arguments, so nothing needs binding.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM chatRoom";
        return _query;
      }
    };
  }

  // The statement is released in finally, so it is handed back even when the delete throws.
  @Override
  public void deleteAll() {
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

  // All rooms passed in one call go through the same try block; with no rooms, nothing is written.
  @Override
  public void insertAll(ChatRoom... chatroom) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatRoom.insert(chatroom);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The query has no ORDER BY, so page order is whatever SQLite returns.
  @Override
  public DataSource.Factory<Integer, ChatRoom> getUnreadRooms() {
    // A row whose isRead is NULL is not equal to 0, so it never appears here.
    final String _sql = "SELECT * FROM chatRoom WHERE isRead = 0";
    // One query object is made per call and shared by every data source this factory creates,
    // including the new one built after each table change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, ChatRoom>() {
      @Override
      public LimitOffsetDataSource<ChatRoom> create() {
        // The table name given here is the one watched for changes; a query that also read other
        // tables would need them named here too.
        return new LimitOffsetDataSource<ChatRoom>(__db, _statement, false, "chatRoom") {
          @Override
          protected List<ChatRoom> convertRows(Cursor _cursor) {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "UserId");
            final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverId");
            final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "Content");
            final int _cursorIndexOfLatestMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "LatestMessageId");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "MsgType");
            final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "UnreadCount");
            final int _cursorIndexOfLatestMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LatestMessageTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CreateTime");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "UserType");
            final int _cursorIndexOfMessageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "MessageKey");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            // The list is sized to the cursor row count, which is the size of one page.
            final List<ChatRoom> _result = new ArrayList<ChatRoom>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ChatRoom _item;
              final String _tmpUserId;
              // getString yields null for a NULL column, so string fields need no isNull check.
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              final String _tmpReceiverId;
              _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
              final String _tmpSenderId;
              _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfContent);
              final String _tmpLatestMessageId;
              _tmpLatestMessageId = _cursor.getString(_cursorIndexOfLatestMessageId);
              final String _tmpMsgType;
              _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
              final Integer _tmpUnreadCount;
              // isNull is checked first so that a NULL count stays null instead of whatever getInt
              // gives for NULL.
              if (_cursor.isNull(_cursorIndexOfUnreadCount)) {
                _tmpUnreadCount = null;
              } else {
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
              }
              final Long _tmpLatestMessageTime;
              if (_cursor.isNull(_cursorIndexOfLatestMessageTime)) {
                _tmpLatestMessageTime = null;
              } else {
                _tmpLatestMessageTime = _cursor.getLong(_cursorIndexOfLatestMessageTime);
              }
              final String _tmpCreateTime;
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
              final String _tmpUserType;
              _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
              final String _tmpMessageKey;
              _tmpMessageKey = _cursor.getString(_cursorIndexOfMessageKey);
              final Boolean _tmpIsRead;
              final Integer _tmp_1;
              // A NULL isRead is passed on as a null Integer, and integerToBoolean decides what
              // that becomes.
              if (_cursor.isNull(_cursorIndexOfIsRead)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
              }
              _tmpIsRead = JsonHelper.integerToBoolean(_tmp_1);
              // Fields are set through setters on an empty ChatRoom, so every column read above
              // must also be set here.
              _item = new ChatRoom();
              _item.setUserId(_tmpUserId);
              _item.setReceiverId(_tmpReceiverId);
              _item.setSenderId(_tmpSenderId);
              _item.setContent(JsonHelper.jsonToChatMessage(_tmp));
              _item.setLatestMessageId(_tmpLatestMessageId);
              _item.setMsgType(_tmpMsgType);
              _item.setUnreadCount(_tmpUnreadCount);
              _item.setLatestMessageTime(_tmpLatestMessageTime);
              _item.setCreateTime(_tmpCreateTime);
              _item.setUserType(_tmpUserType);
              _item.setMessageKey(_tmpMessageKey);
              _item.setIsRead(_tmpIsRead);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  // Runs at once and returns a single value rather than a paged list.
  @Override
  public Long getLatestMessageTime(String UserId) {
    final String _sql = "SELECT LatestMessageTime FROM chatRoom WHERE UserId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null UserId binds NULL, and UserId = NULL matches no row, so the result is null.
    if (UserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, UserId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final Long _result;
      // If several rooms share this UserId, only the first row returned is used.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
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

  // A null userId matches no row, so nothing changes; a null isRead goes to the column as NULL.
  @Override
  public void updateIsRead(String userId, Boolean isRead) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsRead.acquire();
    // The bind order is isRead and then userId, following the SET ... WHERE order of the SQL.
    int _argIndex = 1;
    final Integer _tmp;
    _tmp = JsonHelper.booleanToInteger(isRead);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsRead.release(_stmt);
    }
  }

  // The int returned is the value _stmt.i() gave before the try block ended.
  @Override
  public int updateLatestMessageTime(String userId, Long latestMessageTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLatestMessageTime.acquire();
    int _argIndex = 1;
    // A null time is stored as NULL, and getLatestMessageTime then returns null for that room.
    if (latestMessageTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, latestMessageTime);
    }
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      // The result is kept in a local variable so that the finally block can still release the
      // statement before the value is returned.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLatestMessageTime.release(_stmt);
    }
  }

  @Override
  public DataSource.Factory<Integer, ChatRoom> getRoomsWithShortUserId() {
    // Only UserIds shorter than 32 characters; together with the next method, this leaves out NULL
    // ids and ids longer than 32.
    final String _sql = "SELECT * FROM chatRoom WHERE length(UserId)<32 ORDER BY createTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, ChatRoom>() {
      @Override
      public LimitOffsetDataSource<ChatRoom> create() {
        // The row mapping below is the same in all four paged queries; a change to the columns has
        // to be made in each copy.
        return new LimitOffsetDataSource<ChatRoom>(__db, _statement, false, "chatRoom") {
          @Override
          protected List<ChatRoom> convertRows(Cursor _cursor) {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "UserId");
            final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverId");
            final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "Content");
            final int _cursorIndexOfLatestMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "LatestMessageId");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "MsgType");
            final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "UnreadCount");
            final int _cursorIndexOfLatestMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LatestMessageTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CreateTime");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "UserType");
            final int _cursorIndexOfMessageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "MessageKey");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final List<ChatRoom> _result = new ArrayList<ChatRoom>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ChatRoom _item;
              final String _tmpUserId;
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              final String _tmpReceiverId;
              _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
              final String _tmpSenderId;
              _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfContent);
              final String _tmpLatestMessageId;
              _tmpLatestMessageId = _cursor.getString(_cursorIndexOfLatestMessageId);
              final String _tmpMsgType;
              _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
              final Integer _tmpUnreadCount;
              if (_cursor.isNull(_cursorIndexOfUnreadCount)) {
                _tmpUnreadCount = null;
              } else {
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
              }
              final Long _tmpLatestMessageTime;
              if (_cursor.isNull(_cursorIndexOfLatestMessageTime)) {
                _tmpLatestMessageTime = null;
              } else {
                _tmpLatestMessageTime = _cursor.getLong(_cursorIndexOfLatestMessageTime);
              }
              final String _tmpCreateTime;
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
              final String _tmpUserType;
              _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
              final String _tmpMessageKey;
              _tmpMessageKey = _cursor.getString(_cursorIndexOfMessageKey);
              final Boolean _tmpIsRead;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfIsRead)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
              }
              _tmpIsRead = JsonHelper.integerToBoolean(_tmp_1);
              _item = new ChatRoom();
              _item.setUserId(_tmpUserId);
              _item.setReceiverId(_tmpReceiverId);
              _item.setSenderId(_tmpSenderId);
              _item.setContent(JsonHelper.jsonToChatMessage(_tmp));
              _item.setLatestMessageId(_tmpLatestMessageId);
              _item.setMsgType(_tmpMsgType);
              _item.setUnreadCount(_tmpUnreadCount);
              _item.setLatestMessageTime(_tmpLatestMessageTime);
              _item.setCreateTime(_tmpCreateTime);
              _item.setUserType(_tmpUserType);
              _item.setMessageKey(_tmpMessageKey);
              _item.setIsRead(_tmpIsRead);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, ChatRoom> getRoomsWithLongUserId() {
    // Only UserIds exactly 32 characters long, counted in characters by SQLite length().
    final String _sql = "SELECT * FROM chatRoom WHERE length(UserId)=32 ORDER BY createTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, ChatRoom>() {
      @Override
      public LimitOffsetDataSource<ChatRoom> create() {
        return new LimitOffsetDataSource<ChatRoom>(__db, _statement, false, "chatRoom") {
          @Override
          protected List<ChatRoom> convertRows(Cursor _cursor) {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "UserId");
            final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverId");
            final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "Content");
            final int _cursorIndexOfLatestMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "LatestMessageId");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "MsgType");
            final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "UnreadCount");
            final int _cursorIndexOfLatestMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LatestMessageTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CreateTime");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "UserType");
            final int _cursorIndexOfMessageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "MessageKey");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final List<ChatRoom> _result = new ArrayList<ChatRoom>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ChatRoom _item;
              final String _tmpUserId;
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              final String _tmpReceiverId;
              _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
              final String _tmpSenderId;
              _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfContent);
              final String _tmpLatestMessageId;
              _tmpLatestMessageId = _cursor.getString(_cursorIndexOfLatestMessageId);
              final String _tmpMsgType;
              _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
              final Integer _tmpUnreadCount;
              if (_cursor.isNull(_cursorIndexOfUnreadCount)) {
                _tmpUnreadCount = null;
              } else {
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
              }
              final Long _tmpLatestMessageTime;
              if (_cursor.isNull(_cursorIndexOfLatestMessageTime)) {
                _tmpLatestMessageTime = null;
              } else {
                _tmpLatestMessageTime = _cursor.getLong(_cursorIndexOfLatestMessageTime);
              }
              final String _tmpCreateTime;
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
              final String _tmpUserType;
              _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
              final String _tmpMessageKey;
              _tmpMessageKey = _cursor.getString(_cursorIndexOfMessageKey);
              final Boolean _tmpIsRead;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfIsRead)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
              }
              _tmpIsRead = JsonHelper.integerToBoolean(_tmp_1);
              _item = new ChatRoom();
              _item.setUserId(_tmpUserId);
              _item.setReceiverId(_tmpReceiverId);
              _item.setSenderId(_tmpSenderId);
              _item.setContent(JsonHelper.jsonToChatMessage(_tmp));
              _item.setLatestMessageId(_tmpLatestMessageId);
              _item.setMsgType(_tmpMsgType);
              _item.setUnreadCount(_tmpUnreadCount);
              _item.setLatestMessageTime(_tmpLatestMessageTime);
              _item.setCreateTime(_tmpCreateTime);
              _item.setUserType(_tmpUserType);
              _item.setMessageKey(_tmpMessageKey);
              _item.setIsRead(_tmpIsRead);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, ChatRoom> getAllRooms() {
    // Column names in SQLite are case-insensitive, so createTime here sorts on the CreateTime
    // column.
    final String _sql = "SELECT * FROM chatRoom ORDER BY createTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, ChatRoom>() {
      @Override
      public LimitOffsetDataSource<ChatRoom> create() {
        // Every room is included, whatever its UserId length and whether or not it is read.
        return new LimitOffsetDataSource<ChatRoom>(__db, _statement, false, "chatRoom") {
          @Override
          protected List<ChatRoom> convertRows(Cursor _cursor) {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "UserId");
            final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverId");
            final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "Content");
            final int _cursorIndexOfLatestMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "LatestMessageId");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "MsgType");
            final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "UnreadCount");
            final int _cursorIndexOfLatestMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LatestMessageTime");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CreateTime");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "UserType");
            final int _cursorIndexOfMessageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "MessageKey");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            final List<ChatRoom> _result = new ArrayList<ChatRoom>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final ChatRoom _item;
              final String _tmpUserId;
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              final String _tmpReceiverId;
              _tmpReceiverId = _cursor.getString(_cursorIndexOfReceiverId);
              final String _tmpSenderId;
              _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfContent);
              final String _tmpLatestMessageId;
              _tmpLatestMessageId = _cursor.getString(_cursorIndexOfLatestMessageId);
              final String _tmpMsgType;
              _tmpMsgType = _cursor.getString(_cursorIndexOfMsgType);
              final Integer _tmpUnreadCount;
              if (_cursor.isNull(_cursorIndexOfUnreadCount)) {
                _tmpUnreadCount = null;
              } else {
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
              }
              final Long _tmpLatestMessageTime;
              if (_cursor.isNull(_cursorIndexOfLatestMessageTime)) {
                _tmpLatestMessageTime = null;
              } else {
                _tmpLatestMessageTime = _cursor.getLong(_cursorIndexOfLatestMessageTime);
              }
              final String _tmpCreateTime;
              _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
              final String _tmpUserType;
              _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
              final String _tmpMessageKey;
              _tmpMessageKey = _cursor.getString(_cursorIndexOfMessageKey);
              final Boolean _tmpIsRead;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfIsRead)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
              }
              _tmpIsRead = JsonHelper.integerToBoolean(_tmp_1);
              _item = new ChatRoom();
              _item.setUserId(_tmpUserId);
              _item.setReceiverId(_tmpReceiverId);
              _item.setSenderId(_tmpSenderId);
              _item.setContent(JsonHelper.jsonToChatMessage(_tmp));
              _item.setLatestMessageId(_tmpLatestMessageId);
              _item.setMsgType(_tmpMsgType);
              _item.setUnreadCount(_tmpUnreadCount);
              _item.setLatestMessageTime(_tmpLatestMessageTime);
              _item.setCreateTime(_tmpCreateTime);
              _item.setUserType(_tmpUserType);
              _item.setMessageKey(_tmpMessageKey);
              _item.setIsRead(_tmpIsRead);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }
}
