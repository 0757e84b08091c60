/*
 * Builds notification models for expert video-consultation events. handleEvent reads consult
 * details from the payload's additional body args and wraps them in an Expert. It then branches by
 * event code. Codes 2, 3 and 5 show a bubble and attach either a launch intent (app in background)
 * or a "video.chat.room" broadcast intent (foreground), both carrying a ChatMessageModel. Code 4
 * summarises an ended call with its duration and opens the transaction-history detail. Codes 6 to
 * 9 pick a cancel or refuse title through notifyWithIntent, then fall into 10 and 11, which route
 * to the "consult.expert.detail" broadcast.
 */
package app.notification2;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;
import com.selvedex.wacare.ChatRoomBubble.BubbleLayout;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionHistoryDetailActivity;

import java.util.HashMap;

import app.notification3.NotificationBuilder;

import app.family3.BubbleNotifier;
import app.family3.ExpertBubbleHelper;

import util.Optional;

public class ExpertChatNotifier {

    private Context context;
    private WaCareCore core;
    private String activityType = "Activity";
    /**
     * Direct value given to events 6 through 11 on the shared fall-through path.
     */
    private String broadcastType = "Broadcast";

    public ExpertChatNotifier(Context context,WaCareCore core) {
        this.context=context;
        this.core=core;
    }

