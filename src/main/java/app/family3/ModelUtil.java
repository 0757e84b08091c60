/*
 * Turns Firebase chat-message snapshots into local Message rows. Each message is deserialized and
 * its encrypted content is decrypted according to the room type. It is then given sender name,
 * photo and formatted send time, a status and a local key, and written to the local message store
 * on a background executor. The two public snapshot handlers choose a single-message path or a
 * per-child path for the whole "Messages" node; both go through decryptMessage and
 * buildDecryptedContents. Sender and key data come from the friend, expert, group-profile and
 * user-info stores, some passed in and some opened from the app context. isNeedToRefresh compares
 * a room's stored latest-message time with the one in a snapshot and records the new time.
 */
package app.family3;

import com.google.firebase.database.DataSnapshot;
import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.SQLite.ChatRoom.chatroom.data.source.local.FirebaseTimeStamp;
import com.selvedex.wacare.SQLite.ChatRoom.message.data.source.local.Message;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.repository.FamilyGroupDataBase;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Security.DecryptionErrorException;
import com.selvedex.wacare.Security.EncryptModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import chatroom.dao.ChatRoomDao;
import app.expert4.ExpertDao;
import app.db.friend.FamilyFriendDao;
import app.familygroup.GroupProfileStore;
import app.message.dao.MessageDao;
import java.util.stream.Collectors;
import util.Optional;
import stream.ListStream;
import app.display2.UserInfoDao;

import org.jetbrains.annotations.NotNull;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isBlank;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotBlank;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotEmptyCollection;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotEmptyMap;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotNull;
import static com.selvedex.wacare.CommonUtility.CommonHelper.isNull;
import static com.selvedex.wacare.CommonUtility.CommonHelper.ofString;
import static com.selvedex.wacare.CommonUtility.CommonHelper.optionalLong;
import static com.selvedex.wacare.CommonUtility.CommonHelper.toSafeString;
import static com.selvedex.wacare.CommonUtility.NullChecks.requireNonNull;
import static com.selvedex.wacare.MainPage.WaCareCore.formatDateTime;
import static com.selvedex.wacare.MainPage.WaCareCore.getAppContext;

/**
 * Only static members; the class keeps no state besides the log tag, so any concurrency concerns
 * lie with the stores it is handed or opens from the app context.
 */
public class ModelUtil {
    /**
     * Log tag passed to every CommonHelper.logMessage call here; the calls use level 2 on normal
     * paths and level 4 inside catch blocks.
     */
    private static final String TAG = "===ModelUtil";

    /**
     * 更新訊息狀態
     * @param message message
     */
    static void updateMessageStatus(@NotNull Message message) {
        // Statuses are written to three objects that must agree: the content model, the keyword
        // model and the message itself. Any exception here, such as a null keyword model, is
        // caught and logged, and setters that already ran stay applied.
        try {
            requireNonNull(message);
            // A missing content model yields view type 0, which takes the default branch.
            int viewType = Optional.ofNullable(message.getContent())
                    .map(ChatMessageModel::getViewType)
                    .orElse(0);
            // Example: view type 2 with a non-blank image URL ends as Transmitted on all three
            // objects; view type 3 with a blank URL ends as Sending on all three; any other view
            // type, such as 1, ends as Transmitted whatever the URL holds.
            switch (viewType) {
                case 2:
                case 3:
                    if (isNotBlank(message.getContent().getImageUrl())) {
                        message.getContent().setMessageStatue("Transmitted");
                        message.getKeyWordContent().setMessageStatue("Transmitted");
                    } else {
                        message.getContent().setMessageStatue("Sending");
                        message.getKeyWordContent().setMessageStatue("Sending");
                        message.setMessageStatue("Sending");
                        // The early return stops the shared Transmitted assignment after the
                        // switch from overwriting Sending on the message.
                        return;
                    }
                    break;
                default:
                    message.getContent().setMessageStatue("Transmitted");
                    message.getKeyWordContent().setMessageStatue("Transmitted");
                    break;
            }
            // Reached by every branch except the blank-URL one, so the message-level status
            // matches the two models.
            message.setMessageStatue("Transmitted");
        } catch (Exception ex) {
            new CommonHelper().logMessage(TAG, "getItemViewHolderType error:" + ex, 4);
        }
    }

    /**
     * 讀取AdditionalBodyArgs
     * @param message
     * @param key
     * @return value
     */
    private static String getAdditionalBodyArg(ChatMessageModel message, String key) {
        // Gives the value's String.valueOf text only when the args map is non-empty and holds the
        // key. A null or empty map, or a missing key, gives an empty string, which callers test
        // with isNotBlank.
        return isNotEmptyMap(Optional.ofNullable(
                message.getAdditionalBodyArgs()).orElse(null)) &&
                message.getAdditionalBodyArgs().containsKey(key)
                ? String.valueOf(message.getAdditionalBodyArgs().get(key))
                : "";
    }



