/*
 * Turns an incoming notification event into display text and a tap target by filling in a
 * NotificationModel. buildNotification first pulls the sender name, the consult and category ids,
 * and the video fields out of the model and its content's additional-body map. It then switches on
 * the event code to set the title, the content and an Intent on that same model, and returns it.
 * Most consult events attach an intent only when both ids are non-blank, and pick the launcher
 * activity with new-task flags when the app is in the background, or the expert screen otherwise.
 * The injected core supplies the extra keys and main-screen fragment indexes that the intents
 * carry.
 */
package app.notification2;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.family3.BubbleNotifier;
import app.family3.ExpertBubbleHelper;
import app.notification3.NotificationBuilder;

import com.selvedex.wacare.ChatRoomBubble.BubbleLayout;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Home.MoreVideoLiveV3.MoreVideoLiveV3Activity;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionHistoryDetailActivity;

import java.util.HashMap;

import util.Optional;

/**
 * Keeps only the context and core given at construction; each buildNotification call works on the
 * model passed in and carries no state into the next call.
 */
public class NotificationIntentBuilder {

    /**
     * Resolves string resources and serves as the package context for each Intent target class.
     */
    private Context context;
    /**
     * Supplies the extra-key names (getExtraTagModel) and the fragment indexes
     * (getMainFragmentIndexModel) written into the intents.
     */
    private WaCareCore core;

    public NotificationIntentBuilder(Context context, WaCareCore core) {
        this.context = context;
        this.core = core;
    }

    /**
     * Used by the events whose whole text goes into the title, so content left over from earlier
     * is overwritten with an empty string.
     */
    private void setTitleAndClearContent(NotificationModel notificationModel, String title) {
        notificationModel.setNotifyTitle(title);
        notificationModel.setNotifyContent("");
    }

