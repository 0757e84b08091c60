/*
 * Turns an incoming push payload into what the user sees. handleNotification fills in system
 * fields and decrypts encrypted chat text with group or one-to-one keys. dispatchNotification then
 * routes on the model's direct value to a chat notification, an incoming call, a live-video
 * notification or a broadcast. Keys come from local databases when present; otherwise a network
 * fetch runs and its callback continues the same path. rsaKeyModel and decryptModel are instance
 * fields rewritten by each decrypt path and read by those callbacks. Chat notifications are posted
 * as a pair after an avatar load that falls back across Glide, Firebase Storage and HTTP.
 */
package com.selvedex.wacare.ChatRooms.FunctionalClass;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import observer.ApiObserver;

import api.UserInfoRepository;

import app.net.NetworkUtil;

import app.chat2.ChatService;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.selvedex.wacare.R;
import com.selvedex.wacare.ChatRooms.Model.ChatRoomInfo;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.expertDetail.VimeoPlayer.VimeoPlayerActivity2;
import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.GetRsaKeyModel;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Security.DecryptModel;
import com.selvedex.wacare.Security.EncryptModel;
import com.selvedex.wacare.Setting.Model.SettingNotifyModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.request.target.CustomTarget;

import util.Optional;

import com.bumptech.glide.request.transition.Transition;

import app.display2.UserInfoDao;

import app.consult.call.CallIntentBuilder;

import app.notification3.NotificationBuilder;

import security.SecurityRepository;

import app.family3.FamilyUtil;
import app.family3.ErrorUtil;

public class NotificationDispatcher {

    /**
     * Package-visible so ImageLoadFailureListener can start its Glide retry with it.
     */
    Context context;
    private WaCareCore waCareCore;

    private boolean appInForeground = false;
    /**
     * Key set for the message being handled. It is replaced at the start of each decrypt path and
     * filled either from local storage or inside a network callback that runs later.
     */
    private GetRsaKeyModel rsaKeyModel = null;
    /**
     * Shared between the decrypt paths and their network callbacks; its plain text decides the
     * notification body.
     */
    private DecryptModel decryptModel = null;
    /**
     * Cached lazily by getNotificationManager. showNotification reads this field for its channel
     * lookup only after calling that method.
     */
    private NotificationManager notificationManager;

    /**
     * The cast throws ClassCastException unless the context's application object is a WaCareCore.
     * appInForeground is fixed here and passed to every fillSysNotice call.
     */
    public NotificationDispatcher(Context context, boolean appInForeground) {
        this.context = context;
        this.waCareCore = (WaCareCore) context.getApplicationContext();
        this.appInForeground = appInForeground;
    }

    /**
     * Entry point. Encrypted payloads go through a decrypt path that ends in dispatchNotification,
     * possibly after a network round trip. Plain payloads are dispatched at once.
     */
    public void handleNotification(NotificationModel chatModel) {
        // 預處理系統通知
        NotificationModel chatMessageModel = NotificationBuilder.fillSysNotice(chatModel, context, waCareCore, appInForeground);

        // module falls back to an empty string and eventCode to -1 when content is absent, so
        // later routing always receives a value.
        String module = Optional.of(chatMessageModel)
                .map(NotificationModel::getContent)
                .map(ChatMessageModel::getModule)
                .orElse("");
        int eventCode = Optional.of(chatMessageModel)
                .map(NotificationModel::getContent)
                .map(ChatMessageModel::getEventCode)
                .orElse(-1);

        if (CommonHelper.isNotNull(chatMessageModel.getChatContentEncrypt())) {
            // Reset for each encrypted payload, so a decryption that throws leaves this new model
            // rather than the previous message's result.
            decryptModel = new DecryptModel();
            // A non-empty groupId selects the group keys. A null groupId counts as empty, so that
            // message takes the one-to-one path keyed by senderId.
            boolean isGroupMessage = waCareCore.isNotEmpty(Optional.ofNullable(chatMessageModel.getGroupId()).orElse(""));

            EncryptModel encrypt = chatMessageModel.getChatContentEncrypt();
            if (isGroupMessage) {
                decryptGroupMessage(encrypt, chatMessageModel.getGroupId(), module, chatMessageModel, eventCode);
            } else {
                decryptPersonalMessage(encrypt, chatMessageModel.getSenderId(), module, chatMessageModel, eventCode);
            }
        } else {
            // There is no ciphertext to show, so the body is always the generic message string,
            // overwriting whatever fillSysNotice set.
            chatMessageModel.setNotifyContent(context.getString(R.string.waCareFirebaseMessagingService_textView_message));
            dispatchNotification(module, chatMessageModel, eventCode);
        }
    }

