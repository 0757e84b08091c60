/*
 * When a paged list of locally stored chat messages reaches its end, fetches earlier messages from
 * the remote database and writes them into the local store through ModelUtil. onItemAtEndLoaded
 * calls syncMessages, which queries messageWriter and hands the returned snapshot to the local
 * DAOs. The isLoading and isLastPage flags are shared with the asynchronous callbacks; a new
 * request is skipped while one is running and after a short page has arrived.
 */
package app.chat.sync;

import app.chat.CallbackValueEventListener;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.ChatRoom.chatroom.repository.ChatDataBase;
import com.selvedex.wacare.SQLite.ChatRoom.message.data.source.local.Message;
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;

import app.chat.repository.MessageRepository;

import app.family3.ModelUtil;
import app.message.dao.MessageDao;
import app.db.friend.FamilyFriendDao;
import app.expert4.ExpertDao;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import androidx.paging.PagedList;

public class ChatMessageSyncTask extends PagedList.BoundaryCallback<Message> {
    private static final int messageLimit = StaticVariable.TWENTY;
    private String syncKey = "";
    private final MessageRepository messageWriter;
    private final String roomId;
    private final String messageId;
    private final String userId;
    private String key;
    /**
     * Both flags start false. Each callback path and a failed start clear isLoading, while
     * isLastPage, once true, stops all further requests from this instance.
     */
    private Boolean isLastPage, isLoading;


    public ChatMessageSyncTask(@NotNull MessageRepository messageWriter,
                               @NotNull String roomId,
                               @NotNull String messageId,
                               @NotNull String userId,
                               @Nullable String key) {
        this.isLastPage = this.isLoading = false;
        this.messageWriter = NullChecks.checkNotNull(messageWriter);
        this.roomId = NullChecks.checkNotNull(roomId);
        this.messageId = NullChecks.checkNotNull(messageId);
        this.userId = NullChecks.checkNotNull(userId);
        this.key = key;
    }


    /**
     * Nothing is fetched when the local list is empty; requests start only from onItemAtEndLoaded
     * or a direct syncMessages call.
     */
    @Override
    public void onZeroItemsLoaded() {

    }

    @Override
    public void onItemAtEndLoaded(@NotNull Message exisiting) {
        syncMessages(this.key);
    }

    public void syncMessages(String syncKey) {
        if (isLoading || isLastPage) return;
        MessageDao messageDao = ChatDataBase.getInstance(WaCareCore.getAppContext()).messageDao();
        FamilyFriendDao familyFriendDao = FamilyFriendDataBase.getInstance(WaCareCore.getAppContext()).getFamilyFriendDao();
        ExpertDao expertDao = ExpertDataBase.getInstance(WaCareCore.getAppContext()).getExpertCategoryDao();
        // The remote query's cursor is the key of the first message stored locally for messageId,
        // so each request asks for messages before that key.
        String key = messageDao.getFirstMessage(messageId).getMessageKey();
        // Set just before the request is made. Cleared when the request returns, is cancelled or fails to start.
        isLoading = true;
        try {
            messageWriter.queryMessagesBefore(roomId, messageId, userId, key, new CallbackValueEventListener(new BackgroundExecutor()) {
                @Override
                protected void handleCancelled(DatabaseError error) {
                    isLoading = false;
                }

                @Override
                protected void handleData(DataSnapshot dataSnapshot) {
                    List<Message> messages = Collections.emptyList();
                    // Fewer than StaticVariable.TWENTY children means no full page remains, so
                    // later calls return early. The flag is set before parsing, so it holds even
                    // if parsing throws.
                    isLastPage = dataSnapshot.getChildrenCount() < StaticVariable.TWENTY.intValue();
                    try {
                        // Cleared before parsing so the next end-of-list event can still start a
                        // request if storing fails; such exceptions are only printed.
                        isLoading = false;
                        ModelUtil.handleDataSnapshotIntoMessageList(messageId, userId, messageDao, familyFriendDao, expertDao, dataSnapshot);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {
            // Reached when queryMessagesBefore itself throws; without this reset, isLoading would
            // stay true and block every later request.
            isLoading = false;
            ex.printStackTrace();
        }
    }

}
