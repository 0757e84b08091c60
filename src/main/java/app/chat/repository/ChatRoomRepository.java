/*
 * Provides chat room lists as LiveData: paged lists read from ChatRoomDao through the Android
 * paging library, and a live list built from a realtime database node for a user. The two paged
 * methods keep their LiveData in per-instance maps, so repeated calls with the same key return the
 * same object and observers share one paged list. The latest-rooms method is not cached, and
 * ChatRoomDeserializer turns each database snapshot into rooms using the five DAO and store
 * dependencies.
 */
package app.chat.repository;

import app.chat.ChatRoomDeserializer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MutableLiveData;

import com.google.common.base.Preconditions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.ChatRoom.chatroom.data.source.local.ChatRoom;

import app.db.friend.FamilyFriendDao;
import app.expert4.ExpertDao;
import app.familygroup.GroupProfileStore;
import app.message.dao.MessageDao;
import chatroom.dao.ChatRoomDao;
import firebase.livedata.FirebaseValueEventLiveData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import androidx.paging.PagedList;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;

public class ChatRoomRepository {

    /**
     * Paged lists from getChatRoomsByType, keyed by userId and chatType joined with no separator,
     * e.g. "u1" and "friend" give "u1friend". They are kept apart from chatRooms, so a typed key
     * never returns an unread list.
     */
    Map<String, LiveData<PagedList<ChatRoom>>> typedChatRooms = new HashMap<>();
    Map<String, LiveData<PagedList<ChatRoom>>> chatRooms = new HashMap<>();
    private final FamilyFriendDao messageSource;
    private final ExpertDao chatSource;
    private final ChatRoomDao roomSource;
    private final MessageDao userSource;
    private final GroupProfileStore contactSource;
    private final DatabaseReference database;

    /**
     * Each dependency goes through Preconditions.checkNotNull, so a null argument fails here with
     * a NullPointerException rather than later inside a query.
     */
    public ChatRoomRepository(ChatRoomDao roomSource, MessageDao userSource, FamilyFriendDao messageSource,
                              ExpertDao chatSource, GroupProfileStore contactSource,
                              DatabaseReference database) {
        this.messageSource = Preconditions.checkNotNull(messageSource);
        this.chatSource = Preconditions.checkNotNull(chatSource);
        this.roomSource = Preconditions.checkNotNull(roomSource);
        this.userSource = Preconditions.checkNotNull(userSource);
        this.contactSource = Preconditions.checkNotNull(contactSource);
        this.database = Preconditions.checkNotNull(database);
    }

    /**
     * Builds a new deserializer for each snapshot and sets its result at once, so the returned
     * LiveData already holds the rooms when switchMap attaches to it.
     */
    private LiveData mapChatRooms(String userId, DataSnapshot snapshot) {
        MutableLiveData liveData = new MutableLiveData<>();
        liveData.setValue(new ChatRoomDeserializer(userId, messageSource, chatSource, roomSource, userSource, contactSource).apply(snapshot));
        return liveData;
    }

    public LiveData<PagedList<ChatRoom>> getChatRoomsByType(@NotNull String userId, String chatType) {
        new CommonHelper().logMessage("===ChatRoomRepository", "ChatRoomRepository current userId:" + WaCareCore.getInstance().getClientModel().getClientID(), 2);
        new CommonHelper().logMessage("===ChatRoomRepository", "ChatRoomRepository getChatRooms userId:" + userId, 2);

        // A hit returns the existing LiveData without building a new config or data source. The
        // room queries below take no userId, so the userId only separates cache entries.
        LiveData<PagedList<ChatRoom>> liveData = this.typedChatRooms.get(userId + chatType);
        if (liveData != null)
            return liveData;

        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(StaticVariable.TWENTY)
                .setEnablePlaceholders(false)
                .build();

        DataSource.Factory dataSourceFactory;
        // Only the exact strings "friend" and "consult" pick a filtered query, and any other type
        // reads every room. A null chatType that misses the cache throws NullPointerException
        // here, because a switch on a String dereferences it.
        switch (chatType) {
            case "friend":
                dataSourceFactory = roomSource.getRoomsWithLongUserId();
                break;
            case "consult":
                dataSourceFactory = roomSource.getRoomsWithShortUserId();
                break;
            default:
                dataSourceFactory = roomSource.getAllRooms();
        }

        liveData = new LivePagedListBuilder<>(dataSourceFactory, config).build();
        this.typedChatRooms.put(userId + chatType, liveData);
        return liveData;
    }

    public LiveData<PagedList<ChatRoom>> getChatRooms(@NotNull String userId) {
        new CommonHelper().logMessage("===ChatRoomRepository", "ChatRoomRepository current userId:" + WaCareCore.getInstance().getClientModel().getClientID(), 2);
        new CommonHelper().logMessage("===ChatRoomRepository", "ChatRoomRepository getChatRooms userId:" + userId, 2);

        LiveData<PagedList<ChatRoom>> liveData = this.chatRooms.get(userId);
        if (liveData != null)
            return liveData;

        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(StaticVariable.TWENTY)
                .setEnablePlaceholders(false)
                .build();

        DataSource.Factory dataSourceFactory = roomSource.getUnreadRooms();
        liveData = new LivePagedListBuilder<>(dataSourceFactory, config).build();
        this.chatRooms.put(userId, liveData);
        return liveData;
    }

    public LiveData<List<ChatRoom>> getLatestChatRooms(String userId) {
        final String path = String.format("WaCarePro/Latest/%1$s/Data", userId);
        // Each call creates a new listener-backed LiveData. For every snapshot, switchMap swaps in
        // the LiveData returned by mapChatRooms, so observers get one list per database update.
        final DatabaseReference ref = database.child(path);

        return Transformations.switchMap(new FirebaseValueEventLiveData(ref, 11000),
                snapshot -> mapChatRooms(userId, snapshot));
    }
}