    /**
     * 判斷是否需要重新刷新聊天室
     *
     * @param chatRoomId  chatRoomId
     * @param chatRoomDao chatRoomDao
     * @param firebaseDb  firebaseDb
     * @return boolean
     */
    public static Boolean isNeedToRefresh(@NotNull String chatRoomId, @NotNull ChatRoomDao chatRoomDao, @NotNull DataSnapshot firebaseDb) {
        // All three inputs are required; the stored time and the snapshot time are then reduced to
        // plain numbers, with 0 standing for absent.
        requireNonNull(chatRoomId);
        requireNonNull(chatRoomDao);
        requireNonNull(firebaseDb);

        new CommonHelper().logMessage(TAG, "oldTimeStamp from sqlite:" + new Gson().toJson(chatRoomDao.getLatestMessageTime(chatRoomId)), 2);
        // A room with no stored time becomes 0, which on its own forces a refresh below.
        Long oldTimeStamp = optionalLong(chatRoomDao.getLatestMessageTime(chatRoomId)).orElse(0L);
        // Maps the snapshot value onto FirebaseTimeStamp; a snapshot with no value gives null and
        // so a new time of 0.
        FirebaseTimeStamp firebaseTimeStamp = firebaseDb.getValue(FirebaseTimeStamp.class);
        Long newTimeStamp = isNull(firebaseTimeStamp)
                ? 0L  //錯丟回0
                : firebaseTimeStamp.getLatestMessageTime();
        new CommonHelper().logMessage(TAG, "oldTimeStamp:" + oldTimeStamp, 2);
        new CommonHelper().logMessage(TAG, "newTimeStamp:" + newTimeStamp, 2);
        // Example: stored 1000 and snapshot 1500 gives true; stored 1500 and snapshot 1500 gives
        // false; stored 0 gives true whatever the snapshot holds. A snapshot time lower than a
        // non-zero stored time gives false.
        boolean isNeedToRefresh = newTimeStamp > oldTimeStamp || oldTimeStamp == 0L;
        // The snapshot's time is written back on every call, even when it is 0 or older than the
        // stored one. A second call with the same snapshot therefore returns false unless the time
        // written was 0.
        chatRoomDao.updateLatestMessageTime(chatRoomId, newTimeStamp);
        new CommonHelper().logMessage(TAG, "isNeedToRefresh:" + isNeedToRefresh, 2);
        return isNeedToRefresh;
    }



    /**
     * 取得屬於哪一種MessageViewHolder型態
     *
     * @param message message
     * @return int
     */
    public static int getViewHolderType(@NotNull Message message) {
        // A message type is required; the sender id and the type decide the result through
        // ChatRoomUtil.getMessageSourceType.
        try {
            requireNonNull(message);
            requireNonNull(message.getMsgType());
            return ChatRoomUtil.getMessageSourceType(
                    message.getSenderId(),
                    message.getMsgType());
        } catch (Exception ex) {
            new CommonHelper().logMessage(TAG, "getItemViewHolderType error:" + ex, 4);
        }
        // If any step above throws, including the null checks, the error is logged and the fixed
        // type 4 is returned.
        return 4;
    }