    /**
     * Group path. It uses the group profile's stored keys when both RSA halves are non-blank;
     * otherwise it fetches keys and finishes in the fetchGroupKeys callback.
     */
    private void decryptGroupMessage(EncryptModel encrypt, String cRequestId, String module, NotificationModel chatMessageModel, int eventCode) {
        // 先 get exist
        GroupListProfile groupListProfile = new FamilyUtil(context).findGroupProfile(context.getApplicationContext(), cRequestId);
        rsaKeyModel = new GetRsaKeyModel();

        // Only the two RSA keys decide whether local keys exist, yet decryption below also takes
        // the group's public ECC key from the same profile.
        boolean isHaveKeyPair = CommonHelper.isNotBlank(Optional.of(groupListProfile).map(GroupListProfile::getGroupPrivateRsaKey).orElse("")) &&
                CommonHelper.isNotBlank(Optional.of(groupListProfile).map(GroupListProfile::getGroupPublicRsaKey).orElse(""));

        // 如果金鑰對不存在，就再取一次金鑰
        if (!isHaveKeyPair) {
            fetchGroupKeys(encrypt, cRequestId, module, chatMessageModel, eventCode, groupListProfile);
        } else {
            rsaKeyModel.setGroupPublicEccKey(groupListProfile.getGroupPublicEccKey());
            rsaKeyModel.setGroupPrivateEccKey(groupListProfile.getGroupPrivateEccKey());
            rsaKeyModel.setGroupPublicRsaKey(groupListProfile.getGroupPublicRsaKey());
            rsaKeyModel.setGroupPrivateRsaKey(groupListProfile.getGroupPrivateRsaKey());

            // Group decryption receives the group's public ECC key and private RSA key. The
            // private ECC and public RSA keys are copied into rsaKeyModel but not passed.
            decryptModel = WaCareCore.decryptChatRoomGroup(encrypt,
                    rsaKeyModel.getGroupPublicEccKey(),
                    rsaKeyModel.getGroupPrivateRsaKey());

            // Body mapping: null or blank plain text keeps the generic new-message string. imgType
            // and audioType become the picture and audio labels, and errorType also keeps the
            // generic string. Any other text is shown as is, so plain text hello gives the body
            // hello.
            String content = context.getString(R.string.waCareFirebaseMessagingService_textView_newMessage);
            if (CommonHelper.isNotNull(decryptModel) && CommonHelper.isNotBlank(decryptModel.getPlainText())) {
                switch (decryptModel.getPlainText()) {
                    case "imgType":
                        content = context.getString(R.string.waCareFirebaseMessagingService_textView_pictureMessage);
                        break;
                    case "audioType":
                        content = context.getString(R.string.waCareFirebaseMessagingService_textView_audioMessage);
                        break;
                    case "errorType":
                        break;
                    default:
                        content = decryptModel.getPlainText();
                        break;
                }
            }

            chatMessageModel.setNotifyContent(content);
            dispatchNotification(module, chatMessageModel, eventCode);
        }
    }

