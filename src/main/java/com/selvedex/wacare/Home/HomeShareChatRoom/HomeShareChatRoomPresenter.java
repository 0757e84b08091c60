/*
 * Shares a health article into a family chat as a chat message sent with RSA and ECC keys.
 * Depending on the chat type, it loads either the friend list or the group list from local
 * databases and filters it by name for the view. One key holder gathers the sender's keys from the
 * stored user record and the recipient's keys from the chosen friend or group. When the
 * recipient's keys are missing, a KeyRequester fetch gets them, and its callbacks return here to
 * finish the send. loadMyKeys and buildNotification must run before a friend or group is chosen,
 * or each send method returns without sending.
 */
package com.selvedex.wacare.Home.HomeShareChatRoom;

import android.content.Context;

import app.display2.UserInfoDao;
import app.db.friend.FamilyFriendDao;
import app.family3.ChatRoomUtil;
import app.family3.FamilyUtil;
import app.familygroup.GroupProfileStore;
import app.net.NetworkUtil;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.GetRsaKeyModel;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.repository.FamilyGroupDataBase;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import home.share.ShareListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import util.Optional;
import stream.ListStream;

/**
 * Implements KeyRequester.KeyCallback so that every key fetch this presenter starts reports back
 * to the same instance, which then completes the pending send.
 */
public class HomeShareChatRoomPresenter implements KeyRequester.KeyCallback {
    private Context                     context;
    private WaCareCore                         core;
    private ShareListener               chatView;
    /**
     * Set only for "Personal_Family"; onFamilyPublicKeys checks it for null before storing fetched
     * keys.
     */
    private FamilyFriendDao            friendRepository;
    /**
     * Filled only for "Personal_Family" and left null for any other chat type; filterFriends and
     * getFriends read it.
     */
    private List<FamilyFriend>         friends;
    /**
     * Filled only for "Group_Family" and left null for any other chat type.
     */
    private List<GroupListProfile>     groups;
    /**
     * Must be non-null, because loadFromDatabase, run from the constructor, calls equals on it.
     */
    private String                      chatType;
    private HealthArticleModel          article;
    /**
     * Null until buildNotification runs; both send methods return early while it is null.
     */
    private NotificationModel           notification;
    /**
     * A single holder for the sender's own keys and the current recipient's keys; each new
     * selection overwrites the recipient fields left by the previous one.
     */
    private GetRsaKeyModel              keys;
    private KeyRequester keyRequester;

    HomeShareChatRoomPresenter(ShareListener chatView, KeyRequester keyRequester, Context cxt,
                               HealthArticleModel healthArticle, String chatType) {
        this.chatView = chatView;
        this.keyRequester = keyRequester;
        context = cxt;
        // The application context must be a WaCareCore instance, or this cast throws while the
        // presenter is being built.
        core = (WaCareCore) cxt.getApplicationContext();
        // A null article is replaced by an empty model, so buildNotification can read it without a
        // null check.
        article = healthArticle == null ? new HealthArticleModel() : healthArticle;
        this.chatType = chatType;
        keys = new GetRsaKeyModel();

        // Runs last so that context and chatType are already assigned when it reads them.
        loadFromDatabase();
    }

    private void requestFamilyKey(String family) {
        // An empty id skips the fetch, so no callback fires and the selection ends without a send.
        if (core.isEmptyString(family)) {
            return;
        }
        keyRequester.fetchFamilyPublicKey(this, family, context, core);
    }

    private void requestGroupKey(String groupId) {
        if (core.isEmptyString(groupId)) {
            return;
        }
        keyRequester.fetchGroupKeyPair(this, groupId, context, core);
    }

    // 從 資料庫 拿 Friend 到 Presenter
    private void loadFromDatabase() {
        // Any chat type other than these two literals loads neither list, leaving both lists null.
        if (chatType.equals("Personal_Family")) {
            friendRepository = FamilyFriendDataBase.getInstance(context).getFamilyFriendDao();
            friends = Optional.ofNullable(friendRepository.queryAll()).orElse(new ArrayList<>());
        } else if (chatType.equals("Group_Family")) {
            groups = Optional.ofNullable(FamilyGroupDataBase.Companion.getInstance(context))
                             .map(FamilyGroupDataBase::getFamilyGroupDao)
                             .map(GroupProfileStore::getGroupList)
                             .orElse(new ArrayList<>());
        }
    }

    /**
     * searchString must already be lower-case, because only the nickname is lowered here. A null
     * nickname becomes empty, which contains only the empty search. Example: search "ann" against
     * nickname "Joanne" lowers it to "joanne", which matches.
     */
    private static boolean nicknameContains(String searchString, FamilyFriend f){
        String nickname = Optional.ofNullable(f.getNickname()).orElse("");
        String lowerCaseNickname = nickname.toLowerCase();

        return lowerCaseNickname.contains(searchString);
    }