    /**
     * Builds its own intent to the init activity, carrying the sender's id and nickname and the
     * message tab index. It also sets title, empty content, icon and button text, with direct
     * "DoNothing". The bubble text is shown only when showBubble is true, but the expert is always
     * bound to the bubble layout.
     */
    private void notifyWithIntent(NotificationModel notificationModel, Expert expert, BubbleLayout bubbleLayout, int eventCode, String title, AppCompatTextView bubbleTitle, AppCompatTextView bubbleContent, boolean showBubble) {

        Intent intent = new Intent();
        notificationModel.setNotifyTitle(title);
        notificationModel.setNotifyContent("");

        intent.setClass(context, WaCareInitActivity.class);
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setUserId(notificationModel.getSenderId());
        userInfoModel.setUserNickName(notificationModel.getSenderNickName());
        intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfoModel);
        intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), core.getMainFragmentIndexModel().getMessageIndex());
        notificationModel.setEventIconResource(R.drawable.notify_phone_on);
        notificationModel.setIntentButtonContentResource(R.string.waCareFirebaseMessagingService_textView_btnAdvice);
        notificationModel.setNotifyIntent(intent);
        notificationModel.setDirect("DoNothing");

        if (showBubble) {
            BubbleNotifier.show(notificationModel, context, bubbleTitle, bubbleContent);
        }

        ExpertBubbleHelper.bindExpert(expert, bubbleLayout);
    }

    public NotificationModel handleEvent(int eventCode, AppCompatTextView bubbleTitle, AppCompatTextView bubbleContent, NotificationModel notificationModel, LinearLayout bubbleLinearLayout, BubbleLayout bubbleLayout) {

        Intent finalCallRecordIntent = new Intent();
        UserInfoModel userInfoModel = new UserInfoModel();

        // Falls back to an empty map, so the getMapString lookups below return their null default
        // instead of failing.
        HashMap<String, Object> bubbleData = Optional.ofNullable(notificationModel)
                .map(model -> model.getContent())
                .map(model -> model.getAdditionalBodyArgs())
                .orElse(new HashMap<>());
        String categoryId = NotificationBuilder.getMapString(bubbleData, "categoryId", null);
        String senderNickName = NotificationBuilder.getMapString(bubbleData, "senderNickName", null);
        String senderPhotoUrl = NotificationBuilder.getMapString(bubbleData, "senderPhotoUrl", null);
        // The model's own sender id wins unless it is blank and the model has content, in which
        // case the content's id is used; receiverId below follows the same rule.
        String senderId = CommonHelper.isBlank(notificationModel.getSenderId()) && CommonHelper.isNotNull(notificationModel.getContent()) ? notificationModel.getContent().getSenderId() : notificationModel.getSenderId();
        String receiverId = CommonHelper.isBlank(notificationModel.getReceiverId()) && CommonHelper.isNotNull(notificationModel.getContent()) ? notificationModel.getContent().getReceiverId() : notificationModel.getReceiverId();
        // 確認是誰跟專家在對談
        String consultId = (notificationModel.isFromOther() ? Optional.ofNullable(senderId) : Optional.ofNullable(receiverId)).orElse("");
        String roomId = NotificationBuilder.getMapString(bubbleData, "roomId", null);

        // The expert is built only from payload values, with no database lookup, so a payload
        // missing these keys leaves the name and picture null.
        Expert expertInfo=new Expert();
        expertInfo.setConsultIdNotNull(consultId);
        expertInfo.setCategoryIdNotNull(categoryId);
        expertInfo.setConsultName(senderNickName);
        expertInfo.setConsultPic(senderPhotoUrl);
        CommonHelper commonHelper=new CommonHelper();
        commonHelper.logMessage("===NotificationVideoChatModuleEvent", "NotificationVideoChatModuleEvent expertInfo:" + new Gson().toJson(expertInfo), 2);

        Intent intent;
        ChatMessageModel chatMessageModel = new ChatMessageModel();

        switch (eventCode){
            case 2:
                notificationModel.setNotifyTitle(context.getString(R.string.expertVideoChatLaw_textView_expertAcceptRequestNotify));
                notificationModel.setNotifyContent("");
                // show returns the model, and the reassignment makes later reads in this case use
                // that returned instance.
                notificationModel=BubbleNotifier.show(notificationModel,context,bubbleTitle,bubbleContent);
                ExpertBubbleHelper.bindExpert(expertInfo,bubbleLayout);


                // Background path: the tap relaunches the app on the home tab with the sender id.
                // The empty direct and the title and picture taken from the consult name replace
                // the values set just above.
                if(notificationModel.isAppInBackground()){
                    intent = new Intent(context, WaCareInitActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    notificationModel.setDirect("");
                    userInfoModel.setUserId(notificationModel.getSenderId());
                    intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), core.getMainFragmentIndexModel().getHomeIndex());
                    intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "chatroom");
                    intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
                    intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfoModel);

                    if(CommonHelper.isNotNull(expertInfo)){
                        notificationModel.setNotifyTitle(expertInfo.getConsultName());
                        notificationModel.setUserPicUri(expertInfo.getConsultPic());
                    }
                }else{
                    // Foreground path: the same action string serves as both the intent action and
                    // the broadcast URL, and direct "BroadcastModelExtra" goes with it.
                    intent = new Intent("video.chat.room");
                    notificationModel.setBroadcastUrl("video.chat.room");
                    notificationModel.setDirect("BroadcastModelExtra");
                }

                // The chat message carries the module, event code, title map and both ids, so the
                // receiver can rebuild the chat event from the extras.
                chatMessageModel.setModule("chatroom");
                chatMessageModel.setEventCode(eventCode);
                chatMessageModel.setAdditionalBodyArgs(notificationModel.getTitleMap());
                chatMessageModel.setSenderId(notificationModel.getSenderId());
                chatMessageModel.setReceiverId(notificationModel.getReceiverId());

                // Added after the branch, so both the launch intent and the broadcast intent carry
                // the step value and message.
                intent.putExtra("expertIntentSteps", 300);
                intent.putExtra("messageInfo", chatMessageModel);

                notificationModel.setNotifyIntent(intent);
                return notificationModel;
            case 3:
                // Same flow as event 2; only the reject title differs.
                notificationModel.setNotifyTitle(context.getString(R.string.expertVideoChatLaw_textView_expertRejectRequestNotify));
                notificationModel.setNotifyContent("");
                notificationModel=BubbleNotifier.show(notificationModel,context,bubbleTitle,bubbleContent);
                ExpertBubbleHelper.bindExpert(expertInfo,bubbleLayout);
                if(notificationModel.isAppInBackground()){
                    intent = new Intent(context, WaCareInitActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    notificationModel.setDirect("");
                    userInfoModel.setUserId(notificationModel.getSenderId());
                    intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), core.getMainFragmentIndexModel().getHomeIndex());
                    intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "chatroom");
                    intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
                    intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfoModel);

                    if (CommonHelper.isNotNull(expertInfo)) {
                        notificationModel.setNotifyTitle(expertInfo.getConsultName());
                        notificationModel.setUserPicUri(expertInfo.getConsultPic());
                    }

                }else {
                    intent = new Intent("video.chat.room");
                    notificationModel.setBroadcastUrl("video.chat.room");
                    notificationModel.setDirect("BroadcastModelExtra");
                }

                chatMessageModel.setModule("chatroom");
                chatMessageModel.setEventCode(eventCode);
                chatMessageModel.setAdditionalBodyArgs(notificationModel.getTitleMap());
                chatMessageModel.setSenderId(notificationModel.getSenderId());
                chatMessageModel.setReceiverId(notificationModel.getReceiverId());

                intent.putExtra("expertIntentSteps", 300);
                intent.putExtra("messageInfo", chatMessageModel);

                notificationModel.setNotifyIntent(intent);
                return notificationModel;

            case 4:
                // Cancels whatever system notification was posted under id 10 before this summary
                // is built.
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancel(10);

                // The wording depends on who ended the call; both strings take the formatted
                // duration as their argument.
                int titleRes = notificationModel.isFromOther() ? R.string.chatroom_textView_itemEndVideoFromOther : R.string.chatroom_textView_itemEndVideoFromMe;
                // callTime defaults to "0" when absent, and only the part before the first dot is
                // parsed. For example, "125000.0" becomes "125000", then 125000.0.
                double callTimeDouble = Double.parseDouble(String.valueOf(notificationModel.getTitleMap().containsKey("callTime") ? notificationModel.getTitleMap().get("callTime") : "0").split("\\.")[0]);
                int callTime = (int) callTimeDouble;
                // Integer division turns milliseconds into whole seconds; in the example, 125000
                // becomes 125 and any remainder under a second is dropped.
                callTime = callTime / 1000;
                String duration = NotificationEventHandler.formatDuration(callTime);
                String title = context.getString(titleRes, duration);

                // Unlike events 2, 3 and 5, no bubble text is shown here; the consult name is the
                // title and the duration line goes into the content.
                notificationModel.setNotifyTitle(expertInfo.getConsultName());
                notificationModel.setNotifyContent("結束本次諮詢 \n" + title);
                notificationModel.setEventIconResource(R.drawable.notify_phone_on);
                notificationModel.setIntentButtonContentResource(R.string.waCareFirebaseMessagingService_textView_btnAdvice);

                ExpertBubbleHelper.bindExpert(expertInfo, bubbleLayout);
                // region 進入紀錄頁面的Intent
                CallModel callModel = new CallModel();
                // The call model identifies the record by consult, category and room, all taken
                // from the payload read above.
                callModel.setConsultId(consultId);
                callModel.setCategoryId(categoryId);
                callModel.setRoomId(roomId);

                finalCallRecordIntent.setClass(context, SettingTransactionHistoryDetailActivity.class);
                finalCallRecordIntent.putExtra("callModel", callModel);
                // endregion

                chatMessageModel.setModule("chatroom");
                chatMessageModel.setEventCode(eventCode);
                chatMessageModel.setAdditionalBodyArgs(notificationModel.getTitleMap());
                chatMessageModel.setSenderId(notificationModel.getSenderId());
                chatMessageModel.setReceiverId(notificationModel.getReceiverId());

                // Tapping opens the call record detail; direct and broadcast URL are left as they
                // arrived.
                notificationModel.setNotifyIntent(finalCallRecordIntent);
                return notificationModel;

            case 5:
                // Same flow as events 2 and 3, with the finished-call title.
                notificationModel.setNotifyTitle(context.getString(R.string.chatroom_textView_itemFinishCallFromOther));
                notificationModel.setNotifyContent("");
                notificationModel=BubbleNotifier.show(notificationModel,context,bubbleTitle,bubbleContent);
                ExpertBubbleHelper.bindExpert(expertInfo,bubbleLayout);
                if(notificationModel.isAppInBackground()){
                    intent = new Intent(context, WaCareInitActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    notificationModel.setDirect("");
                    userInfoModel.setUserId(notificationModel.getSenderId());
                    intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), core.getMainFragmentIndexModel().getHomeIndex());
                    intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "chatroom");
                    intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
                    intent.putExtra(core.getExtraTagModel().getUserInfoTag(), userInfoModel);

                    if (CommonHelper.isNotNull(expertInfo)) {
                        notificationModel.setNotifyTitle(expertInfo.getConsultName());
                        notificationModel.setUserPicUri(expertInfo.getConsultPic());
                    }
                }else {
                    intent = new Intent("video.chat.room");
                    notificationModel.setBroadcastUrl("video.chat.room");
                    notificationModel.setDirect("BroadcastModelExtra");
                }

                chatMessageModel.setModule("chatroom");
                chatMessageModel.setEventCode(eventCode);
                chatMessageModel.setAdditionalBodyArgs(notificationModel.getTitleMap());
                chatMessageModel.setSenderId(notificationModel.getSenderId());
                chatMessageModel.setReceiverId(notificationModel.getReceiverId());

                intent.putExtra("expertIntentSteps", 300);
                intent.putExtra("messageInfo", chatMessageModel);

                notificationModel.setNotifyIntent(intent);
                return notificationModel;

            case 6:
            case 7:
            case 8:
            case 9:
            {
                // Only event 6 shows the bubble text; events 7 to 9 just bind the expert to the
                // layout.
                String refuseTitle = "";
                boolean showBubble = false;
                switch (eventCode){
                    case 6:

                        refuseTitle = context.getString(R.string.chatroom_textView_itemCancelConsultFromMe);
                        showBubble = true;
                        break;
                    case 7:
                        refuseTitle = context.getString(R.string.chatroom_textView_in30RefuseVideoFromMe);
                        break;
                    case 8:
                        refuseTitle = context.getString(R.string.chatroom_textView_after30RefuseVideoFromExpert);
                        break;
                    case 9:
                        refuseTitle = context.getString(R.string.chatroom_textView_in30RefuseVideoFromExpert);
                        break;
                }

                // After this call the fall-through below sets the direct and the intent again.
                // What remains from notifyWithIntent is the title, content, icon, button text and
                // bubble binding.
                notifyWithIntent(notificationModel, expertInfo, bubbleLayout, eventCode, refuseTitle, bubbleTitle, bubbleContent, showBubble);
            }
                // falls through to the broadcast setup of cases 10 and 11

            case 10:
            case 11:
                // Events 10 and 11, and 6 to 9 through the fall-through, all route to this
                // broadcast with an empty intent.
                notificationModel.setBroadcastUrl("consult.expert.detail");
                notificationModel.setDirect(broadcastType);
                notificationModel.setNotifyIntent(new Intent());
                return notificationModel;
            default:
                // Unknown codes return the model as received, apart from any change made to it
                // before the switch.
                new StringBuilder().append("The event code ").append(eventCode).append(" dose not defined");
                return notificationModel;
        }
    }
}