    /**
     * Fills notificationModel in place and returns it; only event 2 can return a different
     * instance, the one BubbleNotifier.show gives back. The model must not be null, because the id
     * fallbacks below call its getters directly. For events 8 and 9, module must also be non-null,
     * because equals is called on it. An event whose id check fails keeps whatever intent the
     * model already held.
     */
    public NotificationModel buildNotification(int eventCode, AppCompatTextView appCompatTextViewTitle, AppCompatTextView appCompatTextViewContent, NotificationModel notificationModel, LinearLayout bubble, BubbleLayout bubbleLayout, String module) {
        String senderNickName = Optional.ofNullable(notificationModel).map(NotificationModel::getSenderNickName).orElse("");
        // A missing content or body map becomes an empty map, so categoryId comes back null
        // instead of throwing; a null or blank categoryId later blocks the consult intents.
        String categoryId = NotificationBuilder.getMapString(Optional.ofNullable(notificationModel).map(NotificationModel::getContent).map(ChatMessageModel::getAdditionalBodyArgs).orElse(new HashMap<>()), "categoryId", null);
        // The model's own id wins unless it is blank; then the content's sender id is used if
        // content exists. For example, a model id of "" with a content id of "42" gives "42".
        String senderId = (CommonHelper.isBlank(notificationModel.getSenderId()) && CommonHelper.isNotNull(notificationModel.getContent())) ? notificationModel.getContent().getSenderId() : notificationModel.getSenderId();
        String receiverId = (CommonHelper.isBlank(notificationModel.getReceiverId()) && CommonHelper.isNotNull(notificationModel.getContent())) ? notificationModel.getContent().getReceiverId() : notificationModel.getReceiverId();
        // For a message from the other side the consult id is the sender, otherwise the receiver;
        // a null choice becomes "", so the later isNotBlank checks see a blank string rather than
        // null.
        String consultId = (notificationModel.isFromOther() ? Optional.ofNullable(senderId) : Optional.ofNullable(receiverId)).orElse("");
        String videoId = NotificationBuilder.getMapString(Optional.ofNullable(notificationModel).map(NotificationModel::getContent).map(ChatMessageModel::getAdditionalBodyArgs).orElse(new HashMap<>()), "videoId", null);
        String videoName = NotificationBuilder.getMapString(Optional.ofNullable(notificationModel).map(NotificationModel::getContent).map(ChatMessageModel::getAdditionalBodyArgs).orElse(new HashMap<>()), "videoName", "");
        // One Expert built from the derived ids serves every branch, either as the "expertInfo"
        // extra or bound to the bubble layout.
        Expert expert = new Expert();
        expert.setConsultIdNotNull(consultId);
        expert.setCategoryIdNotNull(categoryId);
        Intent intent;
        // Each case sets its own title and content, then builds the tap intent; cases 1, 4 and 5
        // break to the final return while the rest return directly, with the same effect.
        switch (eventCode) {
            case 1:
                intent = new Intent();
                setTitleAndClearContent(notificationModel, context.getString(R.string.waCareFirebaseMessagingService_textView_online, senderNickName));
                // The expert screen needs both ids; if either is blank the title is still set but
                // no intent is attached.
                if (CommonHelper.isNotBlank(consultId) && CommonHelper.isNotBlank(categoryId)) {
                    // In the background the launcher activity is started with NEW_TASK, which
                    // Android requires when starting an activity from outside an activity context.
                    // CLEAR_TOP is added so that activities above an existing instance are closed.
                    // setFlags runs first and replaces any earlier flags; in the foreground the
                    // expert screen is opened directly.
                    if (notificationModel.isAppInBackground()) {
                        intent.setClass(context, WaCareInitActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else {
                        intent.setClass(context, ExpertDetailActivity.class);
                    }
                    // These extras tell the receiving screen which expert to show and which main
                    // fragment to select. They also carry an empty user info, the "consult" module
                    // and the original event code.
                    intent.putExtra("expertInfo", expert);
                    intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), core.getMainFragmentIndexModel().getExpertIndex());
                    intent.putExtra(core.getExtraTagModel().getUserInfoTag(), new UserInfoModel());
                    intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "consult");
                    intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
                    notificationModel.setNotifyIntent(intent);
                }
                break;
            case 5:
                intent = new Intent();
                // Builds the same intent as event 1; only the title resource differs.
                setTitleAndClearContent(notificationModel, context.getString(R.string.waCareFirebaseMessagingService_textView_cancel, senderNickName));
                if (CommonHelper.isNotBlank(consultId) && CommonHelper.isNotBlank(categoryId)) {
                    if (notificationModel.isAppInBackground()) {
                        intent.setClass(context, WaCareInitActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else {
                        intent.setClass(context, ExpertDetailActivity.class);
                    }
                    intent.putExtra("expertInfo", expert);
                    intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), core.getMainFragmentIndexModel().getExpertIndex());
                    intent.putExtra(core.getExtraTagModel().getUserInfoTag(), new UserInfoModel());
                    intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "consult");
                    intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
                    notificationModel.setNotifyIntent(intent);
                }
                break;
            case 4:
                intent = new Intent();
                // Again the same intent as event 1, with the before-hour title resource.
                setTitleAndClearContent(notificationModel, context.getString(R.string.waCareFirebaseMessagingService_textView_beforeHour, senderNickName));
                if (CommonHelper.isNotBlank(consultId) && CommonHelper.isNotBlank(categoryId)) {
                    if (notificationModel.isAppInBackground()) {
                        intent.setClass(context, WaCareInitActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else {
                        intent.setClass(context, ExpertDetailActivity.class);
                    }
                    intent.putExtra("expertInfo", expert);
                    intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), core.getMainFragmentIndexModel().getExpertIndex());
                    intent.putExtra(core.getExtraTagModel().getUserInfoTag(), new UserInfoModel());
                    intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "consult");
                    intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
                    notificationModel.setNotifyIntent(intent);
                }
                break;
            case 13: {
                // This branch sets a fixed content text, an icon and a button-label resource, and
                // binds the expert to the bubble layout. Its intent opens the expert screen with
                // no extras and no id check, so the intent is set even when consultId or
                // categoryId is blank.
                intent = new Intent();
                notificationModel.setNotifyTitle(senderNickName);
                notificationModel.setNotifyContent("專家退款此筆交易");
                notificationModel.setEventIconResource(R.drawable.notify_phone_miss);
                notificationModel.setIntentButtonContentResource(R.string.waCareFirebaseMessagingService_textView_btnAdvice);
                ExpertBubbleHelper.bindExpert(expert, bubbleLayout);
                intent.setClass(context, ExpertDetailActivity.class);
                notificationModel.setNotifyIntent(intent);
                return notificationModel;
            }
            case 2: {
                // The title is the "sendMessageToConsult" value turned into text by
                // String.valueOf, or "" when the content, the map or the key is missing. The
                // nested checks keep get from running on a null content or map.
                setTitleAndClearContent(notificationModel, ((CommonHelper.isNotNull(notificationModel.getContent()) && CommonHelper.isNotEmptyMap(notificationModel.getContent().getAdditionalBodyArgs())) ? notificationModel.getContent().getAdditionalBodyArgs().containsKey("sendMessageToConsult") : false) ? String.valueOf(notificationModel.getContent().getAdditionalBodyArgs().get("sendMessageToConsult")) : "");
                // The two text views go to BubbleNotifier.show, and the model it returns replaces
                // the local one, so everything after this line reads from that instance.
                notificationModel = BubbleNotifier.show(notificationModel, context, appCompatTextViewTitle, appCompatTextViewContent);
                ExpertBubbleHelper.bindExpert(expert, bubbleLayout);
                intent = new Intent(context, WaCareInitActivity.class);
                UserInfoModel userInfoModel = new UserInfoModel();
                // These read the model's own sender fields, not the fallback senderId derived
                // above, so a blank model id stays blank here.
                userInfoModel.setUserId(notificationModel.getSenderId());
                userInfoModel.setUserNickName(notificationModel.getSenderNickName());
                intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfoModel);
                // This intent has no flags and no id check, and it selects the message fragment
                // instead of the expert one.
                intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), core.getMainFragmentIndexModel().getMessageIndex());
                notificationModel.setNotifyIntent(intent);
                return notificationModel;
            }
            case 3: {
                intent = new Intent();
                String expectedOnlineTime = "";
                // Each level is null-checked before the key is read; if any level is missing, the
                // time stays "" and the title is formatted with an empty time.
                if (CommonHelper.isNotNull(notificationModel) && CommonHelper.isNotNull(notificationModel.getContent()) && CommonHelper.isNotEmptyMap(notificationModel.getContent().getAdditionalBodyArgs()) && notificationModel.getContent().getAdditionalBodyArgs().containsKey("expectedOnlineTime")) {
                    // Reformats a "yyyy-MM-dd'T'HH:mm:ss" value into "yyyy/MM/dd HH:mm", dropping
                    // the seconds and changing the separators. The raw value is cast to String, so
                    // a non-string value in the map throws ClassCastException.
                    expectedOnlineTime = WaCareCore.convertDateFormat((String) notificationModel.getContent().getAdditionalBodyArgs().get("expectedOnlineTime"), "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd HH:mm");
                }
                // Logs the converted time under a fixed tag at level 2 before it is placed in the
                // title.
                new CommonHelper().logMessage("===NotificationNoticeModuleEvent", "expectedOnlineTime:" + expectedOnlineTime, 2);
                setTitleAndClearContent(notificationModel, context.getString(R.string.waCareFirebaseMessagingService_textView_announce, senderNickName, expectedOnlineTime));
                if (CommonHelper.isNotBlank(consultId) && CommonHelper.isNotBlank(categoryId)) {
                    if (notificationModel.isAppInBackground()) {
                        intent.setClass(context, WaCareInitActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else {
                        intent.setClass(context, ExpertDetailActivity.class);
                    }
                    intent.putExtra("expertInfo", expert);
                    intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), core.getMainFragmentIndexModel().getExpertIndex());
                    intent.putExtra(core.getExtraTagModel().getUserInfoTag(), new UserInfoModel());
                    intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "consult");
                    intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
                    notificationModel.setNotifyIntent(intent);
                }
                return notificationModel;
            }
            case 8: {
                intent = new Intent();
                // The "consult" module uses the new-video resource with the sender name; any other
                // module gets a fixed literal title.
                notificationModel.setNotifyTitle(module.equals("consult") ? context.getString(R.string.waCareFirebaseMessagingService_textView_new_video, senderNickName) : "課程即將開始");
                // Wraps the video name in corner brackets, so "Yoga" becomes "【Yoga】" and an empty
                // name gives "【】".
                notificationModel.setNotifyContent(new StringBuilder("【").append(videoName).append("】").toString());
                if (CommonHelper.isNotBlank(consultId) && CommonHelper.isNotBlank(categoryId)) {
                    if (notificationModel.isAppInBackground()) {
                        intent.setClass(context, WaCareInitActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else {
                        intent.setClass(context, ExpertDetailActivity.class);
                    }
                    intent.putExtra("videoId", videoId);
                    intent.putExtra("expertInfo", expert);
                    // Here eventCode is 8, so the ternary always picks the expert index.
                    intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), eventCode == 9 ? core.getMainFragmentIndexModel().getHomeIndex() : core.getMainFragmentIndexModel().getExpertIndex());
                    intent.putExtra(core.getExtraTagModel().getUserInfoTag(), new UserInfoModel());
                    intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "consult");
                    intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
                    notificationModel.setNotifyIntent(intent);
                }
                return notificationModel;
            }
            case 12: {
                intent = new Intent();
                // The "amount" key must be present, since toString is called on its value. A
                // numeric 3.0 prints as "3.0", and removing ".0" leaves "3" for the title.
                String amount = notificationModel.getContent().getAdditionalBodyArgs().get("amount").toString().replace(".0", "");
                // The optional "message" becomes the notification content, which is set after the
                // intent; when the key is missing the content is "".
                String message = notificationModel.getContent().getAdditionalBodyArgs().containsKey("message") ? notificationModel.getContent().getAdditionalBodyArgs().get("message").toString() : "";
                notificationModel.setNotifyTitle(new StringBuilder("你關注的課程上架了 ").append(amount).append(" 個新影片").toString());
                intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "video");
                intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
                intent.putExtra(core.getExtraTagModel().getUserInfoTag(), new UserInfoModel());
                // The core's data-date-time tag is used both as the extra key and as the map key;
                // that key must be in the body map, or toString throws.
                intent.putExtra(core.getExtraTagModel().getDataDateTime(), notificationModel.getContent().getAdditionalBodyArgs().get(core.getExtraTagModel().getDataDateTime()).toString());
                // Unlike the consult events, this intent needs no consult or category id. In the
                // foreground it opens the video list screen directly, and the "Type" extra added
                // below selects which list.
                if (notificationModel.isAppInBackground()) {
                    intent.setClass(context, WaCareInitActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    intent.setClass(context, MoreVideoLiveV3Activity.class);
                }
                intent.putExtra("Type", "AllNewVideoLive");
                notificationModel.setNotifyIntent(intent);
                notificationModel.setNotifyContent(message);
                return notificationModel;
            }
            case 11:
            case 14: {
                intent = new Intent();
                // Code 11 uses the new-package resource, while 14 appends a fixed literal to the
                // sender name; both use the bare video name as content, without brackets.
                notificationModel.setNotifyTitle(eventCode == 11 ? context.getString(R.string.waCareFirebaseMessagingService_textView_new_package, senderNickName) : new StringBuilder().append(senderNickName).append("發佈LIVE課程套組").toString());
                notificationModel.setNotifyContent(videoName);
                if (CommonHelper.isNotBlank(consultId) && CommonHelper.isNotBlank(categoryId)) {
                    if (notificationModel.isAppInBackground()) {
                        intent.setClass(context, WaCareInitActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else {
                        intent.setClass(context, ExpertDetailActivity.class);
                    }
                    // Builds the same intent as the consult events, plus the videoId, which is
                    // null when the body map lacks it.
                    intent.putExtra("videoId", videoId);
                    intent.putExtra("expertInfo", expert);
                    intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), core.getMainFragmentIndexModel().getExpertIndex());
                    intent.putExtra(core.getExtraTagModel().getUserInfoTag(), new UserInfoModel());
                    intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "consult");
                    intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
                    notificationModel.setNotifyIntent(intent);
                }
                return notificationModel;
            }
            case 9: {
                intent = new Intent();
                // In the "consult" module this follows the new-video pattern; any other module
                // opens the transaction history detail screen instead.
                if (module.equals("consult")) {
                    notificationModel.setNotifyTitle(new StringBuilder().append(senderNickName).append("發佈新影片").toString());
                    notificationModel.setNotifyContent(videoName);
                    if (CommonHelper.isNotBlank(consultId) && CommonHelper.isNotBlank(categoryId)) {
                        if (notificationModel.isAppInBackground()) {
                            intent.setClass(context, WaCareInitActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        } else {
                            intent.setClass(context, ExpertDetailActivity.class);
                        }
                        intent.putExtra("videoId", videoId);
                        intent.putExtra("expertInfo", expert);
                        // Here eventCode is 9, so the home fragment index is chosen rather than
                        // the expert one.
                        intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), eventCode == 9 ? core.getMainFragmentIndexModel().getHomeIndex() : core.getMainFragmentIndexModel().getExpertIndex());
                        intent.putExtra(core.getExtraTagModel().getUserInfoTag(), new UserInfoModel());
                        intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "consult");
                        intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
                        notificationModel.setNotifyIntent(intent);
                    } else {
                        // Returns early with no intent when either id is blank; the title and
                        // content have already been set by then.
                        return notificationModel;
                    }
                } else {
                    notificationModel.setNotifyTitle("課程即將開始");
                    notificationModel.setNotifyContent(new StringBuilder("【").append(videoName).append("】").toString());
                    // This path has no id check and adds no extras; the model also records
                    // "ActivityVimeo" through setDirect.
                    intent.setClass(context, SettingTransactionHistoryDetailActivity.class);
                    notificationModel.setNotifyIntent(intent);
                    notificationModel.setDirect("ActivityVimeo");
                }
                return notificationModel;
            }
            // Any other code leaves the model unchanged and falls through to the final return.
            default:
                new StringBuilder().append("The event code ").append(eventCode).append(" dose not defined");
        }
        // Reached through the breaks of cases 1, 4 and 5 and through the default; it returns the
        // same model instance that was passed in.
        return notificationModel;
    }
}