    /**
     * Firebase DataSnapshot 轉換成Message
     *
     * @param roomType    Personal_Family Group_Family Broadcast_Family Personal_Pro Group_Pro
     * @param chatRoomId  chatRoomId
     * @param messageDao  messageDao
     * @param familyFriendDao familyFriendDao
     * @param dataSnapshot dataSnapshot
     * @return Message list
     */
    public static List<Message> handleDataSnapshotIntoMessageList(
            String chatRoomId,
            String roomType,
            @NotNull MessageDao messageDao,
            @NotNull FamilyFriendDao familyFriendDao,
            @NotNull ExpertDao expertDao,
            @NotNull DataSnapshot dataSnapshot) {
        // The four checked inputs must be non-null before anything is read from the stores.
        requireNonNull(chatRoomId);
        requireNonNull(roomType);
        requireNonNull(familyFriendDao);
        requireNonNull(dataSnapshot);
        List<Message> messages = new ArrayList<>();
        List<Message> datas = null;
        // The user's own public ECC key is read once and passed down; buildDecryptedContents
        // receives it as currentDeviceChatroomKey.
        String myUserPublicKey = new UserInfoDao(getAppContext()).getUserInfo().getMyPublicEccKey();
        // Without a group database instance the store stays null, and both branches below skip
        // deserialization. The result is then empty for every room type, not just group rooms.
        FamilyGroupDataBase familyGroupDataBase = FamilyGroupDataBase.Companion.getInstance(getAppContext());
        GroupProfileStore groupProfileStore = null;
        if (familyGroupDataBase != null) {
            groupProfileStore = familyGroupDataBase.getFamilyGroupDao();
        }
        // The snapshot key picks the path. "Messages" means the snapshot is the whole message node
        // and each child is one message; any other key means the snapshot is a single message
        // keyed by its message key.
        String parentKey = dataSnapshot.getKey();
        new CommonHelper().logMessage(TAG, "dataSnapshot parentKey:" + parentKey, 2);
        if (!"Messages".equals(parentKey)) {
            new CommonHelper().logMessage(TAG, "dataSnapshot serializerChildEventSnapshot", 2);
            if (groupProfileStore != null) {
                // On this path a failure of the single message, such as a decryption error or an
                // unknown room type, is logged and leaves datas null, so an empty list is
                // returned.
                try {
                    datas = deserializeChildMessages(
                            dataSnapshot,
                            chatRoomId,
                            roomType,
                            myUserPublicKey,
                            familyFriendDao,
                            expertDao,
                            groupProfileStore);
                } catch (Exception ex) {
                    ErrorUtil.logError(ex);
                    new CommonHelper().logMessage(TAG, "handleDataSnapShotIntoMessageListAndInsertLocalDB ChildEventListener Error:" + ex, 4);
                    if (ex instanceof DecryptionErrorException) {
                    }
                }
            }
        } else {
            new CommonHelper().logMessage(TAG, "dataSnapshot serializerValueEventSnapshot", 2);
            if (groupProfileStore != null) {
                // Each child is handled on its own here: a child that fails is dropped and the
                // rest still come back.
                datas = deserializeSnapshotMessages(
                        dataSnapshot,
                        chatRoomId,
                        roomType,
                        myUserPublicKey,
                        familyFriendDao,
                        expertDao,
                        groupProfileStore);
            }
        }
        // datas stays null when nothing was deserialized; the guard keeps messages as an empty
        // list in that case.
        if (isNotEmptyCollection(datas)) {
            messages.addAll(datas);
        }

        //開始做比對 判斷最後一筆是否需要insert資料庫
        boolean onlyChangeTimeStamp = false;
        // Compares against the newest stored message so that a lone snapshot repeating it is not
        // written again.
        Message lastMsgInRoomDatabase = messageDao.getLatestMessage(chatRoomId);
        // Only a batch of exactly one message is checked; a batch of two or more always goes to
        // the insert.
        if (isNotEmptyCollection(messages) && messages.size() == 1 && isNotNull(lastMsgInRoomDatabase)) {
            Message singleLastMessage = messages.get(messages.size() - 1);
            // Example: a single message whose key, keyword text and keyword image URL all equal
            // those of the stored latest message sets onlyChangeTimeStamp and skips the insert. A
            // changed text with the same key still inserts. A missing keyword model on either side
            // compares as empty strings.
            if (singleLastMessage.getMessageKey().equals(lastMsgInRoomDatabase.getMessageKey()) &&
                    Optional.ofNullable(singleLastMessage.getKeyWordContent()).map(ChatMessageModel::getText).orElse("")
                            .equals(Optional.ofNullable(lastMsgInRoomDatabase.getKeyWordContent()).map(ChatMessageModel::getText).orElse("")) &&
                    Optional.ofNullable(singleLastMessage.getKeyWordContent()).map(ChatMessageModel::getImageUrl).orElse("")
                            .equals(Optional.ofNullable(lastMsgInRoomDatabase.getKeyWordContent()).map(ChatMessageModel::getImageUrl).orElse(""))) {
                onlyChangeTimeStamp = true;
            }
        }
        // The insert runs on a background executor, so the method returns before the rows are
        // written. The list handed to the task is the same object returned to the caller.
        if (!onlyChangeTimeStamp) {
            Runnable insertToRoomRun = () -> insertValidMessages(messages, messageDao);
            new BackgroundExecutor().getExecutor().execute(insertToRoomRun);
        }
        return messages;
    }

