/*
 * Declares the Room queries for the chatRoom table. It covers a bulk upsert and a full delete. It
 * has paged listings of all rooms, rooms split by UserId length, and rows whose isRead is 0. It
 * also has per-user updates of isRead and LatestMessageTime, and a lookup of one user's
 * LatestMessageTime.
 */
package chatroom.dao;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.selvedex.wacare.SQLite.ChatRoom.chatroom.data.source.local.ChatRoom;

@Dao
public
interface ChatRoomDao {

    /**
     * REPLACE makes an insert that collides with an existing key overwrite that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(ChatRoom... chatroom);

    @Query("DELETE FROM chatRoom")
    public void deleteAll();

    @Query("SELECT * FROM chatRoom ORDER BY createTime DESC")
    DataSource.Factory<Integer, ChatRoom> getAllRooms();

    /**
     * A UserId of exactly 32 characters lands here and shorter ones in the next query; a NULL
     * UserId fails both tests.
     */
    @Query("SELECT * FROM chatRoom WHERE length(UserId)=32 ORDER BY createTime DESC")
    DataSource.Factory<Integer, ChatRoom> getRoomsWithLongUserId();

    @Query("SELECT * FROM chatRoom WHERE length(UserId)<32 ORDER BY createTime DESC")
    DataSource.Factory<Integer, ChatRoom> getRoomsWithShortUserId();
    // Update
    @Query("UPDATE chatRoom SET LatestMessageTime = :latestMessageTime  WHERE UserId = :userId")
    public int updateLatestMessageTime(String userId, Long latestMessageTime);

    // Update
    @Query("UPDATE chatRoom SET isRead = :isRead  WHERE UserId = :userId")
    public void updateIsRead(String userId, Boolean isRead);

    @Query("SELECT LatestMessageTime FROM chatRoom WHERE UserId = :UserId")
    Long getLatestMessageTime(String UserId);



    // 依 isRead 過濾未讀訊息
    @Query("SELECT * FROM chatRoom WHERE isRead = 0")
    DataSource.Factory<Integer, ChatRoom>getUnreadRooms();

}
