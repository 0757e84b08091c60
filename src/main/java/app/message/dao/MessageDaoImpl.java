/*
 * Stores and reads chat Message rows in the messages table of a Room database. The constructor
 * prepares one insertion adapter and two reusable delete statements, and every write method runs
 * one of them inside its own transaction. Reads bind the chat room id into a pooled query, map
 * each row back to a Message field by field, and close the cursor and release the query when done.
 * Nested objects such as content and encryption models pass through JsonHelper, which turns them
 * into text on write and parses them back on read. The paged read returns a factory whose data
 * sources run the query later, one limit/offset page at a time.
 */
package app.message.dao;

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

import com.selvedex.wacare.SQLite.ChatRoom.message.data.source.local.Message;

import app.data.JsonHelper;

import java.util.ArrayList;
import java.util.List;

public final class MessageDaoImpl implements MessageDao {
  /**
   * Supplies the transactions, query execution and main-thread check used by every method; the
   * statements below are all tied to it.
   */
  private final RoomDatabase __db;

  /**
   * Binds a Message into the 20-placeholder upsert. insertList and insertMessages both use it, so
   * both write the same column mapping.
   */
  private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

  /**
   * Compiled once and reused across deleteAll calls; each caller acquires it and must release it
   * afterwards so the next caller can take it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reused the same way by deleteByLocalKey, with its one placeholder rebound on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByLocalKey;

  public MessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The column list in createQuery and the bind indices 1 to 20 below must stay in the same
    // order. Adding or moving a column means changing both, or values land in the wrong column.
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts with an existing one on a primary key or unique
        // constraint replaces that row instead of failing, so writing the same message twice
        // overwrites it.
        return "INSERT OR REPLACE INTO `messages`(`id`,`chatRoomId`,`content`,`UserType`,`messageKey`,`ViewStatus`,`encryptModel`,`encryptKeywordModel`,`createTime`,`msgType`,`viewType`,`receiverId`,`senderId`,`isAudioPlaying`,`audioPlayingTimer`,`isRead`,`keyWordContent`,`UnreadCount`,`roomMessageLocalKey`,`messageStatue`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        // Every placeholder is bound on each call, NULL included. The same compiled statement is
        // reused for each message in a batch, so an unbound slot would keep the previous message's
        // value.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.getChatRoomId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChatRoomId());
        }
        // content is stored as text produced by JsonHelper, and a null result is bound as NULL.
        // The read paths parse it back with jsonToChatMessage, so the two converters must agree on
        // format.
        final String _tmp = JsonHelper.chatMessageToJson(value.getContent());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getUserType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserType());
        }
        if (value.getMessageKey() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMessageKey());
        }
        if (value.getViewStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getViewStatus());
        }
        // Both encryption models share this converter and are read back with jsonToEncryptModel.
        final String _tmp_1 = JsonHelper.encryptModelToJson(value.getEncryptModel());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final String _tmp_2 = JsonHelper.encryptModelToJson(value.getEncryptKeywordModel());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        // createTime is stored as text, so the ORDER BY createTime queries compare strings. The
        // order is chronological only while every value uses the same fixed-width format: "09"
        // sorts before "10", but "9" sorts after it.
        if (value.getCreateTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreateTime());
        }
        if (value.getMsgType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMsgType());
        }
        // The viewType column is filled from getViewHolderType, and the read paths map it back to
        // setViewHolderType. The column name and the accessor differ on purpose and must be kept
        // paired.
        if (value.getViewHolderType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getViewHolderType());
        }
        if (value.getReceiverId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getReceiverId());
        }
        if (value.getSenderId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSenderId());
        }
        // isAudioPlaying is a primitive boolean, so it is never NULL: true is stored as 1 and
        // false as 0.
        final int _tmp_3 = value.isAudioPlaying() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        if (value.getAudioPlayingTimer() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAudioPlayingTimer());
        }
        // isRead is a nullable Boolean converted through JsonHelper. getLastReadMessage filters on
        // isRead=1, so it finds only rows whose stored integer is exactly 1.
        final Integer _tmp_4 = JsonHelper.booleanToInteger(value.getIsRead());
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_4);
        }
        // keyWordContent reuses the content converter and is read back the same way.
        final String _tmp_5 = JsonHelper.chatMessageToJson(value.getKeyWordContent());
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_5);
        }
        if (value.getUnreadCount() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getUnreadCount());
        }
        if (value.getRoomMessageLocalKey() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getRoomMessageLocalKey());
        }
        if (value.getMessageStatue() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getMessageStatue());
        }
      }
    };
    // Takes no arguments, so the compiled statement can run as it is on each acquire.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM messages";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByLocalKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM messages WHERE roomMessageLocalKey= ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Room rejects this call on the main thread unless the database was built to allow main-thread
    // queries, so callers must run it on a background thread.
    __db.assertNotMainThread();
    // Acquired before the transaction begins and released in finally, so the shared statement goes
    // back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Success is marked only after the delete runs. If the delete throws, this line is skipped
      // and endTransaction rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insertList(final List<Message> messages) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction: if any message fails to insert, none of the
      // list is kept. An empty list opens and commits a transaction that writes no rows.
      __insertionAdapterOfMessage.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Message getLastReadMessage(final String chatRoomId) {
    // Returns the read message with the greatest createTime in the room. Only rows whose isRead
    // holds exactly 1 qualify, so rows with NULL or 0 are skipped. A null chatRoomId is bound as
    // NULL, and chatRoomId = NULL is never true in SQL, so no row matches and the method returns
    // null.
    final String _sql = "SELECT * FROM messages WHERE chatRoomId = ? AND isRead=1 ORDER BY createTime DESC LIMIT 1";
    // A pooled query with one argument slot. It is released in finally so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatRoomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatRoomId);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the row is read. A missing column
      // throws instead of reading the wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChatRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatRoomId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "UserType");
      final int _cursorIndexOfMessageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "messageKey");
      final int _cursorIndexOfViewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ViewStatus");
      final int _cursorIndexOfEncryptModel = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptModel");
      final int _cursorIndexOfEncryptKeywordModel = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptKeywordModel");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfViewHolderType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverId");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
      final int _cursorIndexOfIsAudioPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "isAudioPlaying");
      final int _cursorIndexOfAudioPlayingTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "audioPlayingTimer");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfKeyWordContent = CursorUtil.getColumnIndexOrThrow(_cursor, "keyWordContent");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "UnreadCount");
      final int _cursorIndexOfRoomMessageLocalKey = CursorUtil.getColumnIndexOrThrow(_cursor, "roomMessageLocalKey");
      final int _cursorIndexOfMessageStatue = CursorUtil.getColumnIndexOrThrow(_cursor, "messageStatue");
      final Message _result;
      // moveToFirst is false when no row matched; the method then returns null instead of a
      // Message, and callers must handle that.
      if (_cursor.moveToFirst()) {
        _result = new Message();
        // id is a nullable Integer, so it is checked with isNull first: getInt cannot return null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setChatRoomId(_cursor.getString(_cursorIndexOfChatRoomId));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(JsonHelper.jsonToChatMessage(_tmp));
        _result.setUserType(_cursor.getString(_cursorIndexOfUserType));
        _result.setMessageKey(_cursor.getString(_cursorIndexOfMessageKey));
        _result.setViewStatus(_cursor.getString(_cursorIndexOfViewStatus));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfEncryptModel);
        _result.setEncryptModel(JsonHelper.jsonToEncryptModel(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfEncryptKeywordModel);
        _result.setEncryptKeywordModel(JsonHelper.jsonToEncryptModel(_tmp_2));
        _result.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _result.setMsgType(_cursor.getString(_cursorIndexOfMsgType));
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfViewHolderType)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfViewHolderType);
        }
        _result.setViewHolderType(_tmp_3);
        _result.setReceiverId(_cursor.getString(_cursorIndexOfReceiverId));
        _result.setSenderId(_cursor.getString(_cursorIndexOfSenderId));
        final boolean _tmp_4;
        // Any non-zero integer reads back as true, which matches the 1/0 written on insert.
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsAudioPlaying) != 0;
        _result.setAudioPlaying(_tmp_4);
        _result.setAudioPlayingTimer(_cursor.getString(_cursorIndexOfAudioPlayingTimer));
        final Boolean _tmp_5;
        final Integer _tmp_6;
        // isRead keeps three values: a NULL column stays null, so integerToBoolean receives null
        // rather than a number.
        if (_cursor.isNull(_cursorIndexOfIsRead)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsRead);
        }
        _tmp_5 = JsonHelper.integerToBoolean(_tmp_6);
        _result.setIsRead(_tmp_5);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfKeyWordContent);
        _result.setKeyWordContent(JsonHelper.jsonToChatMessage(_tmp_7));
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfUnreadCount)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfUnreadCount);
        }
        _result.setUnreadCount(_tmp_8);
        _result.setRoomMessageLocalKey(_cursor.getString(_cursorIndexOfRoomMessageLocalKey));
        _result.setMessageStatue(_cursor.getString(_cursorIndexOfMessageStatue));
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
  public int countMessages(final String chatRoomId, final String messageKey) {
    // Counts the room's rows that have the given messageKey. COUNT(roomMessageLocalKey) counts
    // only rows whose roomMessageLocalKey is not NULL, so three matching rows, one with a NULL
    // local key, return 2. The aggregate always yields a single row, so LIMIT 1 does not change
    // the result.
    final String _sql = "SELECT COUNT(roomMessageLocalKey) FROM messages WHERE chatRoomId= ? AND messageKey= ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (chatRoomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatRoomId);
    }
    // Arguments bind by position: index 1 is chatRoomId and index 2 is messageKey, in the order of
    // the ? marks. A null for either matches no row, giving 0.
    _argIndex = 2;
    if (messageKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageKey);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // The 0 fallback covers a cursor with no row. Column 0 is the only column the query selects.
      if (_cursor.moveToFirst()) {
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
  public Message getFirstMessage(final String chatRoomId) {
    // Same row mapping as getLastReadMessage but without the isRead filter. The ascending sort
    // returns the row with the smallest createTime string, or null when the room has no rows. Rows
    // tied on createTime come back in an order SQLite does not define.
    final String _sql = "SELECT * FROM messages WHERE chatRoomId = ? ORDER BY createTime ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatRoomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatRoomId);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChatRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatRoomId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "UserType");
      final int _cursorIndexOfMessageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "messageKey");
      final int _cursorIndexOfViewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ViewStatus");
      final int _cursorIndexOfEncryptModel = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptModel");
      final int _cursorIndexOfEncryptKeywordModel = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptKeywordModel");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfViewHolderType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverId");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
      final int _cursorIndexOfIsAudioPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "isAudioPlaying");
      final int _cursorIndexOfAudioPlayingTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "audioPlayingTimer");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfKeyWordContent = CursorUtil.getColumnIndexOrThrow(_cursor, "keyWordContent");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "UnreadCount");
      final int _cursorIndexOfRoomMessageLocalKey = CursorUtil.getColumnIndexOrThrow(_cursor, "roomMessageLocalKey");
      final int _cursorIndexOfMessageStatue = CursorUtil.getColumnIndexOrThrow(_cursor, "messageStatue");
      final Message _result;
      // This field mapping must stay the same as in the other readers and the insert binding; a
      // column added to the table needs an entry in each.
      if (_cursor.moveToFirst()) {
        _result = new Message();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setChatRoomId(_cursor.getString(_cursorIndexOfChatRoomId));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(JsonHelper.jsonToChatMessage(_tmp));
        _result.setUserType(_cursor.getString(_cursorIndexOfUserType));
        _result.setMessageKey(_cursor.getString(_cursorIndexOfMessageKey));
        _result.setViewStatus(_cursor.getString(_cursorIndexOfViewStatus));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfEncryptModel);
        _result.setEncryptModel(JsonHelper.jsonToEncryptModel(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfEncryptKeywordModel);
        _result.setEncryptKeywordModel(JsonHelper.jsonToEncryptModel(_tmp_2));
        _result.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _result.setMsgType(_cursor.getString(_cursorIndexOfMsgType));
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfViewHolderType)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfViewHolderType);
        }
        _result.setViewHolderType(_tmp_3);
        _result.setReceiverId(_cursor.getString(_cursorIndexOfReceiverId));
        _result.setSenderId(_cursor.getString(_cursorIndexOfSenderId));
        final boolean _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsAudioPlaying) != 0;
        _result.setAudioPlaying(_tmp_4);
        _result.setAudioPlayingTimer(_cursor.getString(_cursorIndexOfAudioPlayingTimer));
        final Boolean _tmp_5;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfIsRead)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsRead);
        }
        _tmp_5 = JsonHelper.integerToBoolean(_tmp_6);
        _result.setIsRead(_tmp_5);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfKeyWordContent);
        _result.setKeyWordContent(JsonHelper.jsonToChatMessage(_tmp_7));
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfUnreadCount)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfUnreadCount);
        }
        _result.setUnreadCount(_tmp_8);
        _result.setRoomMessageLocalKey(_cursor.getString(_cursorIndexOfRoomMessageLocalKey));
        _result.setMessageStatue(_cursor.getString(_cursorIndexOfMessageStatue));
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
  public Message getLatestMessage(final String chatRoomId) {
    // Mirror of getFirstMessage with DESC ordering: it returns the room's row with the greatest
    // createTime whether read or not, unlike getLastReadMessage, which filters on isRead.
    final String _sql = "SELECT * FROM messages WHERE chatRoomId = ? ORDER BY createTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatRoomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatRoomId);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChatRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatRoomId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "UserType");
      final int _cursorIndexOfMessageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "messageKey");
      final int _cursorIndexOfViewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ViewStatus");
      final int _cursorIndexOfEncryptModel = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptModel");
      final int _cursorIndexOfEncryptKeywordModel = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptKeywordModel");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfViewHolderType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
      final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverId");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
      final int _cursorIndexOfIsAudioPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "isAudioPlaying");
      final int _cursorIndexOfAudioPlayingTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "audioPlayingTimer");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfKeyWordContent = CursorUtil.getColumnIndexOrThrow(_cursor, "keyWordContent");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "UnreadCount");
      final int _cursorIndexOfRoomMessageLocalKey = CursorUtil.getColumnIndexOrThrow(_cursor, "roomMessageLocalKey");
      final int _cursorIndexOfMessageStatue = CursorUtil.getColumnIndexOrThrow(_cursor, "messageStatue");
      final Message _result;
      // Returns null for an empty room or a null chatRoomId, as in the other single-row readers.
      if (_cursor.moveToFirst()) {
        _result = new Message();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setChatRoomId(_cursor.getString(_cursorIndexOfChatRoomId));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(JsonHelper.jsonToChatMessage(_tmp));
        _result.setUserType(_cursor.getString(_cursorIndexOfUserType));
        _result.setMessageKey(_cursor.getString(_cursorIndexOfMessageKey));
        _result.setViewStatus(_cursor.getString(_cursorIndexOfViewStatus));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfEncryptModel);
        _result.setEncryptModel(JsonHelper.jsonToEncryptModel(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfEncryptKeywordModel);
        _result.setEncryptKeywordModel(JsonHelper.jsonToEncryptModel(_tmp_2));
        _result.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _result.setMsgType(_cursor.getString(_cursorIndexOfMsgType));
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfViewHolderType)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfViewHolderType);
        }
        _result.setViewHolderType(_tmp_3);
        _result.setReceiverId(_cursor.getString(_cursorIndexOfReceiverId));
        _result.setSenderId(_cursor.getString(_cursorIndexOfSenderId));
        final boolean _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsAudioPlaying) != 0;
        _result.setAudioPlaying(_tmp_4);
        _result.setAudioPlayingTimer(_cursor.getString(_cursorIndexOfAudioPlayingTimer));
        final Boolean _tmp_5;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfIsRead)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsRead);
        }
        _tmp_5 = JsonHelper.integerToBoolean(_tmp_6);
        _result.setIsRead(_tmp_5);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfKeyWordContent);
        _result.setKeyWordContent(JsonHelper.jsonToChatMessage(_tmp_7));
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfUnreadCount)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfUnreadCount);
        }
        _result.setUnreadCount(_tmp_8);
        _result.setRoomMessageLocalKey(_cursor.getString(_cursorIndexOfRoomMessageLocalKey));
        _result.setMessageStatue(_cursor.getString(_cursorIndexOfMessageStatue));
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
  public void deleteByLocalKey(final String roomMessageLocalKey) {
    // The thread check runs before acquiring, so a main-thread call fails without taking the
    // shared statement.
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLocalKey.acquire();
    int _argIndex = 1;
    // The key is bound on the acquired shared statement before the transaction starts. A null key
    // is bound as NULL; roomMessageLocalKey= NULL matches no row, so nothing is deleted.
    if (roomMessageLocalKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, roomMessageLocalKey);
    }
    __db.beginTransaction();
    try {
      // Removes every row with this local key, not just one; the returned count of deleted rows is
      // discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the statement can be acquired again after a failed delete.
      __preparedStmtOfDeleteByLocalKey.release(_stmt);
    }
  }

  @Override
  public void insertMessages(final Message... messages) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Varargs form of insertList with the same single-transaction, all-or-nothing write. Called
      // with no arguments, it commits nothing.
      __insertionAdapterOfMessage.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DataSource.Factory<Integer, Message> getMessagesPaged(final String chatRoomId) {
    // Newest first: pages start at the row with the greatest createTime. The argument is bound
    // once, when the factory is built rather than per page, so every data source this factory
    // creates reads the same chat room.
    final String _sql = "SELECT * FROM messages WHERE chatRoomId = ? ORDER BY createTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatRoomId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatRoomId);
    }
    // No thread check or query runs here; the database is read only when a created data source
    // loads a page.
    return new DataSource.Factory<Integer, Message>() {
      @Override
      public LimitOffsetDataSource<Message> create() {
        // Each create() returns a new data source over the same bound statement. The table name
        // "messages" tells it whose changes invalidate it, so inserts or deletes there make the
        // paging library request a fresh data source. Pages are loaded by adding LIMIT and OFFSET
        // to the query: a page of 20 starting at position 40 reads rows 41 to 60 of the DESC
        // order.
        return new LimitOffsetDataSource<Message>(__db, _statement, false, "messages") {
          @Override
          protected List<Message> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfChatRoomId = CursorUtil.getColumnIndexOrThrow(cursor, "chatRoomId");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(cursor, "UserType");
            final int _cursorIndexOfMessageKey = CursorUtil.getColumnIndexOrThrow(cursor, "messageKey");
            final int _cursorIndexOfViewStatus = CursorUtil.getColumnIndexOrThrow(cursor, "ViewStatus");
            final int _cursorIndexOfEncryptModel = CursorUtil.getColumnIndexOrThrow(cursor, "encryptModel");
            final int _cursorIndexOfEncryptKeywordModel = CursorUtil.getColumnIndexOrThrow(cursor, "encryptKeywordModel");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(cursor, "msgType");
            final int _cursorIndexOfViewHolderType = CursorUtil.getColumnIndexOrThrow(cursor, "viewType");
            final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(cursor, "receiverId");
            final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
            final int _cursorIndexOfIsAudioPlaying = CursorUtil.getColumnIndexOrThrow(cursor, "isAudioPlaying");
            final int _cursorIndexOfAudioPlayingTimer = CursorUtil.getColumnIndexOrThrow(cursor, "audioPlayingTimer");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(cursor, "isRead");
            final int _cursorIndexOfKeyWordContent = CursorUtil.getColumnIndexOrThrow(cursor, "keyWordContent");
            final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(cursor, "UnreadCount");
            final int _cursorIndexOfRoomMessageLocalKey = CursorUtil.getColumnIndexOrThrow(cursor, "roomMessageLocalKey");
            final int _cursorIndexOfMessageStatue = CursorUtil.getColumnIndexOrThrow(cursor, "messageStatue");
            // Sized to the page's row count. The loop's moveToNext starts before the first row, so
            // every row of the page is converted in order.
            final List<Message> _result = new ArrayList<Message>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Message _item;
              _item = new Message();
              // Same per-field mapping and null checks as the single-row readers, applied to each
              // row.
              final Integer _tmpId;
              if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = cursor.getInt(_cursorIndexOfId);
              }
              _item.id = _tmpId;
              _item.setChatRoomId(cursor.getString(_cursorIndexOfChatRoomId));
              final String _tmpContent;
              _tmpContent = cursor.getString(_cursorIndexOfContent);
              _item.setContent(JsonHelper.jsonToChatMessage(_tmpContent));
              _item.setUserType(cursor.getString(_cursorIndexOfUserType));
              _item.setMessageKey(cursor.getString(_cursorIndexOfMessageKey));
              _item.setViewStatus(cursor.getString(_cursorIndexOfViewStatus));
              final String _tmpEncryptModel;
              _tmpEncryptModel = cursor.getString(_cursorIndexOfEncryptModel);
              _item.setEncryptModel(JsonHelper.jsonToEncryptModel(_tmpEncryptModel));
              final String _tmpEncryptKeywordModel;
              _tmpEncryptKeywordModel = cursor.getString(_cursorIndexOfEncryptKeywordModel);
              _item.setEncryptKeywordModel(JsonHelper.jsonToEncryptModel(_tmpEncryptKeywordModel));
              _item.setCreateTime(cursor.getString(_cursorIndexOfCreateTime));
              _item.setMsgType(cursor.getString(_cursorIndexOfMsgType));
              final Integer _tmpViewHolderType;
              if (cursor.isNull(_cursorIndexOfViewHolderType)) {
                _tmpViewHolderType = null;
              } else {
                _tmpViewHolderType = cursor.getInt(_cursorIndexOfViewHolderType);
              }
              _item.setViewHolderType(_tmpViewHolderType);
              _item.setReceiverId(cursor.getString(_cursorIndexOfReceiverId));
              _item.setSenderId(cursor.getString(_cursorIndexOfSenderId));
              final boolean _tmpIsAudioPlaying;
              _tmpIsAudioPlaying = cursor.getInt(_cursorIndexOfIsAudioPlaying) != 0;
              _item.setAudioPlaying(_tmpIsAudioPlaying);
              _item.setAudioPlayingTimer(cursor.getString(_cursorIndexOfAudioPlayingTimer));
              final Boolean _tmpIsRead;
              final Integer _tmpIsRead_1;
              if (cursor.isNull(_cursorIndexOfIsRead)) {
                _tmpIsRead_1 = null;
              } else {
                _tmpIsRead_1 = cursor.getInt(_cursorIndexOfIsRead);
              }
              _tmpIsRead = JsonHelper.integerToBoolean(_tmpIsRead_1);
              _item.setIsRead(_tmpIsRead);
              final String _tmpKeyWordContent;
              _tmpKeyWordContent = cursor.getString(_cursorIndexOfKeyWordContent);
              _item.setKeyWordContent(JsonHelper.jsonToChatMessage(_tmpKeyWordContent));
              final Integer _tmpUnreadCount;
              if (cursor.isNull(_cursorIndexOfUnreadCount)) {
                _tmpUnreadCount = null;
              } else {
                _tmpUnreadCount = cursor.getInt(_cursorIndexOfUnreadCount);
              }
              _item.setUnreadCount(_tmpUnreadCount);
              _item.setRoomMessageLocalKey(cursor.getString(_cursorIndexOfRoomMessageLocalKey));
              _item.setMessageStatue(cursor.getString(_cursorIndexOfMessageStatue));
              // Rows are appended in cursor order, which keeps the DESC createTime order within
              // the page.
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }
}
