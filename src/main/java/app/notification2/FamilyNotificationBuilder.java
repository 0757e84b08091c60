/*
 * Fills a NotificationModel for family events. applyNotification reads sender, receiver and group
 * fields from the message's additional body arguments. It picks a localized title, and sometimes
 * content, by event code and by whether the call comes from a chat activity. It then passes the
 * model and the caller's Intent to one of the private intent builders. Each builder chooses the
 * target activity from model.isAppInBackground(), adds the "family" module tag, the event code and
 * a main-screen fragment index as extras, and stores the intent on the model. The model is changed
 * in place and also returned.
 */
package app.notification2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.db.friend.FamilyFriendDao;
import app.display2.LightSummaryDao;
import app.family3.FamilyUtil;
import app.notification.SolreRoNotifier;
import app.notification3.NotificationBuilder;
import util.Optional;

import com.selvedex.wacare.ChatRoomBubble.BubbleLayout;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.chatroom.expertSingle.FamilyChatRoomActivity;
import com.selvedex.wacare.Family.chatroom.familyGroup.FamilyGroupChatRoomActivity;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;

import java.util.HashMap;

public class FamilyNotificationBuilder {

    /**
     * Used to resolve activity classes and string resources and to open the friend database and
     * the light summary DAO.
     */
    private Context context;
    /**
     * buildNewFamilyIntent and buildFriendIntent store this as the model's direct mode when the
     * app is in the foreground. buildChatIntent uses its own literal instead.
     */
    private String broadcastTag = "Broadcast";

    /**
     * Supplies every extra key name and the main-screen fragment indices placed into the intents.
     */
    private WaCareCore core;

    public FamilyNotificationBuilder(Context context,WaCareCore core) {
        this.context = context;
        this.core = core;
    }


