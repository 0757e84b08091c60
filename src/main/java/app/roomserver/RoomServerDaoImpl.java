package app.roomserver;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.selvedex.wacare.SQLite.Family.RoomServer.data.RoomServer;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps RoomServer to the roomServer table. Every query names its columns exactly as the SQL text
 * spells them, including roomSeverCertificate.
 */
public final class RoomServerDaoImpl implements RoomServerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoomServer> __insertionAdapterOfRoomServer;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RoomServerDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomServer = new EntityInsertionAdapter<RoomServer>(__db) {
      @Override
      public String d() {
        // OR REPLACE means a row that collides on a unique key overwrites the stored one instead
        // of failing the batch.
        return "INSERT OR REPLACE INTO `roomServer`(`id`,`roomServerId`,`roomServerName`,`roomServerLocation`,`roomSeverCertificate`) VALUES (?,?,?,?,?)";
      }

      // Placeholder numbers 1 to 5 follow the column order of the INSERT text, so change both
      // together.
      @Override
      public void g(SupportSQLiteStatement statement, RoomServer value) {
        if (value.id == null) {
          statement.W(1);
        } else {
          statement.O(1, value.id);
        }
        if (value.getRoomServerId() == null) {
          statement.W(2);
        } else {
          statement.E(2, value.getRoomServerId());
        }
        if (value.getRoomServerName() == null) {
          statement.W(3);
        } else {
          statement.E(3, value.getRoomServerName());
        }
        if (value.getRoomServerLocation() == null) {
          statement.W(4);
        } else {
          statement.E(4, value.getRoomServerLocation());
        }
        if (value.getRoomSeverCertificate() == null) {
          statement.W(5);
        } else {
          statement.E(5, value.getRoomSeverCertificate());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM roomServer";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.a();
    __db.beginTransaction();
    try {
      _stmt.i();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is handed back even when the delete throws.
      __preparedStmtOfDeleteAll.f(_stmt);
    }
  }

  @Override
  public void insertAll(ArrayList<RoomServer> roomServers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoomServer.h(roomServers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RoomServer> getAll() {
    final String _sql = "SELECT * FROM roomServer";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRoomServerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "roomServerId");
      final int _cursorIndexOfRoomServerName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "roomServerName");
      final int _cursorIndexOfRoomServerLocation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "roomServerLocation");
      final int _cursorIndexOfRoomSeverCertificate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "roomSeverCertificate");
      // Capacity comes from the row count, and an empty table yields an empty list, never null.
      final List<RoomServer> _result = new ArrayList<RoomServer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RoomServer _item;
        _item = new RoomServer();
        // isNull is checked first because getInt cannot return null, so a NULL id stays null
        // rather than becoming a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setRoomServerId(_cursor.getString(_cursorIndexOfRoomServerId));
        _item.setRoomServerName(_cursor.getString(_cursorIndexOfRoomServerName));
        _item.setRoomServerLocation(_cursor.getString(_cursorIndexOfRoomServerLocation));
        _item.setRoomSeverCertificate(_cursor.getString(_cursorIndexOfRoomSeverCertificate));
        _result.add(_item);
      }
      return _result;
    } finally {
      // This runs even if reading a row throws, so the cursor and statement are never left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RoomServer findByServerId(String roomServerId) {
    final String _sql = "SELECT * FROM roomServer WHERE roomServerId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (roomServerId == null) {
      _statement.W(_argIndex);
    } else {
      _statement.E(_argIndex, roomServerId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRoomServerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "roomServerId");
      final int _cursorIndexOfRoomServerName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "roomServerName");
      final int _cursorIndexOfRoomServerLocation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "roomServerLocation");
      final int _cursorIndexOfRoomSeverCertificate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "roomSeverCertificate");
      final RoomServer _result;
      // Only the first matching row is read, and any further rows with the same roomServerId are
      // ignored.
      if (_cursor.moveToFirst()) {
        _result = new RoomServer();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setRoomServerId(_cursor.getString(_cursorIndexOfRoomServerId));
        _result.setRoomServerName(_cursor.getString(_cursorIndexOfRoomServerName));
        _result.setRoomServerLocation(_cursor.getString(_cursorIndexOfRoomServerLocation));
        _result.setRoomSeverCertificate(_cursor.getString(_cursorIndexOfRoomSeverCertificate));
      } else {
        // When nothing matches the result is null, so callers must check it before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