    /**
     * Message insert into Local DB
     * @param chatRoomId chatRoomId
     * @param roomType roomType
     * @param messageDao messageDao
     * @param familyFriendDao familyFriendDao
     * @param dataSnapshot dataSnapshot
     */
    public static void handleDataSnapshotIntoLocalDB(
            String chatRoomId,
            String roomType,
            @NotNull MessageDao messageDao,
            @NotNull FamilyFriendDao familyFriendDao,
            @NotNull ExpertDao expertDao,
            @NotNull DataSnapshot dataSnapshot) {
        // Follows the same steps as handleDataSnapshotIntoMessageList, including the store
        // lookups, the path choice by snapshot key and the duplicate check against the newest
        // stored message. It returns nothing and schedules insertValidMessagesAsync instead.
        requireNonNull(chatRoomId);
        requireNonNull(roomType);
        requireNonNull(familyFriendDao);
        requireNonNull(dataSnapshot);
        List<Message> messages = new ArrayList<>();
        List<Message> datas = null;
        String myUserPublicKey = new UserInfoDao(getAppContext()).getUserInfo().getMyPublicEccKey();
        FamilyGroupDataBase familyGroupDataBase = FamilyGroupDataBase.Companion.getInstance(getAppContext());
        GroupProfileStore groupProfileStore = null;
        if (familyGroupDataBase != null) {
            groupProfileStore = familyGroupDataBase.getFamilyGroupDao();
        }
        String parentKey = dataSnapshot.getKey();
        new CommonHelper().logMessage(TAG, "dataSnapshot parentKey:" + parentKey, 2);
        if (!"Messages".equals(parentKey)) {
            new CommonHelper().logMessage(TAG, "dataSnapshot serializerChildEventSnapshot", 2);
            if (groupProfileStore != null) {
                try {
                    datas = deserializeChildMessages(
                            dataSnapshot,
                            chatRoomId,
                            roomType,
                            myUserPublicKey,
                            familyFriendDao,
                            expertDao,
                            groupProfileStore);
                } catch (Exception ex) {
                    ErrorUtil.logError(ex);
                    new CommonHelper().logMessage(TAG, "handleDataSnapShotIntoMessageListAndInsertLocalDB2 ChildEventListener Error:" + ex, 4);
                    if (ex instanceof DecryptionErrorException) {
                    }
                }
            }
        } else {
            new CommonHelper().logMessage(TAG, "dataSnapshot serializerValueEventSnapshot", 2);
            if (groupProfileStore != null) {
                datas = deserializeSnapshotMessages(
                        dataSnapshot,
                        chatRoomId,
                        roomType,
                        myUserPublicKey,
                        familyFriendDao,
                        expertDao,
                        groupProfileStore);
            }
        }
        if (isNotEmptyCollection(datas)) {
            messages.addAll(datas);
        }

        //開始做比對 判斷最後一筆是否需要insert資料庫
        boolean onlyChangeTimeStamp = false;
        Message lastMsgInRoomDatabase = messageDao.getLatestMessage(chatRoomId);
        if (isNotEmptyCollection(messages) && messages.size() == 1 && isNotNull(lastMsgInRoomDatabase)) {
            Message singleLastMessage = messages.get(messages.size() - 1);
            if (singleLastMessage.getMessageKey().equals(lastMsgInRoomDatabase.getMessageKey()) &&
                    Optional.ofNullable(singleLastMessage.getKeyWordContent()).map(ChatMessageModel::getText).orElse("")
                            .equals(Optional.ofNullable(lastMsgInRoomDatabase.getKeyWordContent()).map(ChatMessageModel::getText).orElse("")) &&
                    Optional.ofNullable(singleLastMessage.getKeyWordContent()).map(ChatMessageModel::getImageUrl).orElse("")
                            .equals(Optional.ofNullable(lastMsgInRoomDatabase.getKeyWordContent()).map(ChatMessageModel::getImageUrl).orElse(""))) {
                onlyChangeTimeStamp = true;
            }
        }
        // As in the list variant, the write happens on the background executor after this method
        // returns.
        if (!onlyChangeTimeStamp) {
            Runnable insertToRoomRun = () -> insertValidMessagesAsync(messages, messageDao);
            new BackgroundExecutor().getExecutor().execute(insertToRoomRun);
        }
    }

    // helper to apply group‐specific profile into ChatMessageModel
    private static ChatMessageModel applyGroupProfile(@NotNull ChatMessageModel msgDecrypt, @NotNull GroupListProfile groupProfile) {
        // Mutates and returns the model passed in; toSafeString turns the group name into a safe
        // string, and the expert title type is set to the fixed code 10001.
        msgDecrypt.setGroupName(toSafeString(groupProfile.getGroupName()));
        msgDecrypt.setExpertTitleType("10001");
        return msgDecrypt;
    }

