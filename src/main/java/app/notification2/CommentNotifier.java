/*
 * Turns a comment push event (codes 1 to 3: photo, album or affect comment) into a notification
 * model. handleEvent marks the model for broadcast and picks a localized title that embeds the
 * sender's nickname. It then hands off to fillCommentIntent, which fills the caller's shared
 * intent and stores it on the model. Any other code returns the model with only the direct and
 * broadcast fields changed.
 */
package app.notification2;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.selvedex.wacare.ChatRoomBubble.BubbleLayout;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;

import app.db.friend.FamilyFriendDao;
import util.Optional;

public class CommentNotifier {

    private Context context;
    private WaCareCore core;

    public CommentNotifier(Context context, WaCareCore core) {
        this.context=context;
        this.core=core;
    }

    /**
     * Mutates and keeps the caller's intent rather than making a new one. When the app is in the
     * background, the intent targets the init activity in a fresh, cleared task; setFlags replaces
     * any earlier flags before CLEAR_TOP is added. Nickname and picture prefer the non-blank
     * payload value, then the local friend row, then "". For example, a blank payload nickname
     * with no friend row gives "".
     */
    private void fillCommentIntent(NotificationModel notificationModel, Intent finalCommonIntent, FamilyFriendDao familyFriendDao, String senderId, int eventCode) {

        if (notificationModel.isAppInBackground()) {
            finalCommonIntent.setClass(context, WaCareInitActivity.class);
            finalCommonIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            finalCommonIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            finalCommonIntent.setClass(context, WaCareMainActivity.class);
        }

        // findById may return nothing; the Optional chains below absorb a null row.
        FamilyFriend friendInfo = familyFriendDao.findById(senderId);
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setUserId(senderId);
        userInfoModel.setUserNickName(CommonHelper.isNotBlank(notificationModel.getSenderNickName()) ? notificationModel.getSenderNickName() : Optional.ofNullable(friendInfo).map(f -> f.getNickname()).orElse(""));
        userInfoModel.setUserPicUri(CommonHelper.isNotBlank(notificationModel.getSenderPicUri()) ? notificationModel.getSenderPicUri() : Optional.ofNullable(friendInfo).map(f -> f.getUserPicUri()).orElse(""));
        userInfoModel.setAffectId(notificationModel.getAffectId());
        userInfoModel.setAlbumId(notificationModel.getAlbumId());
        userInfoModel.setPhotoId(notificationModel.getPhotoId());
        // The extra keys come from core's tag model, so the receiving activity must read them with
        // the same tags; the fragment index opens the family tab.
        finalCommonIntent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfoModel);
        finalCommonIntent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), core.getMainFragmentIndexModel().getFamilyIndex());
        finalCommonIntent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "comment");
        finalCommonIntent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), eventCode);

        notificationModel.setNotifyIntent(finalCommonIntent);
    }

    public NotificationModel handleEvent(int eventCode, NotificationModel notificationModel, LinearLayout bubbleLinearLayout, BubbleLayout bubbleLayout, Intent finalCommonIntent) {
        // A missing sender id or nickname falls back to "", so the title format never receives
        // null.
        String senderId = Optional.ofNullable(notificationModel).map(model -> model.getSenderId()).orElse("");
        String senderNickName = Optional.ofNullable(notificationModel)
                .map(model -> model.getSenderNickName())
                .orElse("");
        // The DAO is taken from the database singleton through the application context, not the
        // passed context.
        FamilyFriendDao familyFriendDao = FamilyFriendDataBase.getInstance(context.getApplicationContext()).getFamilyFriendDao();

        // Set before the switch, so even an unknown event code leaves the model with these two
        // values.
        notificationModel.setDirect("BroadcastAndShowNotify");
        notificationModel.setBroadcastUrl("family.newfamily");

        String title = "";
        switch (eventCode){
            case 1://PhotoCommentFromOther
                title = context.getString(R.string.waCareFirebaseMessagingService_textView_photoCommentFromOther,senderNickName);
                break;
            case 2://AlbumCommentFromOther
                title = context.getString(R.string.waCareFirebaseMessagingService_textView_albumCommentFromOther, senderNickName);
                break;
            case 3://AffectCommentFromOther
                title = context.getString(R.string.waCareFirebaseMessagingService_textView_affectCommentFromOther, senderNickName);
                break;

                default:
                    new StringBuilder().append("The event code ").append(eventCode).append(" dose not defined");
                    return notificationModel;
        }

        // The whole message sits in the title; the content stays empty.
        notificationModel.setNotifyTitle(title);
        notificationModel.setNotifyContent("");

        fillCommentIntent(notificationModel, finalCommonIntent, familyFriendDao, senderId, eventCode);

        return notificationModel;
    }
}
