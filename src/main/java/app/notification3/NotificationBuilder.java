/*
 * Static helpers for incoming notifications. buildSystemNotification picks a module-specific
 * builder from the module string and returns whatever that builder returns. fillSysNotice fills
 * the display fields of "sysNotice" messages from the message's additional body arguments and from
 * local user and friend data. dispatchUserInfoNotification opens a HomeNoticeHelper screen chosen
 * by module and event code. Each method catches its own exceptions and logs them. On failure, or
 * when no case matches, the builder and filler return the model they were given, possibly partly
 * filled.
 */
package app.notification3;

import android.content.Context;
import android.content.Intent;

import app.db.friend.FamilyFriendDao;
import app.display2.UserInfoDao;
import app.family3.ErrorUtil;
import app.family3.FamilyUtil;
import app.notification2.CommentNotifier;
import app.notification2.ConsultNotifyHandler;
import app.notification2.ExpertChatNotifier;
import app.notification2.FamilyNotificationBuilder;
import app.notification2.ForumNotificationBuilder;
import app.notification2.GroupNoticeBinder;
import app.notification2.InfoRequestNotifyHandler;
import app.notification2.NotebookNotifyHandler;
import app.notification2.NotificationEventHandler;
import app.notification2.NotificationIntentBuilder;
import app.notification2.PersonalNoticeBinder;
import app.notification2.UserNotifier;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import java.util.Objects;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Security.EncryptModel;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import util.Optional;