    /**
     * One-to-one path. The other party's public keys come from the family-friend table or the
     * expert table, chosen by senderUserType. Without them it fetches the chat room keys and
     * continues in fetchChatRoomKeys.
     */
    private void decryptPersonalMessage(EncryptModel encrypt, String cRequestId, String module, NotificationModel chatMessageModel, int eventCode) {
        // 先 get exist
        UserInfoDao userInfoDao = new UserInfoDao(context.getApplicationContext());
        UserInfoSQLiteModel userInfoSQLiteModel = userInfoDao.getUserInfo();
        // String.valueOf turns a missing map entry into the text null. That matches no case, so it
        // ends in the default branch: logged, and no notification is shown.
        String senderUserType = String.valueOf(chatMessageModel.getContent().getAdditionalBodyArgs().get("senderUserType"));
        boolean isHaveKeyPair = false;
        String otherPublicEccKey = "";
        String otherPublicRsaKey = "";

        rsaKeyModel = new GetRsaKeyModel();
        // Own keys are recorded in rsaKeyModel, but the decryption call below receives only the
        // ciphertext and the other party's public ECC key.
        rsaKeyModel.setMyPublicRsaKey(userInfoSQLiteModel.getMyPublicRsaKey());
        rsaKeyModel.setMyPublicEccKey(userInfoSQLiteModel.getMyPublicEccKey());
        rsaKeyModel.setMyPrivateEccKey(userInfoSQLiteModel.getMyPrivateEccKey());

        switch (senderUserType) {
            case "Personal_Family":
                FamilyFriendDataBase familyFriendDataBase = FamilyFriendDataBase.getInstance(context.getApplicationContext());
                FamilyFriend familyFriend = familyFriendDataBase.getFamilyFriendDao().findById(cRequestId);

                // A family friend counts as having keys when its public RSA key is non-blank. An
                // expert counts when its public ECC key is non-blank. A missing row counts as no
                // keys.
                isHaveKeyPair = CommonHelper.isNotNull(familyFriend) && CommonHelper.isNotBlank(familyFriend.getFamilyPublicRsaKey());
                if (isHaveKeyPair) {
                    otherPublicEccKey = familyFriend.getFamilyPublicEccKey();
                    otherPublicRsaKey = familyFriend.getFamilyPublicRsaKey();
                }
                break;
            case "Personal_Pro":
                ExpertDataBase expertDataBase = ExpertDataBase.getInstance(context.getApplicationContext());
                Expert professional = expertDataBase.getExpertCategoryDao().findById(cRequestId);

                isHaveKeyPair = CommonHelper.isNotNull(professional) && CommonHelper.isNotBlank(professional.getFamilyPublicEccKey());
                if (isHaveKeyPair) {
                    otherPublicEccKey = professional.getFamilyPublicEccKey();
                    otherPublicRsaKey = professional.getFamilyPublicRsaKey();
                }
                break;
            default:
                // Unknown sender types stop here after the log, so the message never reaches
                // dispatchNotification.
                new CommonHelper().logMessage("EventDispatcher", "decryptOneChatMessage no match type:" +
                        senderUserType, 4);
                return;
        }

        if (isHaveKeyPair) {
            rsaKeyModel.setOtherPublicEccKey(otherPublicEccKey);
            rsaKeyModel.setOtherPublicRsaKey(otherPublicRsaKey);

            // A thrown exception is only printed. decryptModel then still holds the model created
            // in handleNotification, and the body mapping below falls back accordingly.
            try {
                decryptModel = WaCareCore.decryptChatRoomOneToOne(encrypt,
                        rsaKeyModel.getOtherPublicEccKey());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same body mapping as the group path with local keys.
            String content = context.getString(R.string.waCareFirebaseMessagingService_textView_newMessage);
            if (CommonHelper.isNotNull(decryptModel) && CommonHelper.isNotBlank(decryptModel.getPlainText())) {
                switch (decryptModel.getPlainText()) {
                    case "imgType":
                        content = context.getString(R.string.waCareFirebaseMessagingService_textView_pictureMessage);
                        break;
                    case "audioType":
                        content = context.getString(R.string.waCareFirebaseMessagingService_textView_audioMessage);
                        break;
                    case "errorType":
                        break;
                    default:
                        content = decryptModel.getPlainText();
                        break;
                }
            }

            chatMessageModel.setNotifyContent(content);
            dispatchNotification(module, chatMessageModel, eventCode);
        } else {
            // Reached when the local row lacks keys. The notification is produced later, if at
            // all, by the fetch callback.
            fetchChatRoomKeys(cRequestId, senderUserType, encrypt, module, eventCode, chatMessageModel);
        }
    }

    /**
     * Fetches the group's keys through SecurityRepository. On success it fills rsaKeyModel,
     * decrypts and dispatches. The groupListProfile argument is not read here.
     */
    private void fetchGroupKeys(
            EncryptModel encrypt, String cRequestId, String module,
            NotificationModel chatMessageModel, int eventCode, GroupListProfile groupListProfile) {
        ApiObserver<HttpResult<GetRsaKeyModel>> observer = new ApiObserver<HttpResult<GetRsaKeyModel>>() {
            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                new NetworkUtil().showOfflineToastAndDispose(context, disposable);
            }

            @Override
            public void onNext(@NonNull HttpResult<GetRsaKeyModel> result) {
                // The status code must be above zero and the payload present. A code of 0 or
                // below, or a null payload, dispatches nothing.
                if (result.getStatusCode() > 0 && result.getPayLoad() != null) {
                    rsaKeyModel.setGroupPublicEccKey(result.getPayLoad().getPublicEcc());
                    rsaKeyModel.setGroupPrivateEccKey(result.getPayLoad().getPrivateEcc());
                    rsaKeyModel.setGroupPublicRsaKey(result.getPayLoad().getPublicRsa());
                    rsaKeyModel.setGroupPrivateRsaKey(result.getPayLoad().getPrivateRsa());

                    decryptModel = WaCareCore.decryptChatRoomGroup(encrypt,
                            rsaKeyModel.getGroupPublicEccKey(),
                            rsaKeyModel.getGroupPrivateRsaKey());

                    // Unlike the local-key path, any non-empty plain text is shown verbatim here,
                    // type markers such as imgType included. It is wrapped in the group-message
                    // format with the group name as the first argument and the text as the second.
                    String content = context.getString(R.string.waCareFirebaseMessagingService_textView_newMessage);
                    if (decryptModel != null) {
                        if (waCareCore.isNotEmpty(decryptModel.getPlainText())) {
                            content = decryptModel.getPlainText();
                        }
                    }

                    chatMessageModel.setNotifyContent(
                            String.format(
                                    context.getString(R.string.waCareFirebaseMessagingService_textView_groupMessageFromOther),
                                    chatMessageModel.getGroupName(), content)
                    );
                    dispatchNotification(module, chatMessageModel, eventCode);
                }
            }

            // Errors are swallowed, so a failed key fetch shows no notification for this message.
            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        SecurityRepository.getInstance()
                .syncGroupKeys(observer, context, waCareCore, cRequestId, true);
    }

    /**
     * @param imageUri        圖片路徑
     * @param useFileFallback 看是要呼叫 postNotifications，還是呼叫 loadImageFromStorage
     */
    @SuppressLint("CheckResult")
    private void loadHttpImage(String imageUri, NotificationCompat.Builder builder, NotificationCompat.Builder builder2, NotificationManager notificationManager, int notifyId, boolean useFileFallback) {
        // Downloads imageUri over HTTP through UserInfoRepository. A bitmap becomes the
        // circle-cropped large icon of the first builder. Success and error then take the same
        // branch: the storage fallback when useFileFallback is true, otherwise posting the pair.
        // With false, the pair is posted whether or not the icon was set.
        ApiObserver<Bitmap> observer = new ApiObserver<Bitmap>() {
            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
            }

            @Override
            public void onNext(@NonNull Bitmap bitmap) {
                Bitmap circleBitmap;

                if (bitmap != null) {
                    circleBitmap = waCareCore.toCircleBitmap(bitmap);
                    builder.setLargeIcon(circleBitmap);
                }

                // Runs after the icon step, so the storage fallback builds on a builder that may
                // already carry the HTTP avatar.
                if (useFileFallback) {
                    loadImageFromStorage(imageUri, builder, builder2, notificationManager, notifyId);
                } else {
                    postNotifications(builder, builder2, notificationManager, notifyId);
                }
            }

            @SuppressLint("CheckResult")
            @Override
            public void onError(@NonNull Throwable e) {
                new StringBuilder().append("getHttpImage onError: ").append(e);

                if (useFileFallback) {
                    // 還是取不到，就去 firebase服務 拿
                    loadImageFromStorage(imageUri, builder, builder2, notificationManager, notifyId);
                } else {
                    postNotifications(builder, builder2, notificationManager, notifyId);
                }
            }

            @Override
            public void onComplete() {
            }
        };

        UserInfoRepository
                .getInstance()
                .downloadImage(observer, imageUri, true);
    }

