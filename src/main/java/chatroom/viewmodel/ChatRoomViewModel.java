/*
 * Exposes chat message queries to the UI by passing each call's tag, table name or session id
 * unchanged to a MessageRepository. It returns the repository's LiveData as is, and the repository
 * is fixed at construction.
 */
package chatroom.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import androidx.paging.PagedList;

import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.SQLite.ChatRoom.message.data.source.local.Message;

import app.chat.repository.MessageRepository;

import java.util.List;

public class ChatRoomViewModel extends ViewModel {

    private MutableLiveData<String> textLiveData = new MutableLiveData<>();

    private final MessageRepository repository;

    public ChatRoomViewModel(MessageRepository repository) {
        // The repository is checked with NullChecks.requireNonNull before it is stored, and the
        // field is final, so every query goes to this one instance.
        this.repository = NullChecks.requireNonNull(repository);
    }

    //是否需要更新Message資料
    public LiveData<Boolean> isNeedRefresh(String tag, String tableName) {
        return repository.getNeedRefreshLiveData(tag, tableName);
    }

    //查詢所有Message
    public LiveData<List<Message>> getMessages(String tag, String topTag, String tableName) {
        return repository.getMessages(tag, topTag, tableName);
    }

    //查詢Message Detail
    public LiveData<PagedList<Message>> getMessage(String tag, String sessionId) {
        // Returns a PagedList LiveData, so detail results come in pages rather than as the single
        // list that getMessages gives.
        return repository.getMessageLiveData(tag, sessionId);
    }

}