public class NotificationBuilder {
    // Reads a value from the map; falls back to the second key when the first one gives no value.
    public static String getMapString(@NotNull Map<String, ?> map, @NotNull String key, String fallbackKey) {
        String value = "";
        try {
            Objects.requireNonNull(map);
            Objects.requireNonNull(key);
            if (map.containsKey(key)) {
                // A key mapped to null yields an empty string here, so the fallback key is tried.
                value = map.get(key) == null ? "" : String.valueOf(map.get(key));
            }
            if (CommonHelper.isNotBlank(fallbackKey) && CommonHelper.isBlank(value) && map.containsKey(fallbackKey)) {
                value = String.valueOf(map.get(fallbackKey));
            }
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
        return !CommonHelper.isNotBlank(value) ? null : value;
    }

    /**
     * Module names are matched exactly and are case-sensitive. An unknown module, or any exception
     * such as a model without content, returns the input model unchanged.
     */
    public static NotificationModel buildSystemNotification(String module, NotificationModel model, int eventCode,
                                                             Context context, WaCareCore core, boolean inBackground) {
        try {
            Objects.requireNonNull(module);
            Objects.requireNonNull(model);
            Objects.requireNonNull(eventCode);
            Objects.requireNonNull(context);
            Objects.requireNonNull(core);
            // The intent carries the message id under the key supplied by core. The "user",
            // "call", "chatroom", "consult" and "video" builders are not given this intent.
            Intent intent = new Intent();
            intent.putExtra(core.getExtraTagModel().getMessageId(), model.getContent().getMessageId());
            new CommonHelper().logMessage("===ModelUtil",
                "handleSystemNotification module:" + module + ", eventCode:" + eventCode, 2);
            switch (module) {
                case "family":
                    return new FamilyNotificationBuilder(context, core).applyNotification(eventCode, null, model, null, null, inBackground, false, intent);
                case "shareData":
                    return new InfoRequestNotifyHandler(context, core).handleRequestEvent(eventCode, model, null, null, null, false, intent);
                case "task":
                    return new GroupNoticeBinder(context, core).bindNotice(eventCode, null, null, model, null, null, intent);
                case "message":
                    return new NotificationEventHandler(context, core).buildNotification(eventCode, null, null, model, null, null, intent);
                case "note":
                    return new NotebookNotifyHandler(context, core).handleNotebookEvent(eventCode, model, null, null, intent);
                case "album":
                    return new PersonalNoticeBinder(context, core).bindNotice(eventCode, model, null, null, intent);
                case "comment":
                    return new CommentNotifier(context, core).handleEvent(eventCode, model, null, null, intent);
                case "tai":
                    // Fully qualified because another class named NotificationBuilder in package
                    // notification is used here; "call" below does the same with app.notify.
                    return new notification.NotificationBuilder(context, core).buildNotification(eventCode, model, null, null, intent);
                case "user":
                    return new UserNotifier(context, core).buildNotification(eventCode, model, null, null);
                case "call":
                    return new app.notify.NotificationBuilder(context, core).buildNotification(eventCode, model, null, null);
                case "chatroom":
                    return new ExpertChatNotifier(context, core).handleEvent(eventCode, null, null, model, null, null);
                case "forum":
                    return new ForumNotificationBuilder(context, core).applyForumNotification(eventCode, model, intent);
                case "notice":
                    return new ConsultNotifyHandler(context, core).handleEvent(eventCode, model, intent);
                case "consult":
                case "video":
                    // "consult" and "video" share one builder, which also receives the module name
                    // to tell them apart.
                    return new NotificationIntentBuilder(context, core).buildNotification(eventCode, null, null, model, null, null, module);
                default:
                    break;
            }
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
        return model;
    }

    // Fills the display fields of a "sysNotice" message from its additional body arguments and the local friend data.
    public static NotificationModel fillSysNotice(@NotNull NotificationModel model, @NotNull Context context,
                                                       @NotNull WaCareCore core, boolean inBackground) {
        try {
            Objects.requireNonNull(model);
            Objects.requireNonNull(context);
            Objects.requireNonNull(core);
            // Any other message type, including a null one, returns the model untouched.
            if (Optional.ofNullable(model.getMsgType()).orElse("").equals("sysNotice")) {
                String senderId = Optional.ofNullable(model).map(NotificationModel::getContent).map(ChatMessageModel::getSenderId)
                    .orElse("");
                String receiverId = Optional.ofNullable(model).map(NotificationModel::getContent).map(ChatMessageModel::getReceiverId)
                    .orElse("");
                String userPicUri = Optional.ofNullable(model).map(NotificationModel::getContent).map(ChatMessageModel::getPhotoUrl)
                    .orElse("");
                // Throws if the app context's user info is missing. The catch then returns the
                // model with none of the fields below set.
                UserInfoSQLiteModel userInfo = new UserInfoDao(context.getApplicationContext()).getUserInfo();
                FamilyFriendDao friendDao = FamilyFriendDataBase.getInstance(context.getApplicationContext()).familyFriendDao();
                // When there is no friend DAO or no matching friend, an empty FamilyFriend is
                // used, so later name and picture lookups fall through to their defaults.
                FamilyFriend sender = Optional.ofNullable(friendDao).map(dao -> findFriend(senderId, dao)).orElse(new FamilyFriend());
                FamilyFriend receiver = Optional.ofNullable(friendDao).map(dao -> findReceiverFriend(receiverId, dao)).orElse(new FamilyFriend());
                HashMap<String, Object> map = Optional.ofNullable(model).map(NotificationModel::getContent)
                    .map(ChatMessageModel::getAdditionalBodyArgs).orElse(new HashMap<>());
                // groupName falls back to groupId. A message with only a group id still counts as
                // a group message below, and that id is shown as its name.
                String groupName = getMapString(map, "groupName", "groupId");
                String groupIdV2 = getMapString(map, "groupIdV2", null);
                String senderNickName = getMapString(map, "senderNickName", null);
                String senderPhotoUrl = getMapString(map, "senderPhotoUrl", null);
                String receiverNickName = getMapString(map, "receiverNickName", null);
                String receiverPhotoUrl = getMapString(map, "receiverPhotoUrl", null);
                String message = getMapString(map, "message", null);
                EncryptModel chatContentEncrypt;
                // Only text that parses as a JSON object or array is turned into an EncryptModel.
                // Other message text leaves the encrypted content null.
                if (CommonHelper.isNotBlank(message) && isJson(message)) {
                    chatContentEncrypt = new Gson().fromJson(message, EncryptModel.class);
                } else {
                    chatContentEncrypt = null;
                }
                // Nickname order: the value in the map, then the friend's stored nickname, then a
                // fixed string resource.
                if (CommonHelper.isBlank(senderNickName)) {
                    String nickname = Optional.ofNullable(sender).map(FamilyFriend::getNickname).orElse("");
                    senderNickName = !CommonHelper.isNotBlank(nickname)
                        ? context.getString(R.string.waCareFirebaseMessagingService_textView_familyLikeTitle) : nickname;
                }
                if (CommonHelper.isBlank(receiverNickName)) {
                    String nickname = Optional.ofNullable(receiver).map(FamilyFriend::getNickname).orElse("");
                    receiverNickName = !CommonHelper.isNotBlank(nickname)
                        ? context.getString(R.string.waCareFirebaseMessagingService_textView_familyLikeTitle) : nickname;
                }
                // Picture order: the value in the map, then the friend's stored picture, then an
                // empty string.
                String senderPic = CommonHelper.isBlank(senderPhotoUrl) ? Optional.ofNullable(sender).map(FamilyFriend::getUserPicUri).orElse("") : senderPhotoUrl;
                String receiverPic = CommonHelper.isBlank(receiverPhotoUrl) ? Optional.ofNullable(receiver).map(FamilyFriend::getUserPicUri).orElse("") : receiverPhotoUrl;
                model.setNotifyTitle(senderNickName);
                model.setAppInBackground(inBackground);
                model.setUserPicUri(userPicUri);
                model.setSenderPicUri(senderPic);
                model.setSenderId(model.getSenderId());
                model.setSenderNickName(senderNickName);
                model.setReceiverId(receiverId);
                model.setReceiverNickName(receiverNickName);
                model.setReceiverPic(receiverPic);
                // groupIdV2 from the map takes precedence over the group id in the message
                // content.
                model.setGroupId(CommonHelper.isNotBlank(groupIdV2) ? groupIdV2 : model.getContent().getGroupId());
                model.setGroupName(CommonHelper.isNotBlank(groupName) ? groupName : null);
                model.setTitleMap((Map) Optional.ofNullable(model.getContent()).map(ChatMessageModel::getAdditionalBodyArgs)
                    .orElse(new HashMap<>()));
                // Compares the model's sender id with the local user's uid. A null sender id
                // compares as an empty string, so the message counts as from someone else.
                model.setFromOther(!Optional.ofNullable(model.getSenderId()).orElse("").equals(userInfo.getUid()));
                // Group messages take the notify flag from the group profile found by groupIdV2.
                // Direct messages take it from the sender friend. Either way, a missing value
                // defaults to true.
                model.setIsNotify(CommonHelper.isNotBlank(groupName)
                    ? Optional.ofNullable(new FamilyUtil(context).findGroupProfile(context, groupIdV2)).map(GroupListProfile::isNotify)
                    .orElse(Boolean.TRUE) : Optional.ofNullable(sender).map(FamilyFriend::getIsNotify).orElse(Boolean.TRUE));
                model.setIsGroup(CommonHelper.isNotBlank(groupName));
                model.setChatContentEncrypt(chatContentEncrypt);
                model.setAffectId(getMapString(map, "affectId", null));
                model.setPhotoId(getMapString(map, "photoId", null));
                model.setAlbumId(getMapString(map, "albumId", null));
                model.setLightId(getMapString(map, "lightId", null));
            }
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
        return model;
    }

    /**
     * Tries a JSON object first and then a JSON array. For example, "[1,2]" fails as an object but
     * parses as an array and returns true, while "abc" fails both and returns false.
     */
    public static boolean isJson(String text) {
        try {
            new JSONObject(text);
        } catch (JSONException e) {
            try {
                new JSONArray(text);
            } catch (JSONException e1) {
                return false;
            }
        }
        return true;
    }

    private static FamilyFriend findFriend(String friendId, FamilyFriendDao dao) {
        return dao.getFriend(friendId);
    }

    private static FamilyFriend findReceiverFriend(String friendId, FamilyFriendDao dao) {
        return dao.getFriend(friendId);
    }

    /**
     * Package-private: only classes in app.notification3 can call it. Unknown modules do nothing,
     * and any exception is logged and ignored.
     */
    static void dispatchUserInfoNotification(@NotNull Context context, @NotNull WaCareCore core, @NotNull NotificationModel model,
                                     @NotNull UserInfoModel userInfoModel, @NotNull String module, @NotNull int eventCode) {
        try {
            Objects.requireNonNull(context);
            Objects.requireNonNull(core);
            Objects.requireNonNull(model);
            Objects.requireNonNull(userInfoModel);
            Objects.requireNonNull(module);
            Objects.requireNonNull(eventCode);
            new CommonHelper().logMessage("===ModelUtil",
                "\u9234\u943a userInfoModel:" + new Gson().toJson(userInfoModel), 2);
            switch (module) {
                case "tai":
                    // Event 19 opens the group chat, events 40 to 42 open openPelvoLix, and every
                    // other "tai" event opens family info.
                    if (eventCode == 19) {
                        HomeNoticeHelper.openGroupChat(context, core, model);
                    } else if (eventCode == 40 || eventCode == 41 || eventCode == 42) {
                        HomeNoticeHelper.openPelvoLix(context, core, userInfoModel);
                    } else {
                        HomeNoticeHelper.openFamilyInfo(context, core, userInfoModel);
                    }
                    break;
                case "note":
                    HomeNoticeHelper.openFamilyMemo(context, core, model);
                    break;
                case "family":
                    // Event 3 opens the chat room. Every other "family" event opens the main tab
                    // at the family fragment index that core provides.
                    if (eventCode == 3) {
                        HomeNoticeHelper.openChatRoom(context, core, userInfoModel);
                        break;
                    }
                    HomeNoticeHelper.openMainTab(context, core, userInfoModel, core.getMainFragmentIndexModel().getFamilyIndex(), module, eventCode);
                    break;
                case "comment":
                    // Copies the affect, album and photo ids that fillSysNotice sets from the map,
                    // so the album screen receives them through userInfoModel.
                    userInfoModel.setAffectId(model.getAffectId());
                    userInfoModel.setAlbumId(model.getAlbumId());
                    userInfoModel.setPhotoId(model.getPhotoId());
                    HomeNoticeHelper.openPhotoAlbum(context, core, userInfoModel, module, eventCode);
                    break;
                case "task":
                    HomeNoticeHelper.openNoticeSource(context, core, model, eventCode);
                    break;
                case "forum":
                    HomeNoticeHelper.openForumTopic(context, core, model, eventCode);
                    break;
                case "notice":
                    HomeNoticeHelper.openCouponPage(context, core, model, eventCode);
                    break;
                case "video":
                case "consult":
                    HomeNoticeHelper.openExpertDetail(context, core, model, eventCode);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
    }
}
