package com.selvedex.wacare.SQLite.ChatRoom.chatroom.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import chatroom.dao.ChatRoomDao;
import chatroom.dao.ChatRoomDaoImpl;
import app.message.dao.MessageDao;
import app.message.dao.MessageDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Both DAOs are created lazily, once per database instance, and then reused.
 */
public final class ChatDataBase_Impl extends ChatDataBase {
    private volatile ChatRoomDao chatRoomDaoInstance;

    private volatile MessageDao messageDaoInstance;

    @Override
    protected InvalidationTracker e() {
        // No shadow tables or views, so only the chatRoom and messages tables are tracked for
        // changes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "chatRoom","messages");
    }

    @Override
    protected SupportSQLiteOpenHelper f(DatabaseConfiguration configuration) {
        // Schema version 12. Any change to the statements or expected tables below needs a new
        // version and matching hashes.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(12) {
            @Override
            public void a(SupportSQLiteDatabase db) {
                // UserId is NOT NULL and the primary key, so there is at most one row per user.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chatRoom` (`UserId` TEXT NOT NULL, `receiverId` TEXT, `senderId` TEXT, `Content` TEXT, `LatestMessageId` TEXT, `MsgType` TEXT, `UnreadCount` INTEGER, `LatestMessageTime` INTEGER, `CreateTime` TEXT, `UserType` TEXT, `MessageKey` TEXT, `isRead` INTEGER, PRIMARY KEY(`UserId`))");
                // isAudioPlaying is the only NOT NULL column. SQLite assigns id when a row is
                // inserted with id null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `chatRoomId` TEXT, `content` TEXT, `UserType` TEXT, `messageKey` TEXT, `ViewStatus` TEXT, `encryptModel` TEXT, `encryptKeywordModel` TEXT, `createTime` TEXT, `msgType` TEXT, `viewType` INTEGER, `receiverId` TEXT, `senderId` TEXT, `isAudioPlaying` INTEGER NOT NULL, `audioPlayingTimer` TEXT, `isRead` INTEGER, `keyWordContent` TEXT, `UnreadCount` INTEGER, `roomMessageLocalKey` TEXT, `messageStatue` TEXT)");
                // Each pair of chatRoomId and roomMessageLocalKey may appear once. SQLite treats
                // NULLs as distinct here, so rows with a null key are not constrained.
                db.execSQL("CREATE UNIQUE INDEX `index_messages_chatRoomId_roomMessageLocalKey` ON `messages` (`chatRoomId`, `roomMessageLocalKey`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first one passed to RoomOpenHelper below; changing one
                // without the other makes the stored schema look different.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ade5cca0bad645002d419d168fccf11b')");
            }

            @Override
            public void b(SupportSQLiteDatabase db) {
                // Both tables are dropped along with all their rows.
                db.execSQL("DROP TABLE IF EXISTS `chatRoom`");
                db.execSQL("DROP TABLE IF EXISTS `messages`");
            }

            @Override
            protected void c(SupportSQLiteDatabase db) {
                if (ChatDataBase_Impl.this.h != null) {
                    for (int i = 0, _size = ChatDataBase_Impl.this.h.size(); i < _size; i++) {
                        ChatDataBase_Impl.this.h.get(i).a(db);
                    }
                }
            }

            @Override
            public void d(SupportSQLiteDatabase db) {
                ChatDataBase_Impl.this.a = db;
                ChatDataBase_Impl.this.n(db);
                if (ChatDataBase_Impl.this.h != null) {
                    for (int i = 0, _size = ChatDataBase_Impl.this.h.size(); i < _size; i++) {
                        ChatDataBase_Impl.this.h.get(i).c(db);
                    }
                }
            }

            @Override
            public void e(SupportSQLiteDatabase db) {
            }

            @Override
            public void f(SupportSQLiteDatabase db) {
                // Removes any FTS sync triggers; no FTS tables are declared in this schema.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            protected void h(SupportSQLiteDatabase db) {
                // The expected shape of each table is compared with what is on disk. A different
                // column type, nullability, primary-key position or index throws, with both shapes
                // in the message.
                final HashMap<String, TableInfo.Column> _columnsChatRoom = new HashMap<String, TableInfo.Column>(12);
                // Arguments are name, type, NOT NULL, and position in the primary key, where 0
                // means not part of it.
                _columnsChatRoom.put("UserId", new TableInfo.Column("UserId", "TEXT", true, 1));
                _columnsChatRoom.put("receiverId", new TableInfo.Column("receiverId", "TEXT", false, 0));
                _columnsChatRoom.put("senderId", new TableInfo.Column("senderId", "TEXT", false, 0));
                _columnsChatRoom.put("Content", new TableInfo.Column("Content", "TEXT", false, 0));
                _columnsChatRoom.put("LatestMessageId", new TableInfo.Column("LatestMessageId", "TEXT", false, 0));
                _columnsChatRoom.put("MsgType", new TableInfo.Column("MsgType", "TEXT", false, 0));
                _columnsChatRoom.put("UnreadCount", new TableInfo.Column("UnreadCount", "INTEGER", false, 0));
                _columnsChatRoom.put("LatestMessageTime", new TableInfo.Column("LatestMessageTime", "INTEGER", false, 0));
                _columnsChatRoom.put("CreateTime", new TableInfo.Column("CreateTime", "TEXT", false, 0));
                _columnsChatRoom.put("UserType", new TableInfo.Column("UserType", "TEXT", false, 0));
                _columnsChatRoom.put("MessageKey", new TableInfo.Column("MessageKey", "TEXT", false, 0));
                _columnsChatRoom.put("isRead", new TableInfo.Column("isRead", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChatRoom = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChatRoom = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChatRoom = new TableInfo("chatRoom", _columnsChatRoom, _foreignKeysChatRoom, _indicesChatRoom);
                final TableInfo _existingChatRoom = TableInfo.read(db, "chatRoom");
                if (!_infoChatRoom.equals(_existingChatRoom)) {
                    throw new IllegalStateException("Migration didn't properly handle chatRoom(com.selvedex.wacare.SQLite.ChatRoom.chatroom.data.source.local.ChatRoom).\n"
                            + " Expected:\n" + _infoChatRoom + "\n"
                            + " Found:\n" + _existingChatRoom);
                }
                final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(20);
                // Declared nullable to match INTEGER PRIMARY KEY AUTOINCREMENT, which carries no
                // NOT NULL.
                _columnsMessages.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
                _columnsMessages.put("chatRoomId", new TableInfo.Column("chatRoomId", "TEXT", false, 0));
                _columnsMessages.put("content", new TableInfo.Column("content", "TEXT", false, 0));
                _columnsMessages.put("UserType", new TableInfo.Column("UserType", "TEXT", false, 0));
                _columnsMessages.put("messageKey", new TableInfo.Column("messageKey", "TEXT", false, 0));
                _columnsMessages.put("ViewStatus", new TableInfo.Column("ViewStatus", "TEXT", false, 0));
                _columnsMessages.put("encryptModel", new TableInfo.Column("encryptModel", "TEXT", false, 0));
                _columnsMessages.put("encryptKeywordModel", new TableInfo.Column("encryptKeywordModel", "TEXT", false, 0));
                _columnsMessages.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
                _columnsMessages.put("msgType", new TableInfo.Column("msgType", "TEXT", false, 0));
                _columnsMessages.put("viewType", new TableInfo.Column("viewType", "INTEGER", false, 0));
                _columnsMessages.put("receiverId", new TableInfo.Column("receiverId", "TEXT", false, 0));
                _columnsMessages.put("senderId", new TableInfo.Column("senderId", "TEXT", false, 0));
                // Must stay NOT NULL to match the CREATE TABLE statement, or validation fails.
                _columnsMessages.put("isAudioPlaying", new TableInfo.Column("isAudioPlaying", "INTEGER", true, 0));
                _columnsMessages.put("audioPlayingTimer", new TableInfo.Column("audioPlayingTimer", "TEXT", false, 0));
                _columnsMessages.put("isRead", new TableInfo.Column("isRead", "INTEGER", false, 0));
                _columnsMessages.put("keyWordContent", new TableInfo.Column("keyWordContent", "TEXT", false, 0));
                _columnsMessages.put("UnreadCount", new TableInfo.Column("UnreadCount", "INTEGER", false, 0));
                _columnsMessages.put("roomMessageLocalKey", new TableInfo.Column("roomMessageLocalKey", "TEXT", false, 0));
                _columnsMessages.put("messageStatue", new TableInfo.Column("messageStatue", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessages = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMessages = new HashSet<TableInfo.Index>(1);
                // Name, uniqueness and column order must match the CREATE UNIQUE INDEX statement
                // above.
                _indicesMessages.add(new TableInfo.Index("index_messages_chatRoomId_roomMessageLocalKey", true, Arrays.asList("chatRoomId", "roomMessageLocalKey")));
                final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
                final TableInfo _existingMessages = TableInfo.read(db, "messages");
                if (!_infoMessages.equals(_existingMessages)) {
                    throw new IllegalStateException("Migration didn't properly handle messages(com.selvedex.wacare.SQLite.ChatRoom.message.data.source.local.Message).\n"
                            + " Expected:\n" + _infoMessages + "\n"
                            + " Found:\n" + _existingMessages);
                }
            }
        }, "ade5cca0bad645002d419d168fccf11b", "dfbea4637bf2e8230aadf4075eafbcf2");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.b).name(configuration.c).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.a.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public ChatRoomDao chatRoomDao() {
        // Double-checked locking. The volatile field lets other threads see a fully built DAO
        // without locking, and the second check stops two threads from each creating one.
        if (chatRoomDaoInstance != null) {
            return chatRoomDaoInstance;
        } else {
            synchronized(this) {
                if (chatRoomDaoInstance == null) {
                    chatRoomDaoInstance = new ChatRoomDaoImpl(this);
                }
                return chatRoomDaoInstance;
            }
        }
    }

    @Override
    public MessageDao messageDao() {
        // Same lazy pattern as chatRoomDao, with its own field.
        if (messageDaoInstance != null) {
            return messageDaoInstance;
        } else {
            synchronized(this) {
                if(messageDaoInstance == null) {
                    messageDaoInstance = new MessageDaoImpl(this);
                }
                return messageDaoInstance;
            }
        }
    }
}
