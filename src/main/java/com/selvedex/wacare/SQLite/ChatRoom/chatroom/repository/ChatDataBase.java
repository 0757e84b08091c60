/*
 * Gives process-wide access to one Room database file, ChatRoom.db, and its two DAOs. getInstance
 * builds the database lazily under a static lock, so concurrent first calls all get the same
 * instance.
 */
package com.selvedex.wacare.SQLite.ChatRoom.chatroom.repository;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.Room;

import chatroom.dao.ChatRoomDao;
import app.message.dao.MessageDao;

public abstract class ChatDataBase extends RoomDatabase {
    abstract public ChatRoomDao chatRoomDao();

    public ChatRoomDao getChatRoomDao() {
        return chatRoomDao();
    }

    abstract public MessageDao messageDao();

    public MessageDao getMessageDao() {
        return messageDao();
    }

    private static final Object lock = new Object();
    private static ChatDataBase instance;

    public static ChatDataBase getInstance(final Context context) {
        synchronized (lock) {
            if (instance == null) {
                // Uses the application context, so the cached instance keeps no shorter-lived
                // context; a version change with no migration drops and rebuilds the tables, and
                // their rows are lost.
                instance = Room.databaseBuilder(context.getApplicationContext(), ChatDataBase.class, "ChatRoom.db")
                        .fallbackToDestructiveMigration()
                        .allowMainThreadQueries()
                        .build();
            }
            return instance;
        }
    }

}