    /**
     * Lazy cache of the system service. After the first call, the field itself is also non-null.
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        return notificationManager;
    }

    private void fetchChatRoomKeys(String cRequestId, String senderUserType, EncryptModel encrypt, String module, int eventCode, NotificationModel chatMessageModel) {
        // A blank id returns before any request, so the message shows no notification.
        if (CommonHelper.isBlank(cRequestId)) {
            return;
        }

        ApiObserver<HttpResult<ChatRoomInfo>> observer = new ApiObserver<HttpResult<ChatRoomInfo>>() {
            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                new NetworkUtil().showOfflineToastAndDispose(context, disposable);
            }

            @Override
            public void onNext(@NonNull HttpResult<ChatRoomInfo> result) {
                // Same success rule as the group fetch: a positive status and a payload, otherwise
                // nothing happens.
                if (result.getStatusCode() > 0 && result.getPayLoad() != null) {
                    ChatRoomInfo chatRoomInfo = result.getPayLoad();
                    String otherPublicRsaKey = chatRoomInfo.getUserKeyPairs().getPublicRsa();
                    String otherPublicEccKey = chatRoomInfo.getUserKeyPairs().getPublicEcc();
                    rsaKeyModel.setOtherPublicRsaKey(otherPublicRsaKey);
                    rsaKeyModel.setOtherPublicEccKey(otherPublicEccKey);

                    // The whole fetched key pair is written to the family-friend table under
                    // cRequestId, whichever senderUserType was requested. This happens before
                    // decryption, so later messages from this sender can use the local path.
                    FamilyFriendDataBase.getInstance(context.getApplicationContext())
                            .getFamilyFriendDao()
                            .updateDetails(cRequestId,
                                    chatRoomInfo.getUserKeyPairs().getPrivateRsa(),
                                    chatRoomInfo.getUserKeyPairs().getPublicRsa(),
                                    chatRoomInfo.getUserKeyPairs().getPublicEcc(),
                                    chatRoomInfo.getUserKeyPairs().getPrivateEcc());

                    // As in the local path, a thrown exception is only printed and the body falls
                    // back below.
                    try {
                        decryptModel = WaCareCore.decryptChatRoomOneToOne(encrypt,
                                rsaKeyModel.getOtherPublicEccKey());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Any non-empty plain text is shown as is here, without the imgType and
                    // audioType labels used when keys were found locally.
                    String content = context.getString(R.string.waCareFirebaseMessagingService_textView_newMessage);
                    if (decryptModel != null) {
                        if (waCareCore.isNotEmpty(decryptModel.getPlainText())) {
                            content = decryptModel.getPlainText();
                        }
                    }
                    chatMessageModel.setNotifyContent(content);

                    dispatchNotification(module, chatMessageModel, eventCode);
                }
            }

            // Errors are swallowed, so a failed room fetch drops the notification.
            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        // The request is scoped by the client id, the other party's id and the sender type.
        ChatService.getInstance().fetchChatRooms(observer,
                waCareCore.getClientModel().getClientID(), cRequestId, senderUserType,
                true, true, true);
    }

    /**
     * Builds the final model and routes on its direct value: live video, incoming call, a
     * broadcast of the model's own intent, an event broadcast, an event broadcast plus a
     * notification, or, for an empty or missing value, a normal notification. Unknown values do
     * nothing.
     */
    private void dispatchNotification(String module, NotificationModel baseNotificationModel, int eventCode) {
        try {

            // Any null here throws into the catch below, which logs through ErrorUtil and shows
            // nothing.
            NullChecks.requireNonNull(module);
            NullChecks.requireNonNull(baseNotificationModel);
            NullChecks.requireNonNull(eventCode);
            NullChecks.requireNonNull(context);
            NullChecks.requireNonNull(waCareCore);

            NotificationModel notificationModel = NotificationBuilder
                    .buildSystemNotification(module, baseNotificationModel, eventCode, context, waCareCore, false);

            // A null notify intent skips every branch, including the broadcasts.
            if (notificationModel.getNotifyIntent() != null) {
                switch (Optional.ofNullable(notificationModel.getDirect()).orElse("")) {
                    case "ActivityVimeo":
                        showLiveNotification(notificationModel, eventCode, context);
                        break;
                    case "Activity":
                        showCallNotification(notificationModel, eventCode);
                        break;
                    case "BroadcastModelExtra":
                        sendNotifyIntentBroadcast(notificationModel);
                        break;
                    case "BroadcastAndShowNotify":
                        sendBroadcastEvent(eventCode, module, notificationModel);
                        showNotification(notificationModel);
                        break;
                    // A missing direct value becomes the empty string through orElse and lands
                    // here.
                    case "":
                        showNotification(notificationModel);
                        break;
                    case "Broadcast":
                        sendBroadcastEvent(eventCode, module, notificationModel);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
    }

    /**
     * Success path of loadImageFromStorage. The file is decoded, circle-cropped and set as the big
     * picture of the first builder. The pair is then posted, and the temp file is removed
     * afterwards because the decode reads it.
     */
    private void onImageDownloaded(
            File file, NotificationCompat.Builder builder,
            NotificationCompat.Builder builder2, NotificationManager notificationManager,
            int notifyId, FileDownloadTask.TaskSnapshot taskSnapshot) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        //普通bitmap为方形，需要用圖片處理將圖片改為圓形
        Bitmap circleBitmap = waCareCore.toCircleBitmap(bitmap);

        builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(circleBitmap));
        postNotifications(builder, builder2, notificationManager, notifyId);

        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Package-visible so GlideBitmapTarget can finish the pair.
     */
    final void postNotifications(NotificationCompat.Builder vibrationNoSoundNotificationBuilder, NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager, int notifyId) {
        Notification vibrationNotification = vibrationNoSoundNotificationBuilder.build();
        Notification defaultNotification = notificationBuilder.build();

        // The first builder is posted under the caller's notifyId and the second always under id
        // 0. Each new pair therefore replaces the previous id-0 notification, while the first ones
        // stay under their own ids.
        notificationManager.notify(notifyId, vibrationNotification);
        notificationManager.notify(0, defaultNotification);
    }

    /**
     * Reads the Notification preferences. A missing key defaults to true, except ALERT_ALL, which
     * defaults to false.
     */
    private SettingNotifyModel loadNotifySettings() {
        SharedPreferences settings = context.getSharedPreferences("Notification", Context.MODE_PRIVATE);
        SettingNotifyModel sysSettingNotifyModel = new SettingNotifyModel();
        sysSettingNotifyModel.setIsAlertAll(settings.getBoolean("ALERT_ALL", false));
        sysSettingNotifyModel.setIsAlertVibration(settings.getBoolean("ALERT_VIBE", true));
        sysSettingNotifyModel.setIsAlertSounds(settings.getBoolean("ALERT_SOUNDS", true));
        sysSettingNotifyModel.setIsAlertPersonalEvent(settings.getBoolean("ALERT_PERSONAL_EVENT", true));
        sysSettingNotifyModel.setIsAlertCarePerson(settings.getBoolean("ALERT_CARE_PERSON", true));
        sysSettingNotifyModel.setIsAlertCareMessage(settings.getBoolean("ALERT_CARE_MESSAGE", true));

        return sysSettingNotifyModel;
    }

    private void sendBroadcastEvent(int eventCode, String module, NotificationModel notificationModel) {
        // The action string is the model's broadcastUrl. The sender name and picture go under
        // extra keys taken from waCareCore's ExtraTagModel, so receivers must read them with those
        // same keys.
        Intent intent = new Intent(notificationModel.getBroadcastUrl());
        intent.putExtra("senderId", notificationModel.getSenderId());
        intent.putExtra("eventCode", eventCode);
        intent.putExtra("module", module);
        intent.putExtra("additionalBodyArgs", notificationModel.getContent().getAdditionalBodyArgs());
        intent.putExtra(waCareCore.getExtraTagModel().getUserName(), notificationModel.getSenderNickName());
        intent.putExtra(waCareCore.getExtraTagModel().getUserPic(), notificationModel.getSenderPicUri());
        context.sendBroadcast(intent);
    }

    private void sendNotifyIntentBroadcast(NotificationModel notificationModel) {
        // Sends the intent built by NotificationBuilder unchanged; no extras are added here.
        context.sendBroadcast(notificationModel.getNotifyIntent());
    }

    /**
     * Fetches imageUri relative to the root of the default Firebase Storage bucket into a temp
     * file. Success goes to onImageDownloaded; failure goes to ImageLoadFailureListener's Glide
     * retry.
     */
    private void loadImageFromStorage(String imageUri, NotificationCompat.Builder builder, NotificationCompat.Builder builder2, NotificationManager notificationManager, int notifyId) {
        StorageReference httpsReference = FirebaseStorage.getInstance().getReference().child(imageUri);

        try {
            File localFile = File.createTempFile("Images", "bmp");

            httpsReference.getFile(localFile)
                    .addOnSuccessListener(taskSnapshot -> this.onImageDownloaded(localFile, builder, builder2, notificationManager, notifyId, taskSnapshot))
                    .addOnFailureListener(new ImageLoadFailureListener(this, imageUri, builder, builder2, notificationManager, notifyId));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a chat-style notification pair unless isNotify is explicitly false; a missing flag
     * means notify. The avatar is resolved first, so the actual post happens in whichever callback
     * ends the image chain.
     */
    private void showNotification(NotificationModel chatMessageModel) {
        Boolean isNotify = Optional.of(chatMessageModel).map(NotificationModel::getIsNotify).orElse(true);
        if (!isNotify) {
            return;
        }

        SettingNotifyModel notifySettingModel = loadNotifySettings();
        notifySettingModel.setEventCode(chatMessageModel.getContent().getEventCode());
        notifySettingModel.setModule(chatMessageModel.getContent().getModule());

        NotificationManager manager = getNotificationManager();

        // A missing imageUrls entry gives null here and is handled by the check below. A present
        // entry must be a string list for the cast to succeed.
        ArrayList<String> imageUrls = (ArrayList<String>) chatMessageModel.getContent().getAdditionalBodyArgs().get("imageUrls");

        // The intent comes from the built model and is changed in place with task flags before
        // being wrapped.
        Intent intent = chatMessageModel.getNotifyIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The request code and notify id are the low 32 bits of the clock: 4,294,967,396 ms casts
        // to 100, and some values cast to negative ids. Distinct request codes keep each
        // PendingIntent separate instead of one updating the previous one.
        int notifyId = (int) System.currentTimeMillis();
        PendingIntent contentIntent;
        // Android 12 and later require an explicit mutability flag, so FLAG_IMMUTABLE is added
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Two builders are made from the same inputs. Avatar code below sets the large icon only
        // on this first one.
        NotificationCompat.Builder vibrationNoSoundNotificationBuilder = waCareCore.buildCommonNotification(
                context, contentIntent, chatMessageModel.getNotifyTitle(), chatMessageModel.getNotifyContent(),
                notifySettingModel, true, false);

        NotificationCompat.Builder notificationBuilder = waCareCore.buildNotification(
                context, contentIntent, chatMessageModel.getNotifyTitle(), chatMessageModel.getNotifyContent(),
                notifySettingModel, true, false);

        String notifyTitle = chatMessageModel.getNotifyTitle();
        // On Android 8 and later the builders need a channel. Event code 1 in module message uses
        // the chat-message channel; everything else uses the command channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId;
            String channelName;

            if (chatMessageModel.getContent().getEventCode() == 1 &&
                    chatMessageModel.getContent().getModule().equals("message")) {
                channelId = context.getString(R.string.default_notification_channel_chat_message);
                channelName = "WaCareMessage2";
            } else {
                channelId = context.getString(R.string.default_notification_channel_commandId);
                channelName = "WaCareMessage";
            }

            // Reads the field filled by getNotificationManager above, the same object as manager.
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
            // An existing channel goes through updateNotificationChannel; a missing one is built
            // from the loaded settings and the chosen name and id.
            manager.createNotificationChannel(
                    channel == null ? waCareCore.buildNotificationChannel(context, notifySettingModel, channelName, channelId) :
                            waCareCore.updateNotificationChannel(context, channel, notifySettingModel));

            vibrationNoSoundNotificationBuilder.setContentTitle(notifyTitle).setChannelId(channelId);
            notificationBuilder.setContentTitle(notifyTitle).setChannelId(channelId);
        }

        // With image URLs, the sender picture is loaded through Glide, with default-avatar/male
        // used when the picture path is blank.
        if (CommonHelper.isNotEmptyCollection(imageUrls) && !imageUrls.isEmpty() && imageUrls.get(0).length() > 0) {
            // 有抓到系統推播的 imageUri 時用這的
            StorageReference pathReference = FirebaseStorage.getInstance().getReference().child(
                    (CommonHelper.isNotBlank(chatMessageModel.getSenderPicUri())) ? chatMessageModel.getSenderPicUri()
                            : "default-avatar/male");

            Glide.with(context)
                    .asBitmap()
                    .load((CommonHelper.isNotBlank(chatMessageModel.getSenderPicUri())) ? chatMessageModel.getSenderPicUri()
                            : "default-avatar/male")
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Not circle-cropped here, unlike the storage and HTTP avatar paths.
                            vibrationNoSoundNotificationBuilder.setLargeIcon(resource);
                            postNotifications(vibrationNoSoundNotificationBuilder, notificationBuilder, manager, notifyId);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        // On failure, the first imageUrls entry is fetched from storage instead
                        // and ends up as a big picture rather than an avatar.
                        @Override
                        public void onLoadFailed(@Nullable Drawable placeholder) {
                            // glide 無法取得時，改用 firebase storage 讀 imageUrls 的第一張圖片
                            loadImageFromStorage(imageUrls.get(0), vibrationNoSoundNotificationBuilder, notificationBuilder, manager, notifyId);
                        }
                    });
        } else {
            // 沒有 imageUri or 有 imageUri 時再從 json 找 sender pic路徑
            if (waCareCore.isNotEmpty(chatMessageModel.getSenderPicUri())) {
                // Without image URLs, a non-empty sender picture path is fetched from Firebase
                // Storage into a temp file.
                StorageReference pathReference = FirebaseStorage.getInstance().getReference().child(chatMessageModel.getSenderPicUri());

                try {
                    File localFile = File.createTempFile("Images", "bmp");

                    pathReference.getFile(localFile)
                            .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                                @Override
                                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                                    // The downloaded avatar is circle-cropped and set on the first
                                    // builder only; the temp file is deleted after the post
                                    // because the decode reads it.
                                    Bitmap circleBitmap = waCareCore.toCircleBitmap(BitmapFactory.decodeFile(localFile.getAbsolutePath()));
                                    vibrationNoSoundNotificationBuilder.setLargeIcon(circleBitmap);
                                    postNotifications(vibrationNoSoundNotificationBuilder, notificationBuilder, manager, notifyId);

                                    if (localFile.exists()) {
                                        localFile.delete();
                                    }
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception exception) {
                                    // Storage failure removes the temp file and retries over HTTP
                                    // with no further fallback, so the pair is posted with or
                                    // without an avatar.
                                    new CommonHelper().logMessage("EventDispatcher", "loadImage error: " + chatMessageModel.getSenderPicUri(), 2);
                                    if (localFile.exists()) {
                                        localFile.delete();
                                    }
                                    // 改用 http 取得頭像
                                    loadHttpImage(chatMessageModel.getSenderPicUri(), vibrationNoSoundNotificationBuilder, notificationBuilder, manager, notifyId, false);
                                }
                            });
                } catch (IOException e) {
                    // A temp file that cannot be created still posts the pair, just without an
                    // avatar.
                    postNotifications(vibrationNoSoundNotificationBuilder, notificationBuilder, manager, notifyId);
                    e.printStackTrace();
                }
            } else {
                // No sender picture: the pair is posted at once without a large icon.
                postNotifications(vibrationNoSoundNotificationBuilder, notificationBuilder, manager, notifyId);
            }
        }
    }

    /**
     * Incoming call. An app not in the background starts the call directly. Otherwise it posts an
     * ongoing, insistent notification with accept and reject buttons under id 9.
     */
    private void showCallNotification(NotificationModel baseNotificationModel, int eventCode) {

        Intent callIntent = new Intent();
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        callIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        CallModel callModel = new CallModel();
        callModel.setCallerId(baseNotificationModel.getContent().getSenderId());
        callModel.setCalleeId(baseNotificationModel.getContent().getReceiverId());
        callModel.setUserId(baseNotificationModel.getContent().getSenderId());
        callModel.setEventCode(eventCode);
        callModel.setRoomId(baseNotificationModel.getContent().getRoomId());
        callModel.setModule(baseNotificationModel.getContent().getModule());
        callModel.setRoomServer(baseNotificationModel.getContent().getOtherUser());
        // String.valueOf turns a missing senderPhotoUrl into the text null. The nickname goes
        // through orElse first, so a missing one becomes blank and fails the check below.
        callModel.setSenderPicUri(String.valueOf(baseNotificationModel.getContent().getAdditionalBodyArgs().get("senderPhotoUrl")));
        callModel.setSenderNickName(String.valueOf(Optional.ofNullable(baseNotificationModel.getContent().getAdditionalBodyArgs().get("senderNickName")).orElse("")));

        // senderNickname 及 roomId 必要，中斷通話
        if (CommonHelper.isBlank(callModel.getSenderNickName()) ||
                CommonHelper.isBlank(callModel.getRoomId())) {
            // Without a nickname or room id, no call is started and no notification is shown.
            return;
        }

        callIntent.setClass(context, CallAcceptNotificationActivity.class);
        callIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // The call data travels as JSON under this extra key, both for the direct start below and
        // for the accept button.
        callIntent.putExtra("org.appspot.apprtc.TYPE_OBJECT", new Gson().toJson(callModel));

        // Foreground delivery returns here, so no call notification is posted.
        if (!baseNotificationModel.isAppInBackground()) {
            new CallIntentBuilder(context, callIntent).startCall(false, false, 0, callModel);
            return;
        }

        int requestCode = (int) System.currentTimeMillis();

        PendingIntent accessIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code, so
            // the accept button carries this call's data.
            accessIntent = PendingIntent.getActivity(context, requestCode, callIntent, PendingIntent.FLAG_CANCEL_CURRENT |
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            accessIntent = PendingIntent.getActivity(context, requestCode, callIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reject intent uses request code 9, matching the notification id used below.
        PendingIntent rejectPendingIntent = CallRejectNotificationActivity.Companion.createPendingIntent(9, context, callModel);

        RemoteViews callView = new RemoteViews(context.getPackageName(), R.layout.call_remote_view);
        callView.setTextViewText(R.id.content, context.getString(R.string.videoChat_textView_fromCalling));
        // The title is set only when the nickname key exists in the arguments.
        if (baseNotificationModel.getContent().getAdditionalBodyArgs().containsKey("senderNickName")) {
            callView.setTextViewText(R.id.title, baseNotificationModel.getContent().getAdditionalBodyArgs().get("senderNickName").toString());
        }
        callView.setOnClickPendingIntent(R.id.lawAgreeReject, rejectPendingIntent);
        callView.setOnClickPendingIntent(R.id.LawAgreeAccept, accessIntent);

        String channelID = "WaCareCallChannel";
        NotificationCompat.Builder callBuilder = new NotificationCompat.Builder(context, channelID)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.drawable.app_icon_trans)
                .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.wacare_call_ring))
                .setOngoing(true)
                .setCustomContentView(callView)
                .setCustomBigContentView(callView)
                .setCustomHeadsUpContentView(callView);
        Notification callIncoming = callBuilder.build();
        // Assigning flags replaces those set by the builder. FLAG_INSISTENT repeats the sound
        // until the notification is cancelled or the shade is opened; FLAG_ONGOING_EVENT keeps it
        // from being swiped away.
        callIncoming.flags = Notification.FLAG_INSISTENT | Notification.FLAG_ONGOING_EVENT;

        // Android keeps a channel's sound and vibration once the channel exists, so these settings
        // take effect only when the channel is first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "LiveChannel";
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelID);
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
            }

            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();

            notificationChannel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.wacare_call_ring), attributes);
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Id 9 is shared with showLiveNotification, so a live notification and a call notification
        // replace each other.
        notificationManager.notify(9, callIncoming);
    }

    /**
     * Live-video notification. It opens the video player for the video, category and consult ids,
     * offers a later-entry action and an entry action, and posts under id 9 after trying to load
     * the sender picture.
     */
    private void showLiveNotification(NotificationModel notificationModel, int eventCode, Context context) {
        // Missing content or arguments become an empty map, so videoId and categoryId fall back to
        // null.
        String videoId = NotificationBuilder.getMapString(Optional.of(notificationModel)
                .map(NotificationModel::getContent)
                .map(ChatMessageModel::getAdditionalBodyArgs).orElse(new HashMap<>()), "videoId", null);
        String categoryId = NotificationBuilder.getMapString(Optional.of(notificationModel)
                .map(NotificationModel::getContent)
                .map(ChatMessageModel::getAdditionalBodyArgs).orElse(new HashMap<>()), "categoryId", null);
        // consultId is the model's senderId unless that is blank and content exists; then the
        // content's senderId is used. For example, a blank model sender with content sender A
        // gives A.
        String consultId = CommonHelper.isBlank(notificationModel.getSenderId()) &&
                CommonHelper.isNotNull(notificationModel.getContent()) ?
                notificationModel.getContent().getSenderId() : notificationModel.getSenderId();

        Intent intent = new Intent(context, VimeoPlayerActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ChannelExpertVideoModel channelVideoItem = new ChannelExpertVideoModel();
        channelVideoItem.setVideoId(videoId);
        channelVideoItem.setConsultId(consultId);
        channelVideoItem.setCategoryId(categoryId);

        // The player receives the video model as JSON and a flag marking this launch as coming
        // from a live push.
        intent.putExtra("channelVideoItem", new Gson().toJson(channelVideoItem));
        intent.putExtra("isFromLiveFirebase", true);

        PendingIntent accessIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // FLAG_ONE_SHOT lets the entry intent fire only once; the clock-based request code
            // keeps it apart from earlier ones.
            accessIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT |
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            accessIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent,
                    PendingIntent.FLAG_ONE_SHOT);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent homePendingIntent = NotificationActivity.Companion.createPendingIntent(9, context);

        String channelId = this.context.getString(R.string.default_notification_channel_live);
        // The second action's label is HTML with a font color from R.color.orange. The sound is
        // set on the builder for older releases and on the channel below for Android 8 and later.
        NotificationCompat.Builder androidNotification = new NotificationCompat.Builder(context, channelId)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.drawable.wacare_head_icon)
                .setContentTitle(notificationModel.getNotifyTitle())
                .setContentText(notificationModel.getNotifyContent())
                .addAction(R.drawable.wacare_head_icon, "稍候進入", homePendingIntent)
                .addAction(R.drawable.wacare_head_icon, androidx.core.text.HtmlCompat.fromHtml("<font color=\"" + androidx.core.content.ContextCompat.getColor(context, R.color.orange) + "\">進入</font>", androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY), accessIntent)
                .setSound(Uri.parse("android.resource://" + this.context.getPackageName() + "/" + R.raw.wacare_live_ring));

        // As with the call channel, an existing channel keeps its sound, so this setup changes it
        // only on first creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);

            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(channelId, "LiveChannel", NotificationManager.IMPORTANCE_HIGH);
            }

            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();

            notificationChannel.setSound(Uri.parse("android.resource://" + this.context.getPackageName() + "/" + R.raw.wacare_live_ring), attributes);

            notificationManager.createNotificationChannel(notificationChannel);
        }

        // With a sender picture, the post waits for the download. Success adds the circle-cropped
        // icon and failure posts without it. An IOException creating the temp file is only printed
        // and posts nothing.
        if (waCareCore.isNotEmpty(notificationModel.getSenderPicUri())) {
            StorageReference pathReference = FirebaseStorage.getInstance().getReference().child(notificationModel.getSenderPicUri());

            try {
                File localFile = File.createTempFile("Images", "bmp");

                pathReference.getFile(localFile)
                        .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                                // Successfully downloaded data to local file
                                Bitmap bitmap = BitmapFactory.decodeFile(localFile.getAbsolutePath());
                                //普通bitmap为方形，需要用圖片處理將圖片改為圓形
                                Bitmap circleBitmap = waCareCore.toCircleBitmap(bitmap);

                                androidNotification.setLargeIcon(circleBitmap);
                                notificationManager.notify(9, androidNotification.build());

                                if (localFile.exists()) {
                                    localFile.delete();
                                }
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                // Handle failed download
                                new CommonHelper().logMessage("EventDispatcher", "loadImage error: " + notificationModel.getSenderPicUri(), 2);
                                if (localFile.exists()) {
                                    localFile.delete();
                                }
                                // The temp file is removed before this fallback post without an
                                // icon.
                                notificationManager.notify(9, androidNotification.build());
                            }
                        });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // No picture path: posted immediately without an icon.
            notificationManager.notify(9, androidNotification.build());
        }
    }
}
