/*
 * Declares the operations on stored chat messages for one chat room: batch inserts, a paged read
 * and single-row reads ordered by creation time, a count by message key, and deletes by local key
 * or of every row.
 */
package app.message.dao;

import androidx.paging.DataSource;

import com.selvedex.wacare.SQLite.ChatRoom.message.data.source.local.Message;

import java.util.List;

public interface MessageDao {

    void insertMessages(Message... messages);

    DataSource.Factory<Integer, Message> getMessagesPaged(String chatRoomId);

    Message getLastReadMessage(String chatRoomId);

    int countMessages(String chatRoomId, String messageKey);

    Message getFirstMessage(String chatRoomId);

    Message getLatestMessage(String chatRoomId);

    void deleteByLocalKey(String roomMessageLocalKey);

    void deleteAll();

    void insertList(List<Message> messages);
}
