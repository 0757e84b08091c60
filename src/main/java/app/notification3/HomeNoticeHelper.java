/*
 * Static helpers for the home notice list. bindNoticeItem fills one row's avatar, timestamp, text
 * and background from a HomeNoticeModel and installs its click handler. The open methods each
 * build an Intent for one destination screen and, when their inputs allow, start it from the given
 * context. Row binding resolves the sender's photo and nickname from three places in turn: the
 * notification itself, its extra body arguments, then the local family-friend table. A click marks
 * an unread notice through the presenter, then hands the notice either to the view listener or to
 * NotificationBuilder for routing.
 */
package app.notification3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailActivity;
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeActivity;
import com.selvedex.wacare.Expert.fenmeViaQuestion.FenmeViaQuestionActivity;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Family.EmotionMessageDetail.EmotionMessageDetail;
import com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyChartAndShareMain;
import com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyInformationHealthActivity;
import com.selvedex.wacare.Family.FamilyMemoMain;
import com.selvedex.wacare.Family.FamilyPhotoAlbumReply;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.MyAlbumPayLoad;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.Family.chatroom.expertSingle.FamilyChatRoomActivity;
import com.selvedex.wacare.Family.chatroom.familyGroup.FamilyGroupChatRoomActivity;
import com.selvedex.wacare.Home.HomeNotification.HomeNotificationPresenter;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.SQLite.Home.HomeNotice.data.HomeNoticeModel;
import com.selvedex.wacare.Setting.PelvoLixRecord.PelvoLixRecord;
import com.selvedex.wacare.Setting.SettingCoupon.SettingCouponMainActivity;

