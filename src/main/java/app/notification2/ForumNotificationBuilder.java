/*
 * Fills a NotificationModel for forum events. applyForumNotification reads titles, ids, level and
 * counts from the message's additional body arguments, sets the notify title and content by event
 * code, and passes the caller's Intent to one of four builders. In the background, each builder
 * targets WaCareInitActivity. In the foreground, it targets a question, topic, home-notification
 * or new-post screen. Each builder adds the "forum" module tag, the event code and an empty
 * UserInfoModel, then stores the intent on the model.
 */
package app.notification2;

import android.content.Context;
import android.content.Intent;

import app.notification3.NotificationBuilder;
import util.Optional;

import com.selvedex.wacare.Expert.FenmeViaRecommend.NewForumPostActivity;
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeActivity;
import com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaQuestionActivity;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Home.HomeNotification.HomeNotification;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareInitActivity;
import com.selvedex.wacare.R;

import java.util.HashMap;

public class ForumNotificationBuilder {

    /**
     * Used to resolve activity classes and localized title strings.
     */
    private Context context;

    /**
     * Supplies extra key names and the settings fragment index.
     */
    private WaCareCore core;

    public ForumNotificationBuilder(Context context, WaCareCore core) {
        this.context = context;
        this.core = core;
    }

    /**
     * In the foreground, setFlags leaves only SINGLE_TOP, replacing any caller flags. tagId is
     * normally the question id. With arguments questionId "q1" and originCommentId "c9", the
     * extras become originCommentId "q1" and healthQuestionId "c9".
     */
    private void buildQuestionIntent(NotificationModel model, int eventCode,Intent intent,String tagId) {
        if (model.isAppInBackground()) {
            intent.setClass(context, WaCareInitActivity.class);
        }
        else {
            intent.setClass(context, FenmeViaQuestionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        HashMap<String, Object> args = Optional.ofNullable(model.getContent()).map(ChatMessageModel::getAdditionalBodyArgs).orElse(new HashMap<>());
        if(args.containsKey("originCommentId")) { // 通知的是子留言
            intent.putExtra("originCommentId", args.get("questionId").toString());
            tagId = args.get("originCommentId").toString(); // 換成顯示子留言
        }
        intent.putExtra("healthQuestionId", tagId);
        intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), core.getMainFragmentIndexModel().getSettingIndex());
        intent.putExtra(core.getExtraTagModel().getUserInfoTag(), new UserInfoModel());
        intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "forum");
        intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
        model.setNotifyIntent(intent);
    }

    /**
     * The question id and topic id are both passed on, and healthTopicTab is fixed at 1 so the
     * topic screen can open on that tab.
     */
    private void buildTopicIntent(NotificationModel model, int eventCode,Intent intent,String tagId, String topicId) {
        if (model.isAppInBackground()) {
            intent.setClass(context, WaCareInitActivity.class);
        }
        else {
            intent.setClass(context, FenmeViaThemeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra("healthQuestionId", tagId);
        intent.putExtra("healthTopicId", topicId);
        intent.putExtra("healthTopicTab", 1);
        intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), core.getMainFragmentIndexModel().getSettingIndex());
        intent.putExtra(core.getExtraTagModel().getUserInfoTag(), new UserInfoModel());
        intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "forum");
        intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
        model.setNotifyIntent(intent);
    }

    /**
     * The lottery result opens the home notification screen in the foreground. isShowAnimation is
     * always true on this path.
     */
    private void buildHomeIntent(NotificationModel model,int eventCode,Intent intent) {
        if (model.isAppInBackground()) {
            intent.setClass(context, WaCareInitActivity.class);
        }
        else {
            intent.setClass(context, HomeNotification.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra(core.getExtraTagModel().getNotifyFragmentIndexTag(), core.getMainFragmentIndexModel().getSettingIndex());
        intent.putExtra(core.getExtraTagModel().getUserInfoTag(), new UserInfoModel());
        intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "forum");
        intent.putExtra("isShowAnimation", true);
        intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
        model.setNotifyIntent(intent);
    }

    /**
     * No fragment index is added on this path. The value stored under the core's data-date-time
     * key in the arguments is copied as a string into an extra with the same key.
     */
    private void buildForumPostIntent(NotificationModel model,int eventCode,Intent intent) {
        if (model.isAppInBackground()) {
            intent.setClass(context, WaCareInitActivity.class);
        }
        else {
            intent.setClass(context, NewForumPostActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra(core.getExtraTagModel().getUserInfoTag(), new UserInfoModel());
        intent.putExtra(core.getExtraTagModel().getNotifyModuleTag(), "forum");
        intent.putExtra(core.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
        intent.putExtra(core.getExtraTagModel().getDataDateTime(), model.getContent().getAdditionalBodyArgs().get(core.getExtraTagModel().getDataDateTime()).toString());
        model.setNotifyIntent(intent);
    }

    /**
     * Content is cleared to "", so a content line from an earlier use of the model does not show.
     */
    private void setTitle(NotificationModel model,String title) {
        model.setNotifyTitle(title);
        model.setNotifyContent("");
    }

    public NotificationModel applyForumNotification(int eventCode,NotificationModel model,Intent intent) {

        // A null model, content or argument map falls back to an empty map, so each lookup returns
        // its default.
        HashMap<String, Object> additionalBodyArgs = Optional.ofNullable(model).map(NotificationModel::getContent).map(ChatMessageModel::getAdditionalBodyArgs).orElse(new HashMap<>());
        String questionTitle = NotificationBuilder.getMapString(additionalBodyArgs,"questionTitle",null);
        String topicTitle = NotificationBuilder.getMapString(additionalBodyArgs,"topicTitle",null);
        String questionId = NotificationBuilder.getMapString(additionalBodyArgs,"questionId",null);
        String topicId = NotificationBuilder.getMapString(additionalBodyArgs,"topicId",null);
        String level = NotificationBuilder.getMapString(additionalBodyArgs,"level",null);

        String title;
        switch(eventCode) {
            // reply to my comment
            case 1:
                // When level is exactly the string "3.0", a fixed literal title is used. Otherwise
                // the localized resource is formatted with the question title. Cases 1, 2, 4 and 5
                // differ only in the title and all open the question screen.
                title = "3.0".equals(level) ? "您的留言有新回應" : context.getString(R.string.waCareFirebaseMessagingService_textView_myQAReplied, questionTitle);
                setTitle(model,title);
                buildQuestionIntent(model,eventCode,intent,questionId);
                break;
            // reply to a followed comment
            case 2:
                title = "3.0".equals(level) ? "留言有新回應" : context.getString(R.string.waCareFirebaseMessagingService_textView_QAReplied, questionTitle);
                setTitle(model,title);
                buildQuestionIntent(model,eventCode,intent,questionId);
                break;
            // expert reply to my comment
            case 4:
                title = "3.0".equals(level) ? "您的留言有專家回應" : context.getString(R.string.waCareFirebaseMessagingService_textView_myQAExpertReplied, questionTitle);
                setTitle(model,title);
                buildQuestionIntent(model,eventCode,intent,questionId);
                break;
            // expert reply to a followed comment
            case 5:
                title = "3.0".equals(level) ? "留言有專家回應" : context.getString(R.string.waCareFirebaseMessagingService_textView_QAExpertReplied, questionTitle);
                setTitle(model,title);
                buildQuestionIntent(model,eventCode,intent,questionId);
                break;
            // reply in a subscribed topic
            case 6:
                // Subscribed-topic replies are titled with the topic title and open the topic
                // screen with both ids.
                title = context.getString(R.string.waCareFirebaseMessagingService_textView_subscribeReplied, topicTitle);
                setTitle(model,title);
                buildTopicIntent(model,eventCode,intent,questionId,topicId);
                break;
            // new posts in a followed forum
            case 7:
                // This case reads the arguments straight from the model rather than through the
                // defaulted map. Content is the "message" argument, or "" when that key is absent.
                String extras = "";
                if(model.getContent().getAdditionalBodyArgs().containsKey("message")) {
                    extras = model.getContent().getAdditionalBodyArgs().get("message").toString();
                }
                model.setNotifyContent(extras);
                // The amount is stringified and ".0" is removed, so an amount of 5.0 gives "5.0"
                // and then "5" in the title.
                model.setNotifyTitle("你追蹤的討論區有 "
                        + model.getContent().getAdditionalBodyArgs().get("amount").toString().replace(".0","")
                        + " 篇"
                        + "新文章");
                buildForumPostIntent(model,eventCode,intent);
                break;
            // lottery
            case 3:
                // Both lines are formatted, the title with the topic title and the content with
                // the lottery number, and the result opens the home screen.
                String lotteryNumber = NotificationBuilder.getMapString(additionalBodyArgs,"lotteryNumber",null);
                model.setNotifyTitle(context.getString(R.string.waCareFirebaseMessagingService_textView_drawLotsTitle, topicTitle));
                model.setNotifyContent(context.getString(R.string.waCareFirebaseMessagingService_textView_drawLots, lotteryNumber));
                buildHomeIntent(model,eventCode,intent);
                break;
            // An unknown code sets no title or intent, and the model is returned unchanged.
            default:
                String systemMessage = "The event code " + eventCode + " dose not defined";
                break;
        }
        return model;
    }



}