    private static boolean groupNameContains(String searchString, GroupListProfile f){
        String nickname = Optional.ofNullable(f.getGroupName()).orElse("");
        String lowerCaseNickname = nickname.toLowerCase();

        return lowerCaseNickname.contains(searchString);
    }
    //朋友清單過濾
    ArrayList<FamilyFriend> filterFriends(String newText) {
        // The query is lowered once here so the match is case-insensitive, since nicknameContains
        // lowers only the nickname.
        String searchString = newText.toLowerCase();

        List<FamilyFriend> listFiltered = ListStream.of(
            friends
        )
            .filter(f->nicknameContains(searchString, f))
            .toList();

        // Copies the filtered list into a new ArrayList to satisfy the declared return type.
        return new ArrayList<FamilyFriend>(listFiltered);
    }
    //群組清單過濾
    List<GroupListProfile> filterGroups(String newText) {
        // An empty query matches every group, because every name, including a null one turned into
        // "", contains the empty string.
        String searchString = newText.toLowerCase();

        return ListStream.of(
                groups
            )
            .filter(f->groupNameContains(searchString, f))
            .toList();
    }

    public List<FamilyFriend> getFriends() {
        return friends;
    }

    public List<GroupListProfile> getGroups() {
        return groups;
    }

    /**
     * Copies the sender's public RSA key and ECC key pair from the stored user record. Both send
     * methods require the public RSA key, so this must run before checkFamilyKey or checkGroupKey.
     */
    void loadMyKeys() {
        UserInfoSQLiteModel userInfo = new UserInfoDao(context.getApplicationContext())
            .getUserInfo();
        keys.setMyPublicRsaKey(userInfo.getMyPublicRsaKey());
        keys.setMyPublicEccKey(userInfo.getMyPublicEccKey());
        keys.setMyPrivateEccKey(userInfo.getMyPrivateEccKey());
    }

    public NotificationModel getNotification() {
        return notification;
    }

    public String getChatType() {
        return chatType;
    }

    void buildNotification() {
        // Builds the outgoing message from the client model's id, name and picture, the article's
        // external URL, and the current time formatted as yyyy-MM-dd HH:mm:ss. The remaining
        // numeric, token and status arguments are passed as written.
        ChatMessageModel chatMessage = new ChatMessageModel(core.getClientModel().getClientID(),article.getExternalUrl(),
                core.getClientModel().getClientName(), core.getClientModel().getUserPicUri(),"",
                0.0, WaCareCore.getFormattedNow("yyyy-MM-dd HH:mm:ss"),
                4, CommonHelper.currentTimeToken(),
                "Sending");

        chatMessage.setHealthArticleModel(article);

        core.getUtcNow();
        // Once this is set, both send methods pass their null check on notification.
        notification = new NotificationModel(chatMessage);
    }

    private void sendOneToOneMessage(String familyId) {
        // The recipient's key arrives either from checkFamilyKey's cached path or from
        // onFamilyPublicKeys after a fetch.
        String publicRsaKey = keys.getOtherPublicRsaKey();
        String myPublicRsaKey = keys.getMyPublicRsaKey();

        // An empty id or key, or a missing notification, drops the send silently, with no callback
        // to the view.
        if (!core.isNotEmpty(familyId) ||
            notification == null ||
            !core.isNotEmpty(publicRsaKey) ||
            !core.isNotEmpty(myPublicRsaKey)
        ) {
            return;
        }

        String message = "Message";
        // Passes the recipient's public RSA key, the sender's public RSA key and the sender's
        // private ECC key.
        new ChatRoomUtil().sendMessage(context, notification, familyId, message,
                "OneToOneMessage", "Personal_Family", publicRsaKey, myPublicRsaKey,
                keys.getMyPrivateEccKey());
    }

    private void sendGroupMessage(String selectedGroupId) {
        String publicRsaKey = keys.getGroupPublicRsaKey();
        String myPublicRsaKey = keys.getMyPublicRsaKey();
        // Unlike the one-to-one path, this path passes the group's private ECC key rather than the
        // sender's, so that key must also be non-empty.
        String groupPrivateEccKey = keys.getGroupPrivateEccKey();

        if (!core.isNotEmpty(selectedGroupId) ||
                notification == null ||
                !core.isNotEmpty(publicRsaKey) ||
                !core.isNotEmpty(myPublicRsaKey) ||
                !core.isNotEmpty(groupPrivateEccKey)
        ) {
            return;
        }

        String message = "Message";
        new ChatRoomUtil().sendMessage(context, notification, selectedGroupId, message,
                "GroupMessage", "Group_Family", publicRsaKey, myPublicRsaKey,
                groupPrivateEccKey);
    }