    /**
     * The target is always WaCareInitActivity, whether or not the app is in the background, and
     * the family fragment index is passed so that screen can choose its tab. No user info is
     * attached here, unlike buildFriendIntent.
     */
    private void buildNewFamilyIntent(NotificationModel model,Intent intent,int eventCode) {
        intent.setClass(context, WaCareInitActivity.class);
        intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), core.getMainFragmentIndexModel().getFamilyIndex());
        intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "family");
        intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
        model.setNotifyIntent(intent);
        // The broadcast URL and direct mode are set only in the foreground. In the background the
        // model keeps whatever values it already had.
        if(!model.isAppInBackground()) {
            model.setBroadcastUrl("family.newfamily");
            model.setDirect(broadcastTag);
        }
    }


    /**
     * In the background the intent goes to WaCareInitActivity with NEW_TASK and CLEAR_TOP;
     * setFlags replaces any earlier flags and addFlags then ORs in the second one. In the
     * foreground it targets the group chat room and keeps the caller's flags. This is the reverse
     * of buildChatIntent, where the flags go on the foreground branch.
     */
    private void buildGroupChatIntent(NotificationModel model,Intent intent,int eventCode) {

        if (model.isAppInBackground()) {
            intent.setClass(context, WaCareInitActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        } else {
            intent.setClass(context, FamilyGroupChatRoomActivity.class);
        }
        // The group id and name come from the model's own getters, not from the additional body
        // arguments. Each falls back to "" when missing.
        String groupId =  Optional.ofNullable(model).map(NotificationModel::getGroupId).orElse("");
        String groupName =  Optional.ofNullable(model).map(NotificationModel::getGroupName).orElse("");
        // The stored group profile is looked up by id. Its notify flag is copied to the model, and
        // false is used when no profile is returned.
        GroupListProfile groupProfile = new FamilyUtil(context).findGroupProfile(context.getApplicationContext(),groupId);
        model.setIsNotify(Optional.ofNullable(groupProfile).map(GroupListProfile::isNotify).orElse(false));
        // The notification's id and name are written onto the found profile before it travels as
        // the group-model extra. The receiving screen therefore sees the values carried by this
        // notification.
        groupProfile.setFamilyGroupId(groupId);
        groupProfile.setGroupName(groupName);
        intent.putExtra(core.getExtraTagModel().getGroupModelTag(), groupProfile);
        // The sender's id and nickname are packed as a UserInfoModel extra for the opened screen.
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setUserId(model.getSenderId());
        userInfoModel.setUserNickName(model.getSenderNickName());
        // The message fragment index is used here, whereas the new-family and friend paths use the
        // family index.
        intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), core.getMainFragmentIndexModel().getMessageIndex());
        intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "family");
        intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
        intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfoModel);
        model.setNotifyIntent(intent);
    }

    /**
     * Same routing as buildNewFamilyIntent, with the same foreground-only broadcast settings, but
     * the sender is also attached as a UserInfoModel.
     */
    private void buildFriendIntent(NotificationModel model,Intent intent,int eventCode) {
        intent.setClass(context, WaCareInitActivity.class);
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setUserId(model.getSenderId());
        userInfoModel.setUserNickName(model.getSenderNickName());
        intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfoModel);
        intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), core.getMainFragmentIndexModel().getFamilyIndex());
        intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(),  "family");
        intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
        model.setNotifyIntent(intent);
        if(!model.isAppInBackground()) {
            model.setBroadcastUrl("family.newfamily");
            model.setDirect(broadcastTag);
        }
    }


    /**
     * The caller's name argument, not the model's sender nickname, becomes the user nickname. In
     * the background the intent only targets WaCareInitActivity, with no flag changes and no
     * broadcast settings. In the foreground it targets the chat room with NEW_TASK and CLEAR_TOP
     * and direct mode "BroadcastAndShowNotify".
     */
    private void buildChatIntent(NotificationModel model, String name,Intent intent,int eventCode) {
        if (model.isAppInBackground()) {
            intent.setClass(context, WaCareInitActivity.class);

        }
        else {
            intent.setClass(context, FamilyChatRoomActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            model.setBroadcastUrl("family.newfamily");
            model.setDirect("BroadcastAndShowNotify");
        }
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setUserId(model.getSenderId());
        userInfoModel.setUserNickName(name);
        intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), core.getMainFragmentIndexModel().getMessageIndex());
        intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfoModel);
        intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(),  "family");
        intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
        model.setNotifyIntent(intent);
    }



    private void setTitleAndContent(NotificationModel model,String title,String content) {
        model.setNotifyTitle(title);
        model.setNotifyContent(content);
    }

    /**
     * The caller fills the intent, which is attached to the model. isJustWords blocks the database
     * insert for friend requests. isFromChatActivity switches to the chat-room wording and leaves
     * senderName empty. The three view parameters may be null, for example when building a system
     * notification.
     */
    public NotificationModel applyNotification(
            int eventCode,
            TextView textViewTitle,
            NotificationModel model,
            LinearLayout linearLayoutAdd,
            BubbleLayout bubbleLayout,
            boolean isJustWords,
            boolean isFromChatActivity,
            Intent intent)  {

        String title;
        String content = "";

        String userNickName ;

        // A null model, content or argument map yields an empty map, so every lookup below falls
        // back to its default.
        HashMap<String, Object> additionalBodyArgs = Optional.ofNullable(model).map(NotificationModel::getContent).map(ChatMessageModel::getAdditionalBodyArgs).orElse(new HashMap<>());
        String groupName = NotificationBuilder.getMapString(additionalBodyArgs,"groupName","groupId");
        String groupId = NotificationBuilder.getMapString(additionalBodyArgs,"groupIdV2",null);
        String senderName = "";
        // senderName stays "" inside a chat activity, so any push-style string that formats it
        // there would receive an empty name.
        if(!isFromChatActivity) {
            senderName = NotificationBuilder.getMapString(additionalBodyArgs, "senderNickName", null);
        }

        String senderPhotoUrl = NotificationBuilder.getMapString(additionalBodyArgs,"senderPhotoUrl",null);
        String receiverName = NotificationBuilder.getMapString(additionalBodyArgs,"receiverNickName",null);
        String receiverPhotoUrl = NotificationBuilder.getMapString(additionalBodyArgs,"receiverPhotoUrl",null);
        // This is true only when the title, add-layout and bubble views are all non-null. It gates
        // every icon and click-listener change on the bubble.
        boolean isComesForActivity = CommonHelper.isNotNull(textViewTitle) && CommonHelper.isNotNull(linearLayoutAdd) && CommonHelper.isNotNull(bubbleLayout);
        // Despite its name, this holds the sender id, or "" when the model is null. Case 2 uses it
        // as the friend key.
        userNickName = Optional.ofNullable(model).map(NotificationModel::getSenderId).orElse("");

        // This resets the views to their default state: add layout shown, title hidden and
        // cleared. Only case 10 switches back to showing the title text.
        if (CommonHelper.isNotNull(textViewTitle) && CommonHelper.isNotNull(linearLayoutAdd)) {
            textViewTitle.setText("");
            linearLayoutAdd.setVisibility(View.VISIBLE);
            textViewTitle.setVisibility(View.GONE);
        }

        // For any code not listed, the model and intent are left untouched apart from the view
        // reset above.
        switch (eventCode) {

            // high five
            case 1:
                title = context.getString(R.string.waCareFirebaseMessagingService_textView_highFiveFromOther, senderName);
                setTitleAndContent(model, title, content);
                buildNewFamilyIntent(model,intent,eventCode);
                break;
            // friend request
            case 2:
                title = context.getString(R.string.waCareFirebaseMessagingService_textView_friendRequireFromOther , senderName);
                setTitleAndContent(model, title, content);
                // A pending friend row with view type 3 is inserted only when isJustWords is false
                // and no row already exists for the sender id. A repeated request therefore does
                // not add a duplicate row.
                final FamilyFriendDao familyFriendDao = FamilyFriendDataBase.getInstance(context).getFamilyFriendDao();
                if(!isJustWords && CommonHelper.isNull(familyFriendDao.findById(userNickName))) {
                    FamilyFriend familyFriend = new FamilyFriend();
                    familyFriend.setFamilyId(userNickName);
                    familyFriend.setNickname(senderName);
                    familyFriend.setUserPicUri(senderPhotoUrl);
                    familyFriend.setViewType(3);
                    familyFriendDao.insert(familyFriend);
                }
                buildNewFamilyIntent(model,intent,eventCode);
                break;

            // friend request accepted
            case 3:
                title = context.getString(R.string.waCareFirebaseMessagingService_textView_friendAcceptFromOther, senderName);
                setTitleAndContent(model, title, content);
                // An accepted request opens a one-to-one chat with the sender, using senderName as
                // the displayed nickname.
                buildChatIntent(model,senderName,intent,eventCode);
                break;

            // recommended friend
            case 6:
                // The title has three forms: from another user in a chat, from the current user in
                // a chat (formatted with the receiver's name), or a push notice formatted with the
                // sender's name.
                if(isFromChatActivity) {
                    if(model.isFromOther()) {
                        title = context.getString(R.string.chatroom_textView_itemReccomendFriendFromOther);
                    }
                    else {
                        title = context.getString(R.string.chatroom_textView_itemReccomendFriendFromMe, receiverName);
                    }
                }
                else {
                    title = context.getString(R.string.waCareFirebaseMessagingService_textView_recommendFriendFromOther, senderName);
                }
                setTitleAndContent(model, title, content);
                buildChatIntent(model,senderName,intent,eventCode);
                if(isComesForActivity) {
                    int eventIconId = R.drawable.notify_share;
                    model.setEventIconResource(eventIconId);
                    // Tapping the bubble uses the open listener built from this same model, so the
                    // intent set just above is already on it.
                    bubbleLayout.setOnClickListener(new SolreRoNotifier(context,core).createOpenListener(model));
                }
                break;
            // forgotten password
            case 8:

                // A missing code becomes "", so the format strings always receive a non-null
                // argument.
                String authCode = Optional.ofNullable(NotificationBuilder.getMapString(additionalBodyArgs, "authCode", null)).orElse("");
                if(isFromChatActivity) {
                    if(model.isFromOther()) {
                        title = context.getString(R.string.chatroom_textView_friendForgetPasswordFromOther, authCode);
                    }
                    else {
                        title = context.getString(R.string.chatroom_textView_friendForgetPasswordFromMe, authCode);
                    }
                    // Inside a chat the auth code appears in the title and the content is blank.
                    // For a push it moves into the content line, and the title names the sender.
                    content = "";
                }
                else {
                    title = context.getString(R.string.waCareFirebaseMessagingService_textView_friendForgetPasswordFromOther, senderName);
                    content = context.getString(R.string.waCareFirebaseMessagingService_textView_friendForgetPasswordFromOtherContent, authCode);
                }
                setTitleAndContent(model, title, content);
                buildChatIntent(model,senderName,intent,eventCode);
                if(isComesForActivity) {
                    model.setEventIconResource(-1);
                    model.setIntentButtonBackgroundResource(0);
                    SolreRoNotifier solreRoNotifier = new SolreRoNotifier(context,core);
                    // The icon and button background are reset before the log listener is
                    // attached, so the listener is created from a model that already carries these
                    // values.
                    bubbleLayout.setOnClickListener(solreRoNotifier.createLogListener(model));
                }
                break;
            // shared family group
            case 9:
                if(isFromChatActivity) {
                    if(model.isFromOther()) {
                        title = context.getString(R.string.chatroom_textView_itemReccomendFriendGrouoFromOther);
                    }
                    else {
                        title = context.getString(R.string.chatroom_textView_itemReccomendFriendGrouoFromMe);
                    }
                }
                else {
                    // The push form formats both the sender name and the group name from the
                    // arguments. The chat forms take no arguments.
                    title = context.getString(R.string.waCareFirebaseMessagingService_textView_recommendFriendGroupFromOther, senderName, groupName);
                }
                setTitleAndContent(model, title, content);
                // A shared group opens the group chat, so the group profile lookup and the notify
                // flag apply here.
                buildGroupChatIntent(model,intent,eventCode);
                if(isComesForActivity) {
                    int eventIconId = R.drawable.notify_share;
                    model.setEventIconResource(eventIconId);
                    bubbleLayout.setOnClickListener(new SolreRoNotifier(context,core).createOpenListener(model));
                }
                break;
            // family group join request
            case 7:
                title = context.getString(R.string.waCareFirebaseMessagingService_textView_groupRequireFromOther, senderName, groupName);
                setTitleAndContent(model, title, content);
                // A join request routes like a friend event to WaCareInitActivity with the family
                // index, and not to the group chat.
                buildFriendIntent(model,intent,eventCode);
                break;
            // family group renamed
            case 10:
                // This reads senderNickName directly, so unlike senderName it is filled even
                // inside a chat activity.
                String senderNickName = NotificationBuilder.getMapString(additionalBodyArgs, "senderNickName", null);
                String newGroupName = NotificationBuilder.getMapString(additionalBodyArgs, "newGroupName", null);
                if(isFromChatActivity) {
                    if(model.isFromOther()) {
                        title = context.getString(R.string.chatroom_textView_groupReNameFromOther, senderNickName,newGroupName);
                    }
                    else {
                        title = context.getString(R.string.chatroom_textView_groupReNameFromMe, newGroupName);
                    }
                    content = "";
                }
                else {
                    // In a push the new name goes into the content line. Inside a chat it is part
                    // of the title.
                    title = context.getString(R.string.waCareFirebaseMessagingService_textView_groupReNameFromOther, senderNickName);
                    content = newGroupName;
                }
                setTitleAndContent(model, title, content);
                buildGroupChatIntent(model,intent,eventCode);
                if(isComesForActivity) {
                    // This is the only case that shows the title as plain text and hides the add
                    // layout, reversing the reset at the top.
                    textViewTitle.setText(title);
                    linearLayoutAdd.setVisibility(View.GONE);
                    textViewTitle.setVisibility(View.VISIBLE);
                }
                break;
            // recommended health light
            case 11:
                String lightType = "";
                // The light's display name is the head of the summary row found by light id. It is
                // "" when the id is blank or no row exists, and it is also stored on the model.
                if(CommonHelper.isNotBlank(model.getLightId())) {
                    LightSummaryDao lightSummaryDao = new LightSummaryDao(context);
                    LightSummaryModel lightSummaryModel = lightSummaryDao.findByLightType(model.getLightId());
                    lightType = Optional.ofNullable(lightSummaryModel).map(LightSummaryModel::getHead).orElse("");
                    model.setLightName(lightType);

                }
                if(isFromChatActivity) {
                    if(model.isFromOther()) {
                        title = context.getString(R.string.chatroom_textView_textView_recommendLightFromOther,lightType);
                    }
                    else {
                        // This form names both the receiver and the light. The from-other form
                        // names only the light.
                        title = context.getString(R.string.chatroom_textView_recommendLightFromMe, receiverName, lightType);
                    }
                    content = "";
                }
                else {

                    title = context.getString(R.string.waCareFirebaseMessagingService_textView_recommendLightFromOther, senderName, lightType);
                    content = "";
                }
                setTitleAndContent(model, title, content);
                buildChatIntent(model,senderName,intent,eventCode);
                if(isComesForActivity) {
                    int eventIconId = R.drawable.notify_health_info;
                    model.setEventIconResource(eventIconId);
                    bubbleLayout.setOnClickListener(new SolreRoNotifier(context,core).createInfoListener(model));
                }
                break;
            // voucher
            case 12:
                if(isFromChatActivity) {
                    if(model.isFromOther()) {
                        title = context.getString(R.string.chatroom_textView_voucherFromOther);
                    }
                    else {
                        title = context.getString(R.string.chatroom_textView_voucherFromMe);
                    }
                    content = "";
                }
                else {
                    title = context.getString(R.string.waCareFirebaseMessagingService_textView_voucherFromOther, senderName);
                    content = "";
                }
                setTitleAndContent(model, title, content);
                buildChatIntent(model,senderName,intent,eventCode);
                if(isComesForActivity) {
                    model.setEventIconResource(0);
                    // The icon resource is set to 0 and tapping opens the coupon listener. Content
                    // stays blank for both chat and push.
                    bubbleLayout.setOnClickListener(new SolreRoNotifier(context,core).createCouponListener(model));
                }
                break;
            default:
                break;
        }
        // The same instance that was passed in is returned, after being changed in place.
        return model;
    }

}