    // helper to set sender info on the ChatMessageModel
    private static ChatMessageModel applySenderInfo(
            @NotNull ChatMessageModel msgDecrypt,
            @NotNull String name,
            @NotNull String photoUrl,
            @NotNull String sendTime) {
        // Mutates the given model in place; the returned reference is the same object.
        msgDecrypt.setName(name);
        msgDecrypt.setPhotoUrl(photoUrl);
        // The send time is reformatted from the yyyy-MM-dd'T'HH:mm:ss pattern to yyyy-MM-dd
        // HH:mm:ss, so the T separator becomes a space.
        msgDecrypt.setSendDateTime(com.selvedex.wacare.MainPage.WaCareCore.convertDateFormat(sendTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss"));
        return msgDecrypt;
    }

    // helper to decrypt a Message by roomType
    private static Message decryptMessage(
            @NotNull Message message,
            @NotNull String chatRoomId,
            @NotNull String roomType,
            String messageKey,
            String myUserPublicKey,
            @NotNull FamilyFriendDao familyFriendDao,
            @NotNull ExpertDao expertDao,
            @NotNull GroupProfileStore groupProfileStore) throws DecryptionErrorException {
        // Decryption runs first; a DecryptionErrorException from it propagates to the caller
        // before any field of the message is set here.
        Map<String, ChatMessageModel> msgDecryptMap = buildDecryptedContents(
                message, roomType, chatRoomId, myUserPublicKey,
                familyFriendDao, expertDao, groupProfileStore);

        // The view holder type depends only on sender id and message type, so it can be taken
        // before the content is replaced.
        message.setViewHolderType(getViewHolderType(message));
        message.setChatRoomId(chatRoomId);
        // Missing entries become empty models so the later status and local-key steps have objects
        // to write to. For system notices, and for family or group messages without a keyword
        // payload, both slots hold the same object.
        message.setContent(msgDecryptMap.containsKey("DecryptMsg") ? msgDecryptMap.get("DecryptMsg") : new ChatMessageModel());
        message.setKeyWordContent(msgDecryptMap.containsKey("DecryptMsgKeyWord") ? msgDecryptMap.get("DecryptMsgKeyWord") : new ChatMessageModel());
        message.setMessageKey(messageKey);
        // The local key is the decrypted content's own RoomMessageLocalKey when it is non-blank,
        // otherwise the Firebase message key.
        String localKey = Optional.ofNullable(message)
                .map(Message::getContent)
                .map(ChatMessageModel::getRoomMessageLocalKey)
                .orElse(messageKey);
        if (isBlank(localKey)) localKey = messageKey;
        //將獨一無二的RoomMessageLocalKey,存入資料庫
        if (isBlank(message.getContent().getRoomMessageLocalKey())){
            message.getContent().setRoomMessageLocalKey(localKey);
            message.getKeyWordContent().setRoomMessageLocalKey(localKey);
        }
        message.setRoomMessageLocalKey(localKey);
        // Status must be set after the content models are in place, because updateMessageStatus
        // reads their view type and image URL.
        updateMessageStatus(message);
        // A message counts as read when isNonPositive holds for its unread count.
        message.setIsRead(ChatRoomUtil.ChatMessageHelper.isNonPositive(message.getUnreadCount()));
        return message;
    }


    /**
     * 建立所有的 decrypt messages, 放入 Map
     *
     * @param message        message
     * @param roomType       roomType
     * @param chatRoomId     chatRoomId
     * @param currentDeviceChatroomKey currentDeviceChatroomKey
     * @param familyFriendDao     familyFriendDao
     * @param groupProfileStore groupProfileStore
     * @return Map of ChatMessageModel
     * @throws DecryptionErrorException DecryptionErrorException
     */
    public static Map<String, ChatMessageModel> buildDecryptedContents(
            @NotNull Message message,
            String roomType,
            String chatRoomId,
            @NotNull String currentDeviceChatroomKey,
            @NotNull FamilyFriendDao familyFriendDao,
            @NotNull ExpertDao expertDao,
            @NotNull GroupProfileStore groupProfileStore
    ) throws DecryptionErrorException {
        requireNonNull(message);
        requireNonNull(roomType);
        requireNonNull(chatRoomId);
        requireNonNull(familyFriendDao);
        requireNonNull(groupProfileStore);
        // The message type defaults to sysNotice when absent, so a message without a type takes
        // the system-notice path.
        String msgType = ofString(message.getMsgType()).orElse("sysNotice");
        ChatMessageModel msgDecrypt = new ChatMessageModel();
        ChatMessageModel msgDecryptKeyWord = new ChatMessageModel();
        Map<String, ChatMessageModel> msgDecryptMap = new HashMap<>();
        switch (msgType) {
            case "OneToOneMessage":
            case "GroupMessage":
                // Only these two types are decrypted; the two fresh models are handed in as the
                // starting values for the body and keyword results.
                msgDecryptMap = decryptByRoomType(
                        message,
                        roomType,
                        chatRoomId,
                        msgDecrypt,
                        msgDecryptKeyWord,
                        currentDeviceChatroomKey,
                        familyFriendDao,
                        expertDao,
                        groupProfileStore);
                break;
            case "sysNotice": //系統訊息比較特別 得用這種辦法取得 送出者資料
                //屬於 系統型態的聊天訊息
            default:
                // Every other type, named or not, is built from the message's existing content
                // without decryption. That content object is modified in place and stored under
                // both keys, so later writes to one show in the other.
                ChatMessageModel msgSysNoticeModel = initSystemMessageModel(
                        message,
                        message.getContent(),
                        chatRoomId,
                        familyFriendDao,
                        roomType);
                msgDecryptMap.put("DecryptMsg", msgSysNoticeModel);
                msgDecryptMap.put("DecryptMsgKeyWord", msgSysNoticeModel);
                break;
        }

        return msgDecryptMap;
    }


    /**
     * 初始化系統訊息
     *
     * @param message       message
     * @param msgContent    msgContent
     * @param chatRoomId    chatRoomId
     * @param familyFriendDao    familyFriendDao
     * @param roomType Personal_Family Group_Family Broadcast_Family Personal_Pro Group_Pro
     * @return ChatMesageModel
     */
    private static ChatMessageModel initSystemMessageModel(
            Message message,
            @NotNull ChatMessageModel msgContent,
            String chatRoomId,
            @NotNull FamilyFriendDao familyFriendDao,
            String roomType) {
        new CommonHelper().logMessage(TAG, "initMessageModelBySystemType message:" + new Gson().toJson(message), 2);
        requireNonNull(message);
        requireNonNull(msgContent);
        requireNonNull(familyFriendDao);
        // A null room id becomes empty for the friend lookup below.
        String chatRoomID = ofString(chatRoomId).orElse("");
        String chatRoomAvatarUrl = "";
        String chatRoomName = "";
        // Sender name and photo come from the additionalBodyArgs when present, otherwise from the
        // stored friend. The room type decides which friend id is used and which entries must be
        // present; an unknown room type throws IllegalArgumentException.
        switch (roomType) {
            case "Personal_Family":
            case "Broadcast_Family":
                // In one-to-one and broadcast family rooms a senderNickName entry alone is enough
                // to use the args; the photo stays empty when senderPhotoUrl is absent.
                if (msgContent.getAdditionalBodyArgs().containsKey("senderNickName")) {
                    chatRoomName = msgContent.getAdditionalBodyArgs().containsKey("senderNickName")
                            ? msgContent.getAdditionalBodyArgs().get("senderNickName").toString()
                            : "";
                    if (msgContent.getAdditionalBodyArgs().containsKey("senderPhotoUrl")) {
                        chatRoomAvatarUrl = msgContent.getAdditionalBodyArgs().get("senderPhotoUrl").toString();
                    }
                } else {
                    // Without the nickname entry the room id serves as the friend id; a friend
                    // missing from the store makes checkNotNull throw a NullPointerException whose
                    // message carries the room id.
                    FamilyFriend familyFriend = checkNotNull(familyFriendDao.findById(chatRoomID), "chatRoomId:" + chatRoomID);
                    chatRoomName = familyFriend.getNickname();
                    chatRoomAvatarUrl = familyFriend.getUserPicUri();
                }
                msgContent = applySenderInfo(msgContent, toSafeString(chatRoomName), toSafeString(chatRoomAvatarUrl), message.getCreateTime());
                break;

            case "Group_Family":
            case "Group_Pro":
                // Group rooms need both entries non-blank. With only a nickname, for example, the
                // stored friend matching the content's sender id is used instead.
                if (isNotBlank(getAdditionalBodyArg(msgContent, "senderNickName")) &&
                        isNotBlank(getAdditionalBodyArg(msgContent, "senderPhotoUrl"))) {
                    chatRoomName = getAdditionalBodyArg(msgContent, "senderNickName");
                    chatRoomAvatarUrl = getAdditionalBodyArg(msgContent, "senderPhotoUrl");
                    msgContent = applySenderInfo(msgContent, chatRoomName, chatRoomAvatarUrl, message.getCreateTime());
                } else {
                    // The lookup uses the content's sender id rather than the room id, since the
                    // room is a group; a missing friend fails the null check.
                    FamilyFriend familyFriend = requireNonNull(familyFriendDao.findById(msgContent.getSenderId()));
                    chatRoomName = familyFriend.getNickname();
                    chatRoomAvatarUrl = familyFriend.getUserPicUri();
                    msgContent = applySenderInfo(msgContent, toSafeString(chatRoomName), toSafeString(chatRoomAvatarUrl), message.getCreateTime());
                }
                break;

            case "Personal_Pro":
                // Expert rooms read the args map directly with no store fallback; absent entries
                // become safe strings through toSafeString.
                chatRoomName = toSafeString(message.getContent().getAdditionalBodyArgs().get("senderNickName"));
                chatRoomAvatarUrl = toSafeString(message.getContent().getAdditionalBodyArgs().get("senderPhotoUrl"));
                msgContent = applySenderInfo(msgContent, chatRoomName, chatRoomAvatarUrl, message.getCreateTime());
                break;

            default:
                throw new IllegalArgumentException(roomType);
        }
        return msgContent;
    }

    // decrypt message content according to roomType
    private static Map<String, ChatMessageModel> decryptByRoomType(
            Message message,
            String roomType,
            String chatRoomId,
            @NotNull ChatMessageModel msgDecrypt,
            @NotNull ChatMessageModel msgDecryptKeyWord,
            @NotNull String currentDeviceChatroomKey,
            @NotNull FamilyFriendDao familyFriendDao,
            @NotNull ExpertDao expertDao,
            @NotNull GroupProfileStore groupProfileStore) throws DecryptionErrorException {
        requireNonNull(message);
        requireNonNull(msgDecrypt);
        requireNonNull(familyFriendDao);
        requireNonNull(groupProfileStore);

        // Only the one-to-one family, group and expert room types are handled; any other value
        // throws IllegalArgumentException before the map is filled.
        String msgType = ofString(message.getMsgType()).orElse("sysNotice");
        String chatRoomID = ofString(chatRoomId).orElse("");
        // The encrypted body is read from the message's current content; the keyword payload is
        // optional and null when absent.
        EncryptModel encryptModel = message.getContent().getEncryptModel();
        EncryptModel encryptKeyWordModel = Optional.ofNullable(message.getContent())
                .map(ChatMessageModel::getEncryptKeywordModel)
                .orElse(null);
        Map<String, ChatMessageModel> msgDecryptMap = new HashMap<>();
        FamilyFriend familyFriend;
        FamilyFriend chatRoomFamilyFriend;
        // group variables
        GroupListProfile groupListProfile;
        // expert
        Expert familyExpert;
        UserInfoSQLiteModel userInfoSQLiteModel;
        String crackKey;
        switch (roomType) {
            // msgDecrypt is the fresh model from buildDecryptedContents, so the sender lookup uses
            // that model's sender id and falls back to the room id when it is null. The room id
            // also names the room's friend, and both friends must be found.
            case "Personal_Family":
                // find friend of sender and of room
                familyFriend = familyFriendDao.findById(
                        Optional.ofNullable(msgDecrypt)
                                .map(ChatMessageModel::getSenderId)
                                .orElse(chatRoomID));
                chatRoomFamilyFriend = familyFriendDao.findById(chatRoomID);
                requireNonNull(familyFriend);
                // The body below is decrypted and verified with the sender friend's public ECC
                // key.
                requireNonNull(chatRoomFamilyFriend);

                // decrypt full message
                msgDecrypt = applyFriendInfo(
                        ChatRoomUtil.ChatMessageHelper.decryptAndVerifyMessage(
                                encryptModel,
                                Optional.ofNullable(familyFriend)
                                        .map(FamilyFriend::getFamilyPublicEccKey)
                                        .orElse(currentDeviceChatroomKey),
                                familyFriendDao),
                        chatRoomFamilyFriend);
                // Name and photo come from the room's friend rather than from the sender lookup,
                // and the send time comes from the message.
                msgDecrypt = applySenderInfo(
                        msgDecrypt,
                        toSafeString(chatRoomFamilyFriend.getNickname()),
                        toSafeString(chatRoomFamilyFriend.getUserPicUri()),
                        message.getCreateTime());

                // decrypt keyword message if available
                if (encryptKeyWordModel != null) {
                    // The keyword payload is decrypted, verified and decorated the same way as the
                    // body, as a separate model.
                    msgDecryptKeyWord = applyFriendInfo(
                            ChatRoomUtil.ChatMessageHelper.decryptAndVerifyMessage(
                                    encryptKeyWordModel,
                                    Optional.ofNullable(familyFriend)
                                            .map(FamilyFriend::getFamilyPublicEccKey)
                                            .orElse(currentDeviceChatroomKey),
                                    familyFriendDao),
                            chatRoomFamilyFriend);
                    msgDecryptKeyWord = applySenderInfo(
                            msgDecryptKeyWord,
                            toSafeString(chatRoomFamilyFriend.getNickname()),
                            toSafeString(chatRoomFamilyFriend.getUserPicUri()),
                            message.getCreateTime());
                } else {
                    // Without a keyword payload both map entries refer to one object.
                    msgDecryptKeyWord = msgDecrypt;
                }
                break;
            case "Group_Family":
            case "Group_Pro":
                // The room id is the key into the group profile store; a missing profile fails the
                // null check. Body and keyword are decrypted with the group's public ECC key and
                // private RSA key and then given the group name.
                groupListProfile = groupProfileStore.findProfile(chatRoomID);
                requireNonNull(groupListProfile);

                // decrypt using group keys
                msgDecrypt = applyGroupProfile(
                        ChatRoomUtil.ChatMessageHelper.decryptWithKeys(
                                encryptModel,
                                groupListProfile.getGroupPublicEccKey(),
                                groupListProfile.getGroupPrivateRsaKey()),
                        groupListProfile);
                // The name and photo passed here are the ones already decrypted from the payload,
                // so this call turns them into safe strings and adds the formatted send time.
                msgDecrypt = applySenderInfo(
                        msgDecrypt,
                        toSafeString(msgDecrypt.getName()),
                        toSafeString(msgDecrypt.getPhotoUrl()),
                        message.getCreateTime());

                // decrypt keyword message if available
                if (encryptKeyWordModel != null) {
                    msgDecryptKeyWord = applyGroupProfile(
                            ChatRoomUtil.ChatMessageHelper.decryptWithKeys(
                                    encryptKeyWordModel,
                                    groupListProfile.getGroupPublicEccKey(),
                                    groupListProfile.getGroupPrivateRsaKey()),
                            groupListProfile);
                    msgDecryptKeyWord = applySenderInfo(
                            msgDecryptKeyWord,
                            toSafeString(msgDecryptKeyWord.getName()),
                            toSafeString(msgDecryptKeyWord.getPhotoUrl()),
                            message.getCreateTime());
                } else {
                    msgDecryptKeyWord = msgDecrypt;
                }
                break;
            case "Personal_Pro":
                // The room id is used as the expert id; with no expert store a new Expert is used
                // instead.
                familyExpert = Optional.ofNullable(expertDao)
                        .map(dao -> queryExpert(chatRoomID, dao))
                        .orElse(new Expert());
                userInfoSQLiteModel = new UserInfoDao(getAppContext()).getUserInfo();
                // Picks the key by sender: a message whose sender id equals the stored user uid
                // uses the user's own public ECC key, and any other message uses the expert's key.
                crackKey = toSafeString(message.getSenderId()).equals(userInfoSQLiteModel.getUid())
                        ? userInfoSQLiteModel.getMyPublicEccKey()
                        : familyExpert.getFamilyPublicEccKey();
                checkNotNull(familyExpert);
                checkNotNull(userInfoSQLiteModel);

                new CommonHelper().logMessage(TAG, "senderPublicEccKey:" + crackKey, 2);
                new CommonHelper().logMessage(TAG, "myUserId:" + userInfoSQLiteModel.getUid(), 2);
                new CommonHelper().logMessage(TAG, "consultId:" + familyExpert.getConsultId(), 2);

                msgDecrypt = ChatRoomUtil.ChatMessageHelper.decryptMessage(encryptModel, crackKey);

                new CommonHelper().logMessage(TAG, "consult msgDecrypt:" + new Gson().toJson(msgDecrypt), 2);
                msgDecrypt = applyExpertInfo(msgDecrypt, familyExpert);
                // Display name and photo come from the expert record.
                msgDecrypt = applySenderInfo(
                        msgDecrypt,
                        toSafeString(familyExpert.getConsultName()),
                        toSafeString(familyExpert.getConsultPic()),
                        message.getCreateTime());
                break;
            default:
                throw new IllegalArgumentException(roomType);
        }
        // Both results go into the map under the two keys that decryptMessage reads back.
        msgDecryptMap.put("DecryptMsg", msgDecrypt);
        msgDecryptMap.put("DecryptMsgKeyWord", msgDecryptKeyWord);
        return msgDecryptMap;
    }



    // returns msgDecrypt unchanged
    private static ChatMessageModel applyExpertInfo(
            @NotNull ChatMessageModel msgDecrypt,
            @NotNull Expert expertModel) {
        return msgDecrypt;
    }

    // returns msgDecrypt unchanged
    private static ChatMessageModel applyFriendInfo(
            @NotNull ChatMessageModel msgDecrypt,
            @NotNull FamilyFriend familyFriend) {
        return msgDecrypt;
    }



    /**
     * Runs on the background executor: null entries are dropped and the rest are written in one
     * insertList call; an empty batch writes nothing.
     */
    private static void insertValidMessages(List<Message> messages, MessageDao messageDao) {
        List<Message> validMessages = ListStream.of(messages)
                .filter(CommonHelper::isNotNull)
                .collect(Collectors.toList());
        if (isNotEmptyCollection(validMessages)) {
            messageDao.insertList(validMessages);
        }
    }

    /**
     * Applies the same null filtering and single batch insert as insertValidMessages; the local-DB
     * handler schedules this one.
     */
    private static void insertValidMessagesAsync(List<Message> messages, MessageDao messageDao) {
        List<Message> validMessages = ListStream.of(messages)
                .filter(CommonHelper::isNotNull)
                .collect(Collectors.toList());
        if (isNotEmptyCollection(validMessages)) {
            messageDao.insertList(validMessages);
        }
    }


    /**
     * Expert lookup keyed by the chat room id, as used by the expert room branch.
     */
    private static Expert queryExpert(String chatRoomID, ExpertDao expertDao2) {
        return expertDao2.findById(chatRoomID);
    }

    // deserialize a single DataSnapshot to Message
    private static Message deserializeMessage(
            String chatRoomId,
            String roomType,
            String myUserPublicKey,
            FamilyFriendDao familyFriendDao,
            ExpertDao expertDao,
            GroupProfileStore groupProfileStore,
            DataSnapshot snapshot) {
        // Any failure for this child, whether a null value, a decryption error or an unknown room
        // type, is logged and turned into null so the caller can drop it and keep the other
        // children.
        try {
            String messageKey = snapshot.getKey();
            // Firebase maps the child's value onto Message; the child key becomes the message key.
            Message firebaseMessage = requireNonNull(snapshot.getValue(Message.class));
            return decryptMessage(
                    firebaseMessage,
                    chatRoomId,
                    roomType,
                    messageKey,
                    myUserPublicKey,
                    familyFriendDao,
                    expertDao,
                    groupProfileStore);
        } catch (Exception ex) {
            new CommonHelper().logMessage(TAG, "Firebase MessageDeserializer ValueEventListener Error:" + ex, 4);
            return null;
        }
    }

    // deserialize when event comes from child of 'Messages'
    private static List<Message> deserializeChildMessages(
            @NotNull DataSnapshot snapshot,
            @NotNull String chatRoomId,
            @NotNull String roomType,
            String myUserPublicKey,
            @NotNull FamilyFriendDao familyFriendDao,
            @NotNull ExpertDao expertDao,
            @NotNull GroupProfileStore groupProfileStore) throws DecryptionErrorException {
        // The snapshot itself is the message, so its key is the message key; unlike the per-child
        // path, failures propagate to the caller.
        String messageKey = snapshot.getKey();
        Message firebaseMessage = requireNonNull(snapshot.getValue(Message.class));
        List<Message> childMessages = new ArrayList<>();
        childMessages.add(decryptMessage(
                firebaseMessage,
                chatRoomId,
                roomType,
                messageKey,
                myUserPublicKey,
                familyFriendDao,
                expertDao,
                groupProfileStore));
        // Returns a list holding exactly one message on success.
        return childMessages;
    }

    // deserialize value at root ('Messages') into list
    private static List<Message> deserializeSnapshotMessages(
            @NotNull DataSnapshot snapshot,
            @NotNull String chatRoomId,
            @NotNull String roomType,
            String myUserPublicKey,
            @NotNull FamilyFriendDao familyFriendDao,
            @NotNull ExpertDao expertDao,
            @NotNull GroupProfileStore groupProfileStore) {
        // Children are processed in the order the snapshot yields them. Failed children come back
        // null from deserializeMessage and are filtered out, so the list can be shorter than the
        // child count, or empty.
        return ListStream.of(snapshot.getChildren())
                .map(child -> deserializeMessage(
                        chatRoomId,
                        roomType,
                        myUserPublicKey,
                        familyFriendDao,
                        expertDao,
                        groupProfileStore,
                        child))
                .filter(CommonHelper::isNotNull)
                .collect(Collectors.toList());
    }
}