import app.notification.MissionNavigator;
import app.webview.FontWebViewClient;
import app.family3.ErrorUtil;
import util.Optional;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class HomeNoticeHelper {

    @SuppressLint("SetJavaScriptEnabled")
    public static void setupWebView(Context context,
                                    ViewGroup linearLayout_webView,
                                    WebView webView,
                                    ProgressBar progressBar,
                                    String remote,
                                    String token) {

        // A failure in any step, these checks included, is logged and ends the remaining setup.
        try {
            NullChecks.requireNonNull(context);
            NullChecks.requireNonNull(linearLayout_webView);
            NullChecks.requireNonNull(progressBar);
            NullChecks.requireNonNull(remote);
            NullChecks.requireNonNull(webView);
            NullChecks.requireNonNull(token);


            // addView rejects a view that already has a parent, so the WebView passed in must not
            // be attached anywhere yet. MATCH_PARENT makes it fill the container.
            webView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            linearLayout_webView.addView(webView);

            // With caching off and database storage off, every load fetches the page afresh.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDatabaseEnabled(false);


            webView.requestFocus();

            webView.setWebViewClient(new FontWebViewClient(context) {

                @Override
                public void onPageStarted(WebView view,
                                          String url,
                                          Bitmap favicon) {

                    // bringToFront keeps the progress bar above the WebView, which was just added
                    // to the same container. The bar is hidden again when the page finishes.
                    progressBar.bringToFront();
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView view,
                                           String url) {

                    progressBar.setVisibility(View.GONE);
                }
            });

            // A fixed user-agent string replaces the WebView default, so the server sees the same
            // agent on every device.
            webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_2) AppleWebKit/537.36 (KHTML, like Gecko)" +
                    " Chrome/63.0.3239.84 Safari/537.36/ON_WEBVIEW");


            // loadUrl sends these headers only with this first request, so the bearer token is not
            // added to later navigations inside the page.
            Map<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + token);

            webView.loadUrl(remote, header);

        } catch (Exception ex) {
            ErrorUtil.logError(ex);
        }
    }

    /**
     * Colours only the first occurrence of each non-blank keyword and skips a keyword that is not
     * found. Example: for "Amy replied in Home" with keywords "Amy" and "Home", the spans are 0 to
     * 3 and 15 to 19.
     */
    private static SpannableString highlightKeywords(String originText,
                                                     int highlightColor,
                                                     String keyword1,
                                                     String keyword2) {

        SpannableString spannable = new SpannableString(originText);

        if (CommonHelper.isNotBlank(keyword1)) {

            // Highlight keyword 1
            int start1 = originText.indexOf(keyword1);
            int end1 = start1 + keyword1.length();
            if (start1 != -1 && end1 != -1) {
                spannable.setSpan(new ForegroundColorSpan(highlightColor), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (CommonHelper.isNotBlank(keyword2)) {

            // Highlight keyword 2
            int start2 = originText.indexOf(keyword2);
            int end2 = start2 + keyword2.length();
            if (start2 != -1 && end2 != -1) {
                spannable.setSpan(new ForegroundColorSpan(highlightColor), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }


        return spannable;
    }

    public static void bindNoticeItem(@NotNull Context context,
                                      @NotNull WaCareCore waCareCore,
                                      @NotNull HomeNoticeModel item,
                                      @NotNull CircleImageView ivHome_notificationAvatar,
                                      @NotNull AppCompatTextView tvHome_notificationDate,
                                      @NotNull AppCompatTextView tvHome_notificationContent,
                                      @NotNull LinearLayout llHome_notificationItem,
                                      @NotNull HomeNotificationPresenter presenter,
                                      int position,
                                      HomeNoticeViewListener viewListener) {

        // Any exception is logged and leaves the row with only the views set before the failure.
        try {

            NullChecks.requireNonNull(context);
            NullChecks.requireNonNull(waCareCore);
            NullChecks.requireNonNull(item);
            NullChecks.requireNonNull(ivHome_notificationAvatar);
            NullChecks.requireNonNull(tvHome_notificationDate);
            NullChecks.requireNonNull(tvHome_notificationContent);
            NullChecks.requireNonNull(llHome_notificationItem);
            NullChecks.requireNonNull(presenter);
            NullChecks.requireNonNull(viewListener);


            // The sender id selects a family-friend row, read synchronously on the binding thread.
            // That row may be absent and is used only as the last fallback for photo and nickname.
            String senderID = Optional.ofNullable(item.getAdditionalData())
                    .map(NotificationModel::getSenderId)
                    .orElse("");

            // Get family from db.
            FamilyFriend familyFriend = FamilyFriendDataBase.getInstance(context.getApplicationContext()).getFamilyFriendDao().findById(senderID);

            String module = Optional.ofNullable(item)
                    .map(HomeNoticeModel::getAdditionalData)
                    .map(NotificationModel::getContent)
                    .map(ChatMessageModel::getModule)
                    .orElse("");

            int eventCode = Optional.ofNullable(item)
                    .map(HomeNoticeModel::getAdditionalData)
                    .map(NotificationModel::getContent)
                    .map(ChatMessageModel::getEventCode)
                    .orElse(-1);


            String senderPhotoUrl = Optional.ofNullable(item).map(HomeNoticeModel::getAdditionalData).map(NotificationModel::getSenderPicUri).orElse("");
            String senderNickName = Optional.ofNullable(item).map(HomeNoticeModel::getAdditionalData).map(NotificationModel::getSenderNickName).orElse("");
            String groupName = Optional.ofNullable(item).map(HomeNoticeModel::getAdditionalData).map(NotificationModel::getGroupName).orElse("");

            // The body arguments default to an empty map, so the containsKey lookups below need no
            // null checks.
            HashMap bodyMap = Optional.ofNullable(item.getAdditionalData())
                    .map(NotificationModel::getContent)
                    .map(ChatMessageModel::getAdditionalBodyArgs)
                    .orElse(new HashMap());

            // The photo is chosen in this order: the notification's own non-blank value, then the
            // senderPhotoUrl body argument whenever that key exists, then the friend record, then
            // "". Example: a blank notification photo, no body key and a friend with a picture
            // gives the friend's picture.
            senderPhotoUrl = CommonHelper.isBlank(senderPhotoUrl)
                    ? (bodyMap.containsKey("senderPhotoUrl")
                    ? String.valueOf(bodyMap.get("senderPhotoUrl"))
                    : Optional.ofNullable(familyFriend).map(FamilyFriend::getUserPicUri).orElse(""))
                    : senderPhotoUrl;

            // The nickname follows the same order. The result is also highlighted in the text
            // below and carried into the UserInfoModel used on click.
            senderNickName = CommonHelper.isBlank(senderNickName)
                    ? (bodyMap.containsKey("senderNickName")
                    ? String.valueOf(bodyMap.get("senderNickName"))
                    : Optional.ofNullable(familyFriend).map(FamilyFriend::getNickname).orElse(""))
                    : senderNickName;

            // These module and event pairs, and event codes 41 and 42 in any module, show a fixed
            // drawable instead of loading the sender's avatar.
            if ((module.equals("user") && eventCode == 1) ||
                    (module.equals("tai") && eventCode == 40) ||
                    eventCode == 41 ||
                    eventCode == 42) {

                CommonHelper.setImageRes(ivHome_notificationAvatar, R.drawable.ic_wacare_logo80x80_16);
            } else {
                // The avatar is loaded with the application context from WaCareCore, not the
                // context passed in.
                CommonHelper.loadAvatar(WaCareCore.getAppContext(), senderPhotoUrl, ivHome_notificationAvatar, null);
            }


            // 通知時間
            long notifyTime = Optional.ofNullable(item)
                    .map(HomeNoticeModel::getCreateTime)
                    .orElse(0L);

            // The formatter is built on each bind with the device locale and default time zone. A
            // missing create time falls back to 0, so the epoch instant is shown.
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
            String dateText = df.format(new Date(notifyTime));


            CommonHelper.setTextAsync(tvHome_notificationDate, dateText);//時間


            // 主旨
            String title = Optional.ofNullable(item).map(HomeNoticeModel::getAdditionalData).map(NotificationModel::getNotifyTitle).orElse("");
            // 內容
            String content = Optional.ofNullable(item).map(HomeNoticeModel::getAdditionalData).map(NotificationModel::getNotifyContent).orElse("");
            // 設定內容
            if (module.equals("forum")) {
                String setText;
                // Forum event codes 3 and 6 fill string resources with body arguments and render
                // the result as HTML. Any other forum code shows title and content joined with no
                // separator.
                switch (eventCode) {
                    case 3: {
                        // lotteryName falls back to a fixed string resource when getMapString
                        // yields null.
                        String postTitle = Optional.ofNullable(NotificationBuilder.getMapString(bodyMap, "lotteryName", null))
                                .orElse(context.getString(R.string.expert_TextView_fenmeViaTitle));

                        String winningName = NotificationBuilder.getMapString(bodyMap, "lotteryNumber", null);


                        setText = context.getString(R.string.waCareFirebaseMessagingService_textView_homeNotice, postTitle, winningName);

                        CommonHelper.setHtmlText(tvHome_notificationContent, setText, false);
                        break;
                    }

                    case 6: {
                        String topicTitle = NotificationBuilder.getMapString(bodyMap, "topicTitle", null);

                        setText = context.getString(R.string.waCareFirebaseMessagingService_textView_subscribeRepliedColor, topicTitle);

                        CommonHelper.setHtmlText(tvHome_notificationContent, setText, false);
                        break;
                    }

                    default: {

                        CommonHelper.setTextAsync(tvHome_notificationContent, (title + content));
                    }
                }
            } else {
                // Outside the forum module, the resolved nickname and the group name are coloured
                // within title plus content. When both are blank, the text stays plain.
                SpannableString styledText = highlightKeywords((title + content),
                        ResourcesCompat.getColor(context.getResources(), R.color.waCare_f08327, null),
                        senderNickName,
                        groupName);

                tvHome_notificationContent.setText(styledText);
            }

            // 沒按過的通知
            llHome_notificationItem.setBackground(item.getIsClick() ? context.getDrawable(R.drawable.selectable_item_ripple_gray_bg_white) : context.getDrawable(R.drawable.selectable_item_ripple_gray_bg_lightorange));

            // The background has just been set from getIsClick on every bind, which recycled rows
            // need. The model built here carries the resolved id, nickname and photo into the
            // click handler.
            UserInfoModel userInfoModel = new UserInfoModel();
            userInfoModel.setUserId(senderID);
            userInfoModel.setUserNickName(senderNickName);
            userInfoModel.setUserPicUri(senderPhotoUrl);

            // 設定按 cell 事件
            llHome_notificationItem.setOnClickListener(v -> {
                // The first click on an unread notice turns the row white at once and reports it
                // to the presenter. Clicks on a notice already marked clicked skip this and only
                // navigate.
                if (!item.getIsClick()) {
                    llHome_notificationItem.setBackground(context.getDrawable(R.drawable.selectable_item_ripple_gray_bg_white));
                    presenter.clickNotice(item, position);
                }

                // Forum event 3 goes to the view listener with the whole notification model. Every
                // other case is routed by module and event code in NotificationBuilder.
                if (module.equals("forum") && eventCode == 3) {
                    // 跳轉去討論區的中獎名單
                    viewListener.openNotification(item.getAdditionalData());

                } else {
                    NotificationBuilder.dispatchUserInfoNotification(context,
                            waCareCore,
                            item.getAdditionalData(),
                            userInfoModel,
                            module,
                            eventCode);
                }
            });

        } catch (Exception ex) {
            ErrorUtil.logError(ex);
        }
    }

    static void openChatRoom(@NotNull Context context,
                             @NotNull WaCareCore waCareCore,
                             @NotNull UserInfoModel userInfoModel) {

        // The user model travels under the extra key supplied by WaCareCore. Starting an activity
        // this way needs an Activity context, or a new-task flag, which is not set here.
        Intent intent = new Intent();
        intent.setClass(context, FamilyChatRoomActivity.class);
        intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfoModel);

        context.startActivity(intent);
    }

    /**
     * type 1 : photo reply.
     * type 2 : album reply.
     * type 3 : emotion message detail.
     */
    static void openPhotoAlbum(@NotNull Context context,
                               @NotNull WaCareCore waCareCore,
                               @NotNull UserInfoModel userInfoModel,
                               String groupName,
                               int type) {
        // Types 1 and 2 replace the blank Intent with one aimed at the reply screen. The payload's
        // row key is the photo id or the album id, and it is sent as a Gson JSON string, so the
        // receiver must parse the albumItem extra back. The fromView value tells which kind it is.
        Intent intent = new Intent();
        MyAlbumPayLoad item = null;

        switch (type) {
            case 1: {
                item = new MyAlbumPayLoad();
                item.setRowKey(userInfoModel.getPhotoId());
                intent = new Intent(context, FamilyPhotoAlbumReply.class);
                intent.putExtra("fromView", "FROM_PHOTO_PHOTO");
                Gson gson = new Gson();
                String json = gson.toJson(item);
                intent.putExtra("albumItem", json);
                break;
            }
            case 2: {
                item = new MyAlbumPayLoad();
                item.setRowKey(userInfoModel.getAlbumId());
                intent = new Intent(context, FamilyPhotoAlbumReply.class);
                intent.putExtra("fromView", "FROM_PHOTO_ALBUM");
                Gson gson = new Gson();
                String json = gson.toJson(item);
                intent.putExtra("albumItem", json);
                break;
            }

            case 3: {
                intent.setClass(context, EmotionMessageDetail.class);
                intent.putExtra(waCareCore.getExtraTagModel().getAffectIdTag(), userInfoModel.getAffectId());
                intent.putExtra("nickName", userInfoModel.getUserNickName());
                break;
            }
        }

        context.startActivity(intent);
    }

    static void openCouponPage(@NotNull Context context,
                               @NotNull WaCareCore waCareCore,
                               @NotNull NotificationModel notificationModel,
                               int eventCode) {

        HashMap bodyMap = Optional.ofNullable(notificationModel)
                .map(NotificationModel::getContent)
                .map(ChatMessageModel::getAdditionalBodyArgs)
                .orElse(new HashMap());

        // Only event code 1 opens the coupon screen, with its animation flag set; other codes
        // start nothing.
        switch (eventCode) {
            case 1: {
                Intent intent = new Intent(context, SettingCouponMainActivity.class);
                intent.putExtra("isShowAnimation", true);
                context.startActivity(intent);
                break;
            }

            default: {
                break;
            }
        }
    }

    static void openExpertDetail(@NotNull Context context,
                                 @NotNull WaCareCore waCareCore,
                                 @NotNull NotificationModel notificationModel,
                                 int eventCode) {

        Intent intent = new Intent();
        intent.setClass(context, ExpertDetailActivity.class);

        // categoryId and videoId come from the body arguments, which default to an empty map.
        String categoryId = NotificationBuilder.getMapString(Optional.ofNullable(notificationModel)
                .map(NotificationModel::getContent)
                .map(ChatMessageModel::getAdditionalBodyArgs)
                .orElse(new HashMap()), "categoryId", null);

        String consultID = Optional.ofNullable(notificationModel)
                .map(NotificationModel::getSenderId)
                .orElse("");

        String videoId = NotificationBuilder.getMapString(Optional.ofNullable(notificationModel)
                .map(NotificationModel::getContent)
                .map(ChatMessageModel::getAdditionalBodyArgs)
                .orElse(new HashMap()), "videoId", null);

        // The detail screen opens only when both the sender id, used as the consult id, and
        // categoryId are non-blank. videoId is passed without a check.
        if (CommonHelper.isNotBlank(consultID) && CommonHelper.isNotBlank(categoryId)) {
            Expert expert = new Expert();
            expert.setConsultIdNotNull(consultID);
            expert.setCategoryIdNotNull(categoryId);

            intent.putExtra("expertInfo", expert);
            intent.putExtra("videoId", videoId);
            context.startActivity(intent);
        }

    }

    public static void openForumTopic(@NotNull Context context,
                                      @NotNull WaCareCore waCareCore,
                                      @NotNull NotificationModel notificationModel,
                                      int eventCode) {

        HashMap bodyMap = Optional.ofNullable(notificationModel)
                .map(NotificationModel::getContent)
                .map(ChatMessageModel::getAdditionalBodyArgs)
                .orElse(new HashMap());

        String descriptionId;
        String extraKey;

        Intent intent = new Intent();
        // Event 3 opens nothing here; the row click already sends it to the view listener. Event 6
        // opens the topic screen by topicId. Other codes open the question screen by
        // originCommentId when that key exists, else by questionId. If originCommentId exists but
        // is blank, the method returns without trying questionId.
        switch (eventCode) {
            case 3: {
                return;
            }

            case 6: {
                descriptionId = NotificationBuilder.getMapString(bodyMap, "topicId", null);
                if (CommonHelper.isBlank(descriptionId)) {
                    return;
                }

                intent.setClass(context, FenmeViaThemeActivity.class);
                extraKey = "healthTopicId";
                break;
            }

            default: {
                // Prefer the origin comment id when the notice carries one.
                if (bodyMap.containsKey("originCommentId")) {
                    descriptionId = NotificationBuilder.getMapString(bodyMap, "originCommentId", null);
                } else {
                    descriptionId = NotificationBuilder.getMapString(bodyMap, "questionId", null);
                }
                if (CommonHelper.isBlank(descriptionId)) {
                    return;
                }

                TopicCommentModel topicCommentModel = new TopicCommentModel();
                topicCommentModel.setCommentId(descriptionId);

                intent.setClass(context, FenmeViaQuestionActivity.class);
                extraKey = "healthQuestionId";
                break;
            }
        }

        // Every path that reaches here has assigned both extraKey and descriptionId. The same
        // healthTopicTab value is sent for both destinations.
        intent.putExtra(extraKey, descriptionId);
        intent.putExtra("healthTopicTab", 1);
        context.startActivity(intent);
    }

    static void openGroupChat(@NotNull Context context,
                              @NotNull WaCareCore waCareCore,
                              @NotNull NotificationModel notificationModel) {

        Intent intent = new Intent();

        //創建group model
        GroupListProfile groupModel = new GroupListProfile();
        // Only the group id and name are set. The chat room receives the profile under the core's
        // group-model extra key.
        groupModel.setFamilyGroupId(notificationModel.getGroupId());
        groupModel.setGroupName(notificationModel.getGroupName());

        intent.putExtra(waCareCore.getExtraTagModel().getGroupModelTag(), groupModel);
        intent.setClass(context, FamilyGroupChatRoomActivity.class);

        context.startActivity(intent);
    }

    static void openPelvoLix(@NotNull Context context,
                               @NotNull WaCareCore waCareCore,
                               @NotNull UserInfoModel userInfoModel) {

        // Opens the record screen with no extras.
        Intent intent = new Intent();
        intent.setClass(context, PelvoLixRecord.class);
        context.startActivity(intent);
    }

    static void openFamilyMemo(@NotNull Context context,
                               @NotNull WaCareCore waCareCore,
                               @NotNull NotificationModel notificationModel) {

        Intent intent = new Intent();

        String memoTabTitle;

        intent.setClass(context, FamilyMemoMain.class);
        // A group notice opens the memos for the group id and name; any other notice opens them
        // for the sender. The type extra tells the screen which kind it is.
        if (notificationModel.getIsGroup()) {

            intent.putExtra("familyId", notificationModel.getGroupId());
            intent.putExtra("familyNickName", notificationModel.getGroupName());
            memoTabTitle = "group"; //群組留言

        } else {

            intent.putExtra("familyId", notificationModel.getSenderId());
            intent.putExtra("familyNickName", notificationModel.getSenderNickName());
            memoTabTitle = "family"; //家人留言
        }

        intent.putExtra("type", memoTabTitle);
        context.startActivity(intent);
    }

    static void openFamilyInfo(@NotNull Context context,
                               @NotNull WaCareCore waCareCore,
                               @NotNull UserInfoModel userInfoModel) {

        Intent intent = new Intent();

        // A user other than the current client opens that member's health info with the user
        // model, and the client's own id opens the shared chart screen. getUserId must be
        // non-null, since equals is called on it.
        if (!userInfoModel.getUserId().equals(waCareCore.getClientModel().getClientID())) {

            intent.setClass(context, FamilyInformationHealthActivity.class);
            intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfoModel);
        } else {

            intent.setClass(context, FamilyChartAndShareMain.class);
        }

        context.startActivity(intent);
    }

    public static void openNoticeSource(@NotNull Context context,
                                        @NotNull WaCareCore waCareCore,
                                        @NotNull NotificationModel item,
                                        int sourceType) {

        Intent intent = new Intent();

        // 該紀錄的來源
        int recordSource;

        // recordSource is 1 or 2. With sourceType 1, a notice from another user gives 2 and one's
        // own gives 1; any other sourceType reverses this. Example: sourceType 2 with isFromOther
        // true gives 1. An empty result counts as from another user.
        switch (sourceType) {
            case 1: {
                recordSource = Optional.ofNullable(item).map(NotificationModel::isFromOther).orElse(true)
                        ? 2
                        : 1;
                break;
            }

            default: {
                recordSource = Optional.ofNullable(item).map(NotificationModel::isFromOther).orElse(true)
                        ? 1
                        : 2;
                break;
            }
        }

        MissionNavigator missionNavigator = new MissionNavigator(context, waCareCore);
        // MissionNavigator builds the target from the record source, the blank base intent and the
        // sender id. A null result means no screen opens.
        Intent navigatorIntent = missionNavigator.buildMissionIntent(recordSource, intent, item, item.getSenderId());
        if (navigatorIntent != null) {
            context.startActivity(navigatorIntent);
        }
    }

    static void openMainTab(@NotNull Context context,
                            @NotNull WaCareCore waCareCore,
                            @NotNull UserInfoModel userInfoModel,
                            int fragmentIndex,
                            String module,
                            int eventCode) {

        // The main activity receives the user, the fragment index to show and the notice's module
        // and event code, each under the extra key name supplied by WaCareCore.
        Intent intent = new Intent();
        intent.setClass(context, WaCareMainActivity.class);
        intent.putExtra(waCareCore.getExtraTagModel().getUserInfoTag(), userInfoModel);
        intent.putExtra(waCareCore.getExtraTagModel().getNotifyFragmentIndexTag(), fragmentIndex);
        intent.putExtra(waCareCore.getExtraTagModel().getNotifyModuleTag(), module);
        intent.putExtra(waCareCore.getExtraTagModel().getNotifyEventCodeTag(), eventCode);
        context.startActivity(intent);
    }
}