    @Override
    public void onGroupKeyPairs(HttpResult<GetRsaKeyModel> response, String groupChatId) {
        // A non-positive status code or a missing payload ends here, with nothing stored or sent.
        if (response.getStatusCode() > 0 && response.getPayLoad() != null) {
            // Builds a profile holding only the group id and the four fetched keys, and hands it
            // to FamilyUtil.updateGroupProfile before the keys are used.
            GroupListProfile groupModel = new GroupListProfile();
            groupModel.setFamilyGroupId(groupChatId);
            groupModel.setGroupPublicEccKey(response.getPayLoad().getPublicEcc());
            groupModel.setGroupPrivateEccKey(response.getPayLoad().getPrivateEcc());
            groupModel.setGroupPublicRsaKey(response.getPayLoad().getPublicRsa());
            groupModel.setGroupPrivateRsaKey(response.getPayLoad().getPrivateRsa());
            new FamilyUtil(context).updateGroupProfile(context, groupModel);

            // Caches the same keys in the shared holder, then sends to the group the fetch was
            // made for.
            keys.setGroupPublicEccKey(response.getPayLoad().getPublicEcc());
            keys.setGroupPrivateEccKey(response.getPayLoad().getPrivateEcc());
            keys.setGroupPublicRsaKey(response.getPayLoad().getPublicRsa());
            keys.setGroupPrivateRsaKey(response.getPayLoad().getPrivateRsa());
            sendGroupMessage(groupChatId);
        }
    }

    @Override
    public void onSubscribe14(Disposable d) {
        // NetworkUtil.getOfflineMessage receives the subscription and returns a family id; only a
        // non-empty id is forwarded to the view.
        String familyId = new NetworkUtil().getOfflineMessage(context, d);
        if (core.isNotEmpty(familyId)) {
            chatView.onFamilyIdSelected(familyId);
        }
    }

    @Override
    public void onFamilyPublicKeys(HttpResult<ArrayList<GetRsaKeyModel>> response,
                                           String otherFamilyId) {
        if (response.getStatusCode() > 0) {
            // Only the first entry of the payload is used; a null or empty list, or a non-positive
            // status, sends nothing.
            if (response.getPayLoad() != null && response.getPayLoad().size() > 0) {
                GetRsaKeyModel keyData = response.getPayLoad().get(0);

                // friendRepository is null outside "Personal_Family", so in that case the fetched
                // keys are used but not stored.
                if (friendRepository != null) {
                    friendRepository.updateDetails(otherFamilyId, keyData.getPrivateRsa(),
                        keyData.getPublicRsa(), keyData.getPublicEcc(),
                        keyData.getPrivateEcc()
                    );
                }
                keys.setOtherPublicEccKey(keyData.getPublicEcc());
                keys.setOtherPublicRsaKey(keyData.getPublicRsa());

                sendOneToOneMessage(otherFamilyId);
            }
        }
    }

    @Override
    public void onError14(Throwable e, String methodName) {
        // methodName tells which of KeyRequester's two fetches failed; no send follows an error.
        new CommonHelper().logMessage(
            "HomeShareChatRoom", methodName + " onError:" + e.toString(), 4
        );
    }

    /**
     * 对 選取的朋友 的金鑰進行处理
     *
     * @param familyFriend 选取的朋友
     */
    void checkFamilyKey(FamilyFriend familyFriend) {
        // The cached keys are used only when both the public RSA key and the public ECC key are
        // present. Otherwise the keys are fetched, and the send continues in onFamilyPublicKeys.
        boolean isFamilyPublicKeyExist = core.isNotEmpty(familyFriend.getFamilyPublicRsaKey()) &&
            core.isNotEmpty(familyFriend.getFamilyPublicEccKey());

        new StringBuilder().append("checkIsFamilyPublicKeyExist: ").append(isFamilyPublicKeyExist);

        if (!isFamilyPublicKeyExist) {
            new StringBuilder().append("checkIsFamilyPublicKeyExist: ").append(familyFriend.getFamilyId());
            requestFamilyKey(familyFriend.getFamilyId());
        } else {
            keys.setOtherPublicEccKey(familyFriend.getFamilyPublicEccKey());
            keys.setOtherPublicRsaKey(familyFriend.getFamilyPublicRsaKey());

            sendOneToOneMessage(familyFriend.getFamilyId());
        }
    }

    /**
     * 对選取的群组 信息進行 处理
     *
     * @param selectGroup 選取的群组
     */
    void checkGroupKey(GroupListProfile selectGroup) {
        // Only the two RSA keys decide between the cached path and a fetch; the cached ECC keys
        // are copied as they are, and sendGroupMessage checks the private ECC key later.
        boolean groupKeyPairsIsExist = core.isNotEmpty(selectGroup.getGroupPrivateRsaKey()) &&
            core.isNotEmpty(selectGroup.getGroupPublicRsaKey());

        if (!groupKeyPairsIsExist) {
            // On the fetch path, the send resumes in onGroupKeyPairs once the response arrives.
            requestGroupKey(selectGroup.getFamilyGroupId());
        } else {
            keys.setGroupPublicEccKey(selectGroup.getGroupPublicEccKey());
            keys.setGroupPrivateEccKey(selectGroup.getGroupPrivateEccKey());
            keys.setGroupPublicRsaKey(selectGroup.getGroupPublicRsaKey());
            keys.setGroupPrivateRsaKey(selectGroup.getGroupPrivateRsaKey());

            sendGroupMessage(selectGroup.getFamilyGroupId());
        }
    }
}
