/*
 * Serves chat messages for a room from two places: a paged list read from MessageDao with a
 * ChatMessageSyncTask as boundary callback, and LiveData views over realtime database nodes for
 * the latest messages and a refresh timestamp. ModelUtil helpers turn snapshots into messages or a
 * refresh flag, and their exceptions are caught and printed. Paged lists are cached per room in
 * messageCache, while the snapshot-backed LiveData are created anew on every call.
 */
package app.chat.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import com.google.common.base.Preconditions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.ChatRoom.message.data.source.local.Message;

import app.chat.CallbackValueEventListener;
import app.chat.sync.ChatMessageSyncTask;
import app.db.friend.FamilyFriendDao;
import app.expert4.ExpertDao;
import app.family3.ModelUtil;
import app.message.dao.MessageDao;
import chatroom.dao.ChatRoomDao;
import firebase.livedata.FirebaseValueEventLiveData;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import androidx.paging.PagedList;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;

public class MessageRepository {

    /**
     * Keyed by roomID only, so once a room is cached, later requestId values for that room have no
     * effect.
     */
    Map<String, LiveData<PagedList<Message>>> messageCache = new HashMap<>();
    private final String clientId;
    private final FamilyFriendDao messageSource;
    private final ExpertDao chatSource;
    private final MessageDao userSource;
    private final ChatRoomDao roomSource;
    private final WaCareCore core;
    private final DatabaseReference database;

    public MessageRepository(WaCareCore core, MessageDao userSource, ChatRoomDao roomSource,
                             FamilyFriendDao messageSource,
                             ExpertDao chatSource, DatabaseReference database) {
        this.core = Preconditions.checkNotNull(core);
        this.messageSource = Preconditions.checkNotNull(messageSource);
        this.chatSource = Preconditions.checkNotNull(chatSource);
        this.userSource = Preconditions.checkNotNull(userSource);
        this.roomSource = Preconditions.checkNotNull(roomSource);
        this.database = Preconditions.checkNotNull(database);
        // Read once here. getMessageLiveData passes this value to the sync task, while the other
        // public methods use the clientId argument they are given.
        this.clientId = core.getClientModel().getClientID();
    }

    private Boolean checkNeedRefresh(String roomID, DataSnapshot snapshot) {
        // Starts as true, so if ModelUtil throws, the exception is printed and the room is
        // reported as needing a refresh.
        Boolean isNeedToRefresh = true;
        try {
            isNeedToRefresh = ModelUtil.isNeedToRefresh(roomID, roomSource, snapshot);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNeedToRefresh;
    }

    /**
     * On any exception this returns null, so callers must check the result before using it.
     */
    private List loadMessages(String roomID, String requestId, DataSnapshot snapshot) {
        List<Message> list = null;

        try {
            list = ModelUtil.handleDataSnapshotIntoMessageList(roomID, requestId, userSource, messageSource, chatSource, snapshot);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    public LiveData<Boolean> getNeedRefreshLiveData(String clientId, String roomID) {

        final String path = String.format("WaCarePro/Chat/%1$s/Data/%2$s/Timestamp", clientId, roomID);
        new CommonHelper().logMessage("===MessageRepository", "getIsNeedRefreshAndUpdateTimeStamp ref:" + path, 2);
        final DatabaseReference ref = database.child(path);

        // Emits one Boolean each time the room's Timestamp node changes, and checkNeedRefresh maps
        // each snapshot to that value.
        return Transformations.map(new FirebaseValueEventLiveData(ref, 10000),
                snapshot -> checkNeedRefresh(roomID, snapshot));
    }

    public LiveData<List<Message>> getMessages(String clientId, String roomID, String requestId) {

        final String path = String.format("WaCarePro/Chat/%1$s/Data/%2$s/Messages", clientId, roomID);
        // orderByKey with limitToLast keeps only the last StaticVariable.TWENTY children in key
        // order.
        final Query query = database.child(path).orderByKey().limitToLast(StaticVariable.TWENTY);

        final MediatorLiveData<List<Message>> result = new MediatorLiveData<>();
        result.addSource(new FirebaseValueEventLiveData(query, 11000), snapshot -> {
            List<Message> list = loadMessages(roomID, requestId, snapshot);
            // A failed parse yields null and is skipped, so observers keep the previous list
            // instead of receiving null. Until the first good snapshot arrives, the result has no
            // value.
            if (list != null) {
                result.setValue(list);
            }
        });
        return result;
    }


    /**
     * liveData which contains message page list
     */
    public LiveData<PagedList<Message>> getMessageLiveData(@NotNull String roomID, @NotNull String requestId) {

        // return the cached paged list for this room
        LiveData<PagedList<Message>> dbMessageLiveData = messageCache.get(roomID);
        if (dbMessageLiveData != null)
            return dbMessageLiveData;

        final DataSource.Factory dsFactory = userSource.getMessagesPaged(roomID);

        String endKey = "messageKey";
        ChatMessageSyncTask syncTask = new ChatMessageSyncTask(this, clientId, roomID, requestId, endKey);

        // The first load asks the local DAO for three pages' worth (TWENTY * 3). Placeholders are
        // off, so the list size counts only the rows loaded so far.
        PagedList.Config pagedListConfig = (new PagedList.Config.Builder())
                .setPageSize(StaticVariable.TWENTY)
                .setPrefetchDistance(StaticVariable.PREFETCH_DISTANCE)
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(StaticVariable.TWENTY * 3)
                .build();


        // The sync task becomes the boundary callback, which the paging library invokes at the
        // edges of the loaded local data, including when the room has no local items.
        LiveData<PagedList<Message>> liveDataList = new LivePagedListBuilder<>(dsFactory, pagedListConfig)
                .setBoundaryCallback(syncTask)
                .build();

        messageCache.put(roomID, liveDataList);
        return liveDataList;

    }

    public void queryMessagesBefore(String clientId, String roomID, String timeStamp, String endKey, CallbackValueEventListener listener) {
        // The null checks run before any query is built, so a null argument fails with
        // NullPointerException and no listener is registered.
        Preconditions.checkNotNull(clientId);
        Preconditions.checkNotNull(roomID);
        Preconditions.checkNotNull(endKey);
        Preconditions.checkNotNull(listener);

        final int limit = StaticVariable.TWENTY;

        final String path = String.format("WaCarePro/Chat/%1$s/Data/%2$s/Messages", clientId, roomID);
        final DatabaseReference ref = database.child(path);
        // endAt under key ordering keeps keys up to and including endKey, and limitToLast then
        // takes the last TWENTY of those. For example, with endKey k50 the result is at most
        // twenty keys, ending at k50 if that key exists. The single-value listener fires once and
        // is then removed.
        Query query = ref.orderByKey().endAt(endKey).limitToLast(limit);
        query.addListenerForSingleValueEvent(listener);
    }


}
