/*
 * Turns a consult-related push event into notification text and a launch Intent stored on the same
 * NotificationModel. handleEvent picks the display text from the message's title map by event
 * code, then hands it to buildEventIntent, which sets the notification title and content, chooses
 * the target activity, fills the Intent's extras and attaches the Intent to the message. Both
 * steps change the passed message and intent in place and return the same message. Codes outside 1
 * to 8 leave the notification title, content and intent unset.
 */
package app.notification2;

import android.content.Context;
import android.content.Intent;

import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import com.selvedex.wacare.Setting.SettingCoupon.SettingCouponMainActivity;

/**
 * Keeps the context used for string resources and activity classes, and the core that supplies the
 * extra key names for every Intent built here.
 */
public class ConsultNotifyHandler {

    private Context context;
    private WaCareCore core;

    public ConsultNotifyHandler(Context context, WaCareCore core) {
        this.context = context;
        this.core = core;
    }

    //根據事件碼將對應的訊息設定推播資訊
    public NotificationModel handleEvent(int eventCode, NotificationModel message, Intent intent) {
        UserInfoModel userInfoModel = new UserInfoModel();

        ExpertDataBase expertDataBase;
        Expert expertInfo = new Expert();
        // The consult id is the sender when the message came from someone else, otherwise the
        // receiver.
        expertInfo.setConsultIdNotNull(message.isFromOther() ? message.getSenderId() : message.getReceiverId());
        // The categoryId value in the additional body args must be a String or null, or the cast
        // throws ClassCastException.
        expertInfo.setCategoryIdNotNull((String) message.getContent().getAdditionalBodyArgs().get("categoryId"));
        expertDataBase = ExpertDataBase.getInstance(context);
        expertDataBase.getExpertCategoryDao();

        ChatMessageModel messageInfo = new ChatMessageModel();
        String message1 = "";

        switch (eventCode) {
            // new coupon
            case 1:
                // A missing couponName key gives an empty name, while a key mapped to null becomes
                // the text "null" through String.valueOf. The name is then formatted into the
                // new-coupon string resource.
                message1 = message.getTitleMap().containsKey("couponName") ? String.valueOf(message.getTitleMap().get("couponName")) : "";
                message1 = context.getString(R.string.waCareFirebaseMessagingService_textView_getNewCoupon, message1);
                break;

            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                // Codes 2 to 8 all take their text from the "message" entry as is, with the same
                // empty or "null" outcomes as the coupon name.
                message1 = message.getTitleMap().containsKey("message") ? String.valueOf(message.getTitleMap().get("message")) : "";
                break;

            default:
                String errorMsg = "The event code " + eventCode + " dose not defined";
                // Unknown codes return the message as received, without calling buildEventIntent,
                // so no title, content or intent is set.
                return message;
        }

        buildEventIntent(message, intent, message1, eventCode);
        return message;
    }

    /**
     * Repeats the event-code split from handleEvent and only reaches the final direct and intent
     * assignments when a case matched.
     */
    private void buildEventIntent(NotificationModel message, Intent intent, String finalMessage, int eventCode) {
        UserInfoModel userInfoModel = new UserInfoModel();
        Expert expertInfo = new Expert();
        ChatMessageModel messageInfo = new ChatMessageModel();

        switch (eventCode) {
            // new coupon
            case 1:
                message.setNotifyTitle(finalMessage);
                // Coupon notifications use a fixed content string instead of text from the title
                // map.
                message.setNotifyContent("\u8acb\u65bc\u8cfc\u8cb7\u6642\u65bc\u7d50\u5e33\u9801\u9762\u9078\u7528");

                // In the background the init activity is started in a new task with CLEAR_TOP. In
                // the foreground the coupon settings activity is opened directly.
                if (message.isAppInBackground()) {
                    intent.setClass(context, WaCareInitActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                else {
                    intent.setClass(context, SettingCouponMainActivity.class);
                }
                // Extra keys come from the core's tag model, except the literal isShowAnimation
                // key.
                intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "notice");
                intent.putExtra("isShowAnimation", true);
                intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
                intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), 1);
                intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfoModel);
                break;

            case 2:
                // A missing title key gives an empty notification title.
                String noticeTitle = message.getTitleMap().containsKey("title")
                    ? String.valueOf(message.getTitleMap().get("title")) : ""
                    ;

                messageInfo.setName(noticeTitle);
                messageInfo.setText(finalMessage);

                message.setNotifyTitle(noticeTitle);
                message.setNotifyContent(finalMessage);

                intent.setClass(context, WaCareInitActivity.class);
                intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "notice");
                intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), 1);
                intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
                intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfoModel);
                intent.putExtra("messageInfo", messageInfo);
                break;

            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                String senderName = message.getTitleMap().containsKey("title")
                    ? String.valueOf(message.getTitleMap().get("title")) : ""
                    ;

                // These ids come from the message content, not from the message-level sender or
                // receiver used in handleEvent.
                expertInfo.setConsultIdNotNull(message.getContent().getSenderId());
                expertInfo.setCategoryIdNotNull(message.getContent().getCategoryId());

                messageInfo.setName(senderName);
                messageInfo.setText(finalMessage);

                // live streaming videos are opened with event code 8, others with 14
                eventCode = message.getContent().getVideoSource().equals("LiveStreaming")
                    ? 8
                    : 14
                ;

                // eventCode was reassigned just above, so the extra below carries 8 or 14 rather
                // than the incoming code. For example, incoming code 3 with a source other than
                // LiveStreaming sends 14.
                message.setNotifyTitle(senderName);
                message.setNotifyContent(finalMessage);

                intent.setClass(context, WaCareInitActivity.class);
                // Codes 3 to 8 are tagged with the consult module, while codes 1 and 2 use notice.
                intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "consult");
                intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
                intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), 1);
                intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfoModel);
                intent.putExtra("videoId", message.getContent().getVideoId());
                intent.putExtra("expertInfo", expertInfo);
                intent.putExtra("messageInfo", messageInfo);
                break;

            // handleEvent only passes codes 1 to 8, so this branch is not reached from it.
            default: return;
        }

        // The direct field is cleared and the intent attached only after a matched case.
        message.setDirect("");
        message.setNotifyIntent(intent);
    }

}
