/*
 * Chat-room support for sending, receiving and showing messages. Outgoing content flows from
 * sendMessage or sendEncryptedMessage, through a server key fetch when a needed key is blank, into
 * handleMessageEncrypt, which builds the encrypted request for postOneToOneMessage. Incoming
 * records enter ChatMessageHelper.handleChatRoomMessage, are decrypted with stored or freshly
 * fetched keys, labelled with a name, picture and reformatted time, and written to the local
 * chat-room database. Bind methods fill bubbles, notices, headers and sender rows; loadImage picks
 * Storage, HTTP, file or fallback loading. State is shared through WaCareCore, local DAOs and
 * cornerRadius.
 */
package app.family3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.notification2.ExpertChatNotifier;
import app.notification2.FamilyNotificationBuilder;
import app.notification2.GroupNoticeBinder;
import app.notification2.InfoRequestNotifyHandler;
import app.notification2.NotificationEventHandler;
import app.notification2.NotificationIntentBuilder;
import app.notification2.NotebookNotifyHandler;
import app.notification2.PersonalNoticeBinder;

import observer.ApiObserver;
import call.CallManager;
import app.net.NetworkUtil;
import app.notify.NotificationBuilder;
import app.callback.ChatInputView;
import app.familygroup.GroupProfileStore;
import app.expert4.ExpertDao;
import app.db.friend.FamilyFriendDao;
import chatroom.dao.ChatRoomDao;
import app.display2.UserInfoDao;
import app.chat2.ChatService;
import app.consult.call.ConsultCallManager;
import security.SecurityRepository;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.google.android.gms.tasks.Task;
import com.google.common.base.Preconditions;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.R;
import com.selvedex.wacare.ArticleEditor.GlideAccess;
import com.bumptech.glide.RequestBuilder;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.ChatRoomBubble.BubbleLayout;
import com.selvedex.wacare.ChatRooms.Model.ChatRoomInfo;
import com.selvedex.wacare.ChatRooms.Model.SendMessageModel;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.GetRsaKeyModel;
import com.selvedex.wacare.Family.Model.GroupMemberInfoModal;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.Family.dorteNia.ExamPhotoAlbumPhotoSlideActivity;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.MainPage.Model.WaCareClientModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.OverridePalette.EllipsizeTextView;
import com.selvedex.wacare.SQLite.ChatRoom.chatroom.data.source.local.ChatRoom;
import com.selvedex.wacare.SQLite.ChatRoom.chatroom.repository.ChatDataBase;
import com.selvedex.wacare.SQLite.ChatRoom.message.data.source.local.Message;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Expert.expertCategory.data.ExpertCategory;
import com.selvedex.wacare.SQLite.Expert.expertCategory.repository.ExpertDataBase;
import com.selvedex.wacare.SQLite.Family.FamilyGroup.data.GroupListProfile;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Security.AsymmetricCrypto;
import com.selvedex.wacare.Security.DecryptModel;
import com.selvedex.wacare.Security.DecryptionErrorException;
import com.selvedex.wacare.Security.EncryptModel;
import com.selvedex.wacare.Security.HybridCipher;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

import util.Optional;

import org.jetbrains.annotations.NotNull;

import retrofit2.HttpException;

public class ChatRoomUtil {
    /**
     * Corner radius handed to Glide's RoundedCorners in loadStorageImage1 and in the local-file
     * branch of loadImage; being a mutable static, a change applies to every later load in the
     * process.
     */
    public static int cornerRadius = 30;//use RoundedCorners
    public static int cornerMargin = 0;//use RoundedCorners

    /**
     * 讀取storage圖片
     * @param queryDownLoadImageUrl
     */
    private static void loadStorageImage1(Context context, RequestListener<Drawable> requestListener, ImageView iv_showImage, Task<Uri> queryDownLoadImageUrl) {
        // Runs from the completion listener of a Firebase Storage download-URL lookup. On success
        // the resolved URL is loaded with rounded corners and full disk caching; on failure no
        // request starts and the listener's onLoadFailed is called with null exception, model and
        // target, so any listener passed here must accept nulls, as the one built in loadImage
        // does.
        if (queryDownLoadImageUrl.isSuccessful()) {
            String queryDownLoadImageUrlStorage = queryDownLoadImageUrl.getResult().toString();
            GlideAccess.getGlide(context)
                    .load(queryDownLoadImageUrlStorage)
                    .transform(new RoundedCorners(cornerRadius))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(requestListener)
                    .into(iv_showImage);
        } else {
            queryDownLoadImageUrl.getException();
            requestListener.onLoadFailed(null, null, null, false);
        }
    }

    /**
     * Looks up the group profile keyed by the room's user id; the result may be null, which
     * bindGroupHeader turns into an empty profile.
     */
    private static GroupListProfile findGroupProfile(ChatRoom chatRoom, GroupProfileStore store) {
        return store.findProfile(chatRoom.getUserId());
    }

    /**
     * Opens the photo slide screen with a one-image album. The album id is the message's sender
     * id, or an empty string when the message is null, and the URL list is converted by
     * CommonHelper.toExamList and sent as JSON.
     */
    private static void openImageSlide(String imageUrl, Context context, Message message, View view) {
        List<String> imageUrls = new ArrayList<>();
        imageUrls.add(imageUrl);
        Intent intent = new Intent(context, ExamPhotoAlbumPhotoSlideActivity.class);
        intent.putExtra("albumName", "chatRoom");
        intent.putExtra("albumId", Optional.ofNullable(message)
                .map(Message::getSenderId)
                .orElse(""));
        intent.putExtra("albumPhotoModelitem", new Gson().toJson(CommonHelper.toExamList(imageUrls)));
        context.startActivity(intent);
    }

    /**
     * Same screen as openImageSlide but for a whole list of image URLs and with an empty album id;
     * used by the image strip of system notices.
     */
    private static void openAlbumSlide(Context context, List images, View view) {
        Intent intent = new Intent(context, ExamPhotoAlbumPhotoSlideActivity.class);
        intent.putExtra("albumName", "chatRoom");
        intent.putExtra("albumId", "");
        intent.putExtra("albumPhotoModelitem", new Gson().toJson(CommonHelper.toExamList(images)));
        context.startActivity(intent);
    }

    /**
     * 未讀已讀
     * @param roomId
     * @param userType
     */
    public static void sendOneToOneMessage(String roomId, String userType) {
        // Calls markMessagesRead for the room and user type; a blank room id or user type returns
        // before any request. The response is ignored and errors are only logged.
        if (CommonHelper.isBlank(roomId)||CommonHelper.isBlank(userType))
            return;
        ApiObserver observer = new ApiObserver<HttpResult>() {

            @Override
            public void onNext(HttpResult httpResult) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
                new CommonHelper().logMessage(
                        "ChatRoomUtil",
                        "sendOneToOneMessageApi onError: " + throwable,
                        2);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                new NetworkUtil().showOfflineToastAndDispose(WaCareCore.appContext, disposable);
            }
        };
        ChatService.getInstance().markMessagesRead(observer, roomId, userType, Boolean.TRUE);
    }

    /**
     * @param roomId
     * @param sendMessageModel
     */
    private void postOneToOneMessage(String clientId, String roomId, SendMessageModel sendMessageModel, ChatInputView chatInput, String originMessage) {
        // Posts an already encrypted SendMessageModel for the room, logging the model and its user
        // and message types first. chatInput and originMessage are used only on failure, to put
        // the unencrypted text back into the input box.
        new CommonHelper().logMessage(
                "ChatRoomUtil",
                "sendOneToOneMessageApi: "+ new Gson().toJson(sendMessageModel),
                2);
        new CommonHelper().logMessage(
                "ChatRoomUtil",
                "sendOneToOneMessageApi getUserType: "+ new Gson().toJson(sendMessageModel.getUserType()),
                2);
        new CommonHelper().logMessage(
                "ChatRoomUtil",
                "sendOneToOneMessageApi getMessageType: "+ new Gson().toJson(sendMessageModel.getMessageType()),
                2);
        ApiObserver observer = new ApiObserver<HttpResult>() {

            @Override
            public void onNext(HttpResult httpResult) {
                new CommonHelper().logMessage(
                        "ChatRoomUtil",
                        "sendOneToOneMessageApi: " + new Gson().toJson(httpResult),
                        2);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
                // Only HTTP errors are inspected: the error body is parsed as an HttpResult, and
                // when its status code is -26 and there is both an input view and a saved text,
                // that text is restored to the input. Any parsing failure, such as a missing body
                // or bad JSON, is printed and the error is still logged below.
                if (throwable instanceof HttpException) {
                    try {
                        HttpException httpException = (HttpException) throwable;
                        HttpResult httpResult = new Gson().fromJson(httpException.response().errorBody().string(), HttpResult.class);
                        if (chatInput != null && httpResult.getStatusCode() == -26) {
                            if (originMessage != null && originMessage != "")
                                chatInput.setMessageText(originMessage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                new CommonHelper().logMessage(
                        "ChatRoomUtil",
                        "sendOneToOneMessageApi onError: " + throwable,
                        2);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                new NetworkUtil().showOfflineToastAndDispose(WaCareCore.appContext, disposable);
            }
        };
        ChatService.getInstance().sendMessage(observer, clientId, roomId, sendMessageModel,true);
    }

    /**
     * Returns the additional-body value for paramsKey as a string, or an empty string when the map
     * is null, empty or lacks the key. A key present with a null value gives the text "null"
     * through String.valueOf. For example a map holding groupName "Home" with key groupName gives
     * "Home".
     */
    private String getAdditionalArg(ChatMessageModel content, String paramsKey) {
        String result = "";
        Map additionalParams = (Map) Optional.ofNullable(content.getAdditionalBodyArgs()).orElse(null);
        if (CommonHelper.isNotEmptyMap(additionalParams)&&content.getAdditionalBodyArgs().containsKey(paramsKey))
            result = String.valueOf(content.getAdditionalBodyArgs().get(paramsKey));
        return result;
    }

    /**
     * 1對1 發送訊息時，取得密鑰後，執行基準
     * @param notificationModel
     * @param chatRoomId
     * @param contentType
     * @param messageType
     * @param userType
     * @param myPublicRsaKey
     * @param waCareActivity
     */
    private void fetchFamilyKeyAndSend(@NotNull NotificationModel notificationModel, @NotNull String chatRoomId, @NotNull String contentType, @NotNull String messageType, @NotNull String userType, String myPublicRsaKey, String myPrivateKey, WaCareCore waCareActivity) {
        // Fetches the user key pairs for a one-to-one room when the caller had no receiver key. A
        // blank room id returns at once. On a positive status with at least one pair, only the
        // first pair is used: its four keys are saved on the family friend keyed by chatRoomId,
        // then the message is encrypted with its public RSA key as receiver key and myPrivateKey
        // as the private-key argument. Errors and empty payloads drop the message without notice.
        if (CommonHelper.isBlank(chatRoomId))
            return;
        ApiObserver observer = new ApiObserver<HttpResult<ArrayList<GetRsaKeyModel>>>() {

            @Override
            public void onNext(HttpResult<ArrayList<GetRsaKeyModel>> response) {
                if (response.getStatusCode() > 0 &&
                        response.getPayLoad() != null&&response.getPayLoad().size()>0) {
                    GetRsaKeyModel keyModel = response.getPayLoad().get(0);
                    FamilyFriendDao familyFriendDao = FamilyFriendDataBase.getInstance(WaCareCore.appContext.getApplicationContext()).getFamilyFriendDao();
                    familyFriendDao.updateDetails(chatRoomId, keyModel.getPrivateRsa(),keyModel.getPublicRsa(),keyModel.getPublicEcc(),keyModel.getPrivateEcc());
                    // chatInput is null on this path, so a rejected send started from here cannot
                    // restore the input text.
                    handleMessageEncrypt(WaCareCore.appContext, chatRoomId, contentType, messageType, userType, notificationModel, keyModel.getPublicRsa(), myPublicRsaKey,myPrivateKey,null);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                new NetworkUtil().showOfflineToastAndDispose(WaCareCore.appContext, disposable);
            }
        };
        SecurityRepository.getInstance().syncUserKeys(observer, WaCareCore.appContext, waCareActivity, chatRoomId, true);
    }

    /**
     * 群組 發送訊息時，取得密鑰後，執行基準
     * @param chatRoomId
     */
    private static void fetchGroupKeyAndPairs(String chatRoomId, @NotNull GroupProfileStore store, @NotNull WaCareCore core, @NotNull ChatRoom chatRoom, @NotNull ChatMessageModel chatRoomContent, @NotNull EncryptModel content, GroupListProfile groupListProfile) {
        // Receive-side group key fetch: writes the four returned keys into the given profile,
        // updates the store, and then decrypts and saves the pending record through
        // storeGroupMessage. Non-positive status or a null payload leaves the record unsaved;
        // errors are only logged.
        ApiObserver observer = new ApiObserver<HttpResult<GetRsaKeyModel>>() {

            @Override
            public void onNext(HttpResult<GetRsaKeyModel> response) {
                if (response.getStatusCode() > 0 &&
                        response.getPayLoad() != null ) {
                    groupListProfile.setGroupPrivateEccKey(response.getPayLoad().getPrivateEcc());
                    groupListProfile.setGroupPublicEccKey(response.getPayLoad().getPublicEcc());
                    groupListProfile.setGroupPrivateRsaKey(response.getPayLoad().getPrivateRsa());
                    groupListProfile.setGroupPublicRsaKey(response.getPayLoad().getPublicRsa());
                    // A profile that already has a group id is added to the store; one without an
                    // id first gets the room id as its group id and is then removed from the
                    // store.
                    if (CommonHelper.isNotBlank(groupListProfile.getFamilyGroupId())) {
                        store.add(groupListProfile);
                    } else {
                        groupListProfile.setFamilyGroupId(chatRoomId);
                        store.remove(groupListProfile);
                    }
                    // The returned public ECC key and private RSA key are the pair handed to
                    // decryptWithKeys; a failure there is swallowed inside storeGroupMessage, so
                    // the record is then not saved.
                    ChatMessageHelper.storeGroupMessage(chatRoom, chatRoomContent, content, response.getPayLoad().getPublicEcc(), response.getPayLoad().getPrivateRsa(), groupListProfile, store);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorUtil.logThrowableWithTag("ChatRoomUtil", "getGroupKeyInfoAndPairs: ", throwable);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                new NetworkUtil().showOfflineToastAndDispose(WaCareCore.appContext, disposable);
            }
        };
        SecurityRepository.getInstance().syncGroupKeys(observer, WaCareCore.appContext, core, chatRoomId, false);
    }

    /**
     * 群組 發送訊息時，取得密鑰後，執行基準
     * @param notificationModel
     * @param chatRoomId
     * @param contentType
     * @param messageType
     * @param userType
     * @param myPublicRsaKey
     * @param waCareActivity
     */
    private void fetchGroupKeyAndSend(@NotNull NotificationModel notificationModel, @NotNull String chatRoomId, @NotNull String contentType, @NotNull String messageType, @NotNull String userType, String myPublicRsaKey, WaCareCore waCareActivity) {
        // Send-side group key fetch: builds a fresh GroupListProfile with the room id and the four
        // returned keys, saves it through FamilyUtil.updateGroupProfile, then encrypts with the
        // group public RSA key and passes the group private ECC key as the private-key argument of
        // handleMessageEncrypt. A non-positive status, a null payload or an error drops the
        // message silently.
        ApiObserver observer = new ApiObserver<HttpResult<GetRsaKeyModel>>() {

            @Override
            public void onNext(HttpResult<GetRsaKeyModel> response) {
                if (response.getStatusCode() > 0 &&
                        response.getPayLoad() != null) {
                    GroupListProfile info = new GroupListProfile();
                    info.setFamilyGroupId(chatRoomId);
                    info.setGroupPublicEccKey(response.getPayLoad().getPublicEcc());
                    info.setGroupPrivateEccKey(response.getPayLoad().getPrivateEcc());
                    info.setGroupPublicRsaKey(response.getPayLoad().getPublicRsa());
                    info.setGroupPrivateRsaKey(response.getPayLoad().getPrivateRsa());

                    FamilyUtil familyUtil1 = new FamilyUtil(WaCareCore.appContext);
                    familyUtil1.updateGroupProfile(WaCareCore.appContext.getApplicationContext(), info);
                    handleMessageEncrypt(WaCareCore.appContext, chatRoomId, contentType, messageType, userType, notificationModel, response.getPayLoad().getPublicRsa(), myPublicRsaKey,response.getPayLoad().getPrivateEcc(),null);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                new NetworkUtil().showOfflineToastAndDispose(WaCareCore.appContext, disposable);
            }
        };
        SecurityRepository.getInstance().syncGroupKeys(observer, WaCareCore.appContext, waCareActivity, chatRoomId, true);
    }

    /**
     * True when either the consult call manager or the call manager singleton currently exists; no
     * key material is read.
     */
    public static boolean hasLocalKeys() {
        return ConsultCallManager.getInstance() != null
                || CallManager.getInstance() != null;
    }

    /**
     * 1對1 接收訊息時，取得密鑰後，執行基準
     * @param sendFromUid
     * @param sendToUid
     * @param userType
     * @param chatRoom
     * @param content
     * @param chatRoomContent
     * @param experts
     * @param localFamilyFriendDao
     * @param familyFriend
     * @param isSendByOthers
     * @param myPrivateRsaKey
     */
    private static void fetchStrangerInfoAndKeyPair(String sendFromUid, String sendToUid, @NotNull String userType, @NotNull ChatRoom chatRoom, ChatMessageModel content, @NotNull EncryptModel chatRoomContent, Expert experts, ExpertDao expertDao, FamilyFriendDao localFamilyFriendDao, FamilyFriend familyFriend, boolean isSendByOthers, String myPrivateRsaKey) {
        // Resolves an unknown peer for an incoming one-to-one record by fetching its chat room
        // info, then saves the peer locally and decrypts and saves the record. Returns at once for
        // a blank target id. For Personal_Pro, experts and expertDao must be non-null; for
        // Personal_Family, familyFriend and localFamilyFriendDao must be non-null;
        // storeOutgoingMessage passes exactly these combinations.
        if (CommonHelper.isBlank(sendToUid))
            return;
        ApiObserver observer = new ApiObserver<HttpResult<ChatRoomInfo>>() {

            @Override
            public void onNext(HttpResult<ChatRoomInfo> response) {
                if (response.getStatusCode() > 0 &&
                        response.getPayLoad() != null ) {
                    // The decrypting key is the caller's key when isSendByOthers is true,
                    // otherwise the peer's public ECC key from the response, or an empty string
                    // when the response has no key pairs.
                    String strangerRsaKey = myPrivateRsaKey;
                    if (!isSendByOthers)
                        strangerRsaKey = Optional.ofNullable(response.getPayLoad()).map(ChatRoomInfo::getUserKeyPairs).map(GetRsaKeyModel::getPublicEcc).orElse("");
                    // Personal_Pro proceeds only with a non-blank key. The peer's id, name,
                    // picture and public keys are saved before decryption, so a later record for
                    // this expert finds its name and key locally and skips the fetch.
                    if (userType.equals("Personal_Pro")) {
                        if (CommonHelper.isNotBlank(strangerRsaKey)) {
                            if (response.getPayLoad().getExtraInfo()!=null) {
                                // CategoryIds is read through String.valueOf and parsed as a JSON
                                // list of strings; only its first entry becomes the expert's
                                // category, and an empty list leaves the category unchanged.
                                List<String> categoryIds = new Gson().fromJson(String.valueOf(response.getPayLoad().getExtraInfo().get("CategoryIds")), new TypeToken<List<String>>() {
                                }.getType());
                                if (categoryIds.size() > 0) {
                                    experts.setCategoryId(categoryIds.get(0));
                                }
                            }
                            experts.setConsultId(response.getPayLoad().getUserId());
                            experts.setConsultName(response.getPayLoad().getUserName());
                            experts.setConsultPic(response.getPayLoad().getUserPicUri());
                            experts.setFamilyPublicEccKey(response.getPayLoad().getUserKeyPairs().getPublicEcc());
                            experts.setFamilyPublicRsaKey(response.getPayLoad().getUserKeyPairs().getPublicRsa());
                            expertDao.insertExperts(experts);

                            ChatMessageHelper.storeExpertMessage(chatRoom, content, chatRoomContent, strangerRsaKey, experts);
                        }
                    } else if (userType.equals("Personal_Family")) {
                        // Both branches save the same peer fields and decrypt with the same key;
                        // they differ only in local variable names. Any failure, including a
                        // signature mismatch from decryptAndVerifyMessage, is printed and the
                        // record is not saved.
                        try {
                            if (isSendByOthers) {
                                familyFriend.setFamilyId(response.getPayLoad().getUserId());
                                familyFriend.setFamilyPublicEccKey(response.getPayLoad().getUserKeyPairs().getPublicEcc());
                                familyFriend.setFamilyPublicRsaKey(response.getPayLoad().getUserKeyPairs().getPublicRsa());
                                familyFriend.setNickname(response.getPayLoad().getUserName());
                                familyFriend.setUserPicUri(response.getPayLoad().getUserPicUri());
                                localFamilyFriendDao.insert(familyFriend);

                                ChatMessageModel cm = ChatMessageHelper.decryptAndVerifyMessage(chatRoomContent, strangerRsaKey, localFamilyFriendDao);
                                cm = ChatMessageHelper.withFriend(cm, familyFriend);

                                String receiverName = CommonHelper.toSafeString(familyFriend.getNickname());
                                String receiverPic = CommonHelper.toSafeString(familyFriend.getUserPicUri());
                                String sendDateTime = chatRoom.getCreateTime();

                                cm = ChatMessageHelper.fillSenderInfo(cm, receiverName, receiverPic, sendDateTime);

                                //解密表示他有私鑰 存入sqlite
                                ChatMessageHelper.storeChatRoomContent(chatRoom, cm, "E");
                            } else {
                                familyFriend.setFamilyId(response.getPayLoad().getUserId());
                                familyFriend.setFamilyPublicEccKey(response.getPayLoad().getUserKeyPairs().getPublicEcc());
                                familyFriend.setFamilyPublicRsaKey(response.getPayLoad().getUserKeyPairs().getPublicRsa());
                                familyFriend.setNickname(response.getPayLoad().getUserName());
                                familyFriend.setUserPicUri(response.getPayLoad().getUserPicUri());
                                localFamilyFriendDao.insert(familyFriend);

                                ChatMessageModel cm = ChatMessageHelper.decryptAndVerifyMessage(chatRoomContent, strangerRsaKey, localFamilyFriendDao);
                                cm = ChatMessageHelper.withFriend(cm, familyFriend);

                                String senderName = CommonHelper.toSafeString(familyFriend.getNickname());
                                String senderPic = CommonHelper.toSafeString(familyFriend.getUserPicUri());
                                String sendDateTime = chatRoom.getCreateTime();
                                cm = ChatMessageHelper.fillSenderInfo(cm, senderName, senderPic, sendDateTime);

                                //解密表示他有私鑰 存入sqlite
                                ChatMessageHelper.storeChatRoomContent(chatRoom, cm, "E");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorUtil.logThrowableWithTag("ChatRoomUtil", "getStrangerInfoAndKeyPair: ", throwable);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                new NetworkUtil().showOfflineToastAndDispose(WaCareCore.appContext, disposable);
            }
        };
        // The response arrives in onNext above as a single ChatRoomInfo; the three flags are
        // passed straight through to fetchChatRooms.
        ChatService.getInstance().fetchChatRooms(observer, sendFromUid, sendToUid, userType, Boolean.TRUE, Boolean.TRUE, Boolean.FALSE);
    }

    /**
     * 判斷聊天室訊息起源
     * @param senderId
     * @param msgType
     * @return 起源
     */
    public static int getMessageSourceType(String senderId, String msgType) {
        // Maps a message to a display source code: 1 when the current client sent it and 2
        // otherwise, except system notices, which give 3 for the client's own and 4 for others.
        // For example a senderId equal to the client id with msgType sysNotice gives 3. A null
        // msgType or senderId throws NullPointerException from the switch or equals.
        String uid = WaCareCore.getInstance().getClientModel().getClientID();
        int recordSrcType = 0;
        switch (msgType) {
            case "OneToOneMessage":
                if (senderId.equals(uid)) {
                    recordSrcType = 1;
                } else {
                    recordSrcType = 2;
                }
                break;
            case "GroupMessage":
                if (senderId.equals(uid)) {
                    recordSrcType = 1;
                } else {
                    recordSrcType = 2;
                }
                break;
            case "sysNotice":
                if (senderId.equals(uid)) {
                    recordSrcType = 3;
                } else {
                    recordSrcType = 4;
                }
                break;
            // Unknown message types fall back to the same 1 and 2 split as chat messages.
            default:
                if (senderId.equals(uid)) {
                    recordSrcType = 1;
                } else {
                    recordSrcType = 2;
                }
                break;
        }

        return recordSrcType;
    }

    /**
     * 訊息加密
     *
     * @param context
     * @param chatRoomId
     * @param userType
     * @param notificationModel
     * @param receiverRsaPublicKey
     * @param myRsaPublicKey
     */
    private void handleMessageEncrypt(@NotNull Context context, @NotNull String chatRoomId, @NotNull String contentType, @NotNull String messageType, @NotNull String userType, @NotNull NotificationModel notificationModel, @NotNull String receiverRsaPublicKey, @NotNull String myRsaPublicKey, String receiverRsaPrivateKey, ChatInputView chatInput) {
        new StringBuilder().append("handleMessageEncrypt: ").append(new Gson().toJson(notificationModel.getContent()));
        // The original text is kept before the switch below may overwrite it, so
        // postOneToOneMessage can put it back into the input box after a rejected send. Content
        // must therefore be non-null here.
        String roomMessageLocalKey = notificationModel.getContent().getText();
        WaCareCore core = (WaCareCore) context.getApplicationContext().getApplicationContext();
        EncryptModel originMessage = new EncryptModel();
        EncryptModel message = new EncryptModel();
        EncryptModel pushMessage = null;
        // Local message key is the client id followed by the current time in milliseconds; the
        // same key is put on the request and on the notification content.
        String localKey = core.getClientModel().getClientID() + System.currentTimeMillis();

        // View types 1 and 4 keep their text; 2 and 3 replace it with the markers imgType and
        // audioType, and any other value replaces it with errorType. The replacement happens
        // before serialization, so the encrypted payloads and the push text carry the marker
        // instead of the original text.
        int contentType2 = Optional.ofNullable(notificationModel.getContent()).map(ChatMessageModel::getViewType).orElse(0);
        switch (contentType2) {
            case 1:
                break;
            case 2:
                notificationModel.getContent().setText("imgType");
                break;
            case 3:
                notificationModel.getContent().setText("audioType");
                break;
            case 4:
                break;
            default:
                notificationModel.getContent().setText("errorType");
                break;
        }

        // One-to-one sends three ciphertexts: the full content JSON under the sender's own public
        // key as the sender's copy, the same JSON under the receiver's key, and only the text
        // under the receiver's key for the push. Groups use the group key pair for all three and
        // stop without sending when the private key is empty. For other message types the empty
        // models created above and a null push payload are posted.
        if (messageType.equals("OneToOneMessage")) {
            originMessage = core.buildEncryptModel(new Gson().toJson(notificationModel.getContent()), myRsaPublicKey);
            message = core.buildEncryptModel(new Gson().toJson(notificationModel.getContent()), receiverRsaPublicKey);
            pushMessage = core.buildEncryptModel(Optional.ofNullable(notificationModel.getContent()).map(ChatMessageModel::getText).orElse(""), receiverRsaPublicKey);
        } else if (messageType.equals("GroupMessage")) {
            if (core.isEmptyString(receiverRsaPrivateKey))
                return;
            new StringBuilder().append("handleMessageEncrypt GROUP_MESSAGE: ").append(notificationModel.getContent().getText());
            originMessage = core.buildEncryptModelWithKeys(new Gson().toJson(notificationModel.getContent()), receiverRsaPublicKey, receiverRsaPrivateKey);
            message = core.buildEncryptModelWithKeys(new Gson().toJson(notificationModel.getContent()), receiverRsaPublicKey, receiverRsaPrivateKey);
            pushMessage = core.buildEncryptModelWithKeys(Optional.ofNullable(notificationModel.getContent()).map(ChatMessageModel::getText).orElse(""), receiverRsaPublicKey, receiverRsaPrivateKey);
        }
        // The request carries both ciphertexts, the caller's content, message and user types, the
        // JSON of the push ciphertext and the local key.
        SendMessageModel sendMessageModel = new SendMessageModel();
        sendMessageModel.setMyMessage(originMessage);
        sendMessageModel.setMessage(message);
        sendMessageModel.setContentType(contentType);
        sendMessageModel.setMessageType(messageType);
        sendMessageModel.setUserType(userType);
        sendMessageModel.setNotificationContent(new Gson().toJson(pushMessage));
        sendMessageModel.setLocalMessageKey(localKey);
        // The sender's own ciphertext and local key are also written onto the notification
        // content, so the caller's model reflects what was sent.
        notificationModel.getContent().setEncryptModel(originMessage);
        notificationModel.getContent().setLocalMessageKey(localKey);
        //發送
        postOneToOneMessage(core.getClientModel().getClientID(), chatRoomId, sendMessageModel, chatInput, roomMessageLocalKey);
    }

    /**
     * 綁定內容
     *
     * @param textView_title
     * @param textView_content
     * @param textView_clickButton
     * @param linearLayout_eventIconLayout
     * @param linearLayout_content
     * @param textView_warningMessage
     * @param moduleName
     * @param notificationModel
     * @param eventCode
     * @param context
     * @return
     */
    public static NotificationModel handleSystemMessage(AppCompatTextView textView_title, AppCompatTextView textView_content, AppCompatTextView textView_clickButton,
                                                        LinearLayout linearLayout_eventIconLayout, BubbleLayout linearLayout_content, AppCompatTextView textView_warningMessage,
                                                        String moduleName, NotificationModel notificationModel, int eventCode, Context context, WaCareCore core) {
        // Renders a system notice by module: each known module hands the views, the model and the
        // event code to its own builder and returns that builder's model. An unknown module, or
        // any exception including a failed null check, logs and returns the model that was passed
        // in. storePersonalMessage calls this with every view null to obtain only the title and
        // content text.
        NotificationModel result = notificationModel;
        try {
            Preconditions.checkNotNull(moduleName);
            Preconditions.checkNotNull(notificationModel);
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(core);

            // An empty intent carrying the content's message id under the key given by the core's
            // extra tag model; most builders receive it, but the call, video/consult and chatroom
            // builders do not.
            Intent fromIntent = new Intent();
            fromIntent.putExtra(core.getExtraTagModel().getMessageId(), notificationModel.getContent().getMessageId());
            new CommonHelper().logMessage("ChatRoomUtil", "handleSystemMessage chatRoom module:" + moduleName + ", eventCode:" + eventCode, 2);


            // 通知有資源也有文字內容
            switch (moduleName) {
                case "family": {
                    return new FamilyNotificationBuilder(context, core).applyNotification(eventCode, textView_clickButton, notificationModel, linearLayout_eventIconLayout, linearLayout_content, false, true, fromIntent);
                }
                case "shareData": {
                    return new InfoRequestNotifyHandler(context, core).handleRequestEvent(eventCode, notificationModel, linearLayout_eventIconLayout, textView_warningMessage, linearLayout_content, true, fromIntent);
                }
                case "call": {
                    return new NotificationBuilder(context, core).buildNotification(eventCode, notificationModel, linearLayout_eventIconLayout, linearLayout_content);
                }
                case "task": {
                    return new GroupNoticeBinder(context, core).bindNotice(eventCode, textView_title, textView_content, notificationModel, linearLayout_eventIconLayout, linearLayout_content, fromIntent);
                }
                // video and consult share one builder, which also receives the module name.
                case "video":
                case "consult": {
                    return new NotificationIntentBuilder(context, core).buildNotification(eventCode, textView_title, textView_content, notificationModel, linearLayout_eventIconLayout, linearLayout_content, moduleName
                            );
                }
                case "message": {
                    return new NotificationEventHandler(context, core).buildNotification(eventCode, textView_title, textView_content, notificationModel, linearLayout_eventIconLayout, linearLayout_content, fromIntent);
                }
                case "chatroom": {
                    return new ExpertChatNotifier(context, core).handleEvent(eventCode, textView_title, textView_content, notificationModel, linearLayout_eventIconLayout, linearLayout_content);
                }
                case "album": {
                    return new PersonalNoticeBinder(context, core).bindNotice(eventCode, notificationModel, linearLayout_eventIconLayout, linearLayout_content, fromIntent);
                }
                case "note": {
                    return new NotebookNotifyHandler(context, core).handleNotebookEvent(eventCode, notificationModel, linearLayout_eventIconLayout, linearLayout_content, fromIntent);
                }
            }
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
        return result;
    }

    /**
     * Formats milliseconds as zero-padded minutes and seconds: 75000 gives 01:15. Minutes are not
     * folded into hours, so 6000000 gives 100:00.
     */
    public String formatDuration(int duration) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(duration)
                )
        );
    }

    //region functions

    public void bindSystemNotice(Message message, LinearLayout linearLayout_eventIconLayout, ImageView imageView_eventIcon, AppCompatTextView textView_title, AppCompatTextView textView_clickButton,
                                 AppCompatTextView textView_button, LinearLayout linearLayout_content, BubbleLayout bubbleLayout_moduleContent, AppCompatTextView textView_warningMessage, LinearLayout linearLayout_imageLayout, AppCompatImageView imageView_image, AppCompatTextView textView_fileName, AppCompatTextView textView_fileSize, boolean fromRequest, AppCompatTextView textView_imageCount, AppCompatImageView imageView_more, FrameLayout frameLayout_chatRoomImageLayout, Context context) {
        // Binds a system-notice record into the chat view. Only records whose msgType is sysNotice
        // are handled; anything else leaves the views untouched. A NotificationModel is built from
        // the message and rendered through handleSystemMessage, and the result decides the icon,
        // button and title; image URLs in the additional arguments add a thumbnail strip.
        WaCareCore core = (WaCareCore) context.getApplicationContext();
        String msgType = "sysNotice";
        String viewType = message.getMsgType();
        String module = message.getContent().getModule();
        int eventCode = message.getContent().getEventCode();
        message.getContent().getName();
        String photoUrl = message.getContent().getPhotoUrl();
        message.getReceiverId();
        List<String> imageUrls = new ArrayList<>();

        if (viewType.equals(msgType)) {
            NotificationModel systemNotice = new NotificationModel();
            systemNotice.setNotifyTitle(context.getString(R.string.waCareFirebaseMessagingService_textView_familyLikeTitle));
            systemNotice.setSenderId(message.getSenderId());
            systemNotice.setReceiverId(message.getReceiverId());
            systemNotice.setUserPicUri(photoUrl);
            systemNotice.setFromOther(fromRequest);
            systemNotice.setTitleMap(message.getTitleMap());
            systemNotice.setTitleArray(message.getTitleArray());
            systemNotice.setContent(message.getContent());
            systemNotice.setIsGroup(message.isGroup());
            systemNotice.setGroupId(message.getGroupId());
            systemNotice.setNickName(message.getNickName());
            systemNotice.setOppositeId(message.getOppositeId());

            // lightId is copied only when present in the additional arguments; a missing content
            // or map is treated as an empty map.
            if (((Map) Optional.ofNullable(message).map(Message::getContent).map(ChatMessageModel::getAdditionalBodyArgs).orElse(new HashMap<>())).containsKey("lightId"))
                systemNotice.setLightId((String.valueOf(systemNotice.getContent().getAdditionalBodyArgs().get("lightId"))));
            // imageUrls is expected as a JSON array string in the additional arguments and parsed
            // with Gson; when the key is absent the empty list above is kept.
            imageUrls = ((Map) Optional.ofNullable(message).map(Message::getContent).map(ChatMessageModel::getAdditionalBodyArgs).orElse(new HashMap<>())).containsKey("imageUrls") ? (List<String>) new Gson().fromJson(systemNotice.getContent().getAdditionalBodyArgs().get("imageUrls").toString(), new TypeToken<List<String>>() {
            }.getType()) : imageUrls;


            // Colour, visibility, background and click handler are reset before rendering so that
            // state from an earlier bind of the same views is overwritten.
            textView_title.setTextColor(
                    ContextCompat.getColor(context, R.color.waCareBlack));

            textView_clickButton.setVisibility(View.VISIBLE);

            textView_clickButton.setBackgroundResource(R.drawable.bg_orange_rounded);

            textView_button.setVisibility(View.GONE);

            linearLayout_content.setVisibility(View.VISIBLE);

            bubbleLayout_moduleContent.setOnClickListener(null);

            NotificationModel finalResult = handleSystemMessage(textView_title, textView_clickButton, textView_button, linearLayout_content, bubbleLayout_moduleContent, textView_warningMessage, module, systemNotice, eventCode, context, core);

            // A negative event icon resource hides the icon layout; zero or more shows it.
            linearLayout_eventIconLayout.setVisibility(finalResult.getEventIconResource() >= 0 ? View.VISIBLE : View.GONE);
            // Button and title are set only when the builder returned an intent. An icon resource
            // of -1 is mapped to 0, which clears the image.
            if (CommonHelper.isNotNull(finalResult.getNotifyIntent())) {
                imageView_eventIcon.setImageResource(finalResult.getEventIconResource()==-1?0:finalResult.getEventIconResource());
                textView_clickButton.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, finalResult.getIntentButtonIconResource(), 0);
                textView_clickButton.setBackgroundResource(finalResult.getIntentButtonBackgroundResource());
                String buttonTitle = finalResult.getIntentButtonContentResource() != 0 ? context.getResources().getString(finalResult.getIntentButtonContentResource()) : "";
                String msgTitle = Optional.ofNullable(finalResult).map(NotificationModel::getNotifyTitle).orElse("") + Optional.ofNullable(finalResult).map(NotificationModel::getNotifyContent).orElse("");
                //判斷醫師案件開立時
                if (eventCode==23||eventCode==24||eventCode==25){
                    // For event codes 23, 24 and 25 the title is the message argument, or empty
                    // when absent, and the icon layout is hidden. An empty title then falls back
                    // to the generic system-message string.
                    msgTitle = finalResult.getContent().getAdditionalBodyArgs().containsKey("message")?
                            String.valueOf(finalResult.getContent().getAdditionalBodyArgs().get("message")):"";
                    textView_title.setTextColor(ContextCompat.getColor(context, R.color.waCareBlack));
                    linearLayout_eventIconLayout.setVisibility(View.GONE);
                }
                CommonHelper.setTextAsyncWithExecutor(textView_title, CommonHelper.ofString(msgTitle).orElse(context.getString(R.string.familyChatRoom_textView_messageFromSystem)), null);
                CommonHelper.setTextAsyncWithExecutor(textView_clickButton, buttonTitle, null);
            }
            // No image layout, a null list or an empty list hides the layout when there is one and
            // ends the bind.
            if (frameLayout_chatRoomImageLayout == null || imageUrls == null || imageUrls != null && imageUrls.size() <= 0) {
                if (frameLayout_chatRoomImageLayout != null)
                    frameLayout_chatRoomImageLayout.setVisibility(View.GONE);
                return;
            }

            // Only the first URL is loaded, into imageView_more, with no progress bar or chat
            // input, so the listener only returns false.
            loadImage(imageUrls.get(0), null, null, imageView_more, context, null, null, false);
            frameLayout_chatRoomImageLayout.setVisibility(View.VISIBLE);

            // The count label is hidden for one image and otherwise shows a plus sign and the
            // total; three URLs read +3.
            textView_imageCount.setVisibility(imageUrls.size() <= 1 ? View.GONE : View.VISIBLE);
            textView_imageCount.setText(imageUrls.size() != 1 ? "+" + imageUrls.size() : "");

            // imageUrls is reassigned above, so the lambda cannot capture it; this effectively
            // final copy is captured instead.
            List imageUrlsForAll = new ArrayList();
            imageUrlsForAll.addAll(imageUrls);
            imageView_more.setOnClickListener((v) -> {
                openAlbumSlide(context, imageUrlsForAll, v);

            });

        }

    }

    /**
     * Walks the permissions in order. At the first one not granted it requests the whole array
     * with the request code at that index and returns false, so requestCodes must be at least as
     * long as permissions. True only when every entry is already granted; an empty array returns
     * false.
     */
    public boolean checkPermissions(Activity activity, String[] permissions, int[] requestCodes) {
        Context context = activity.getApplicationContext();
        // 空陣列時回傳 false
        boolean granted = false;
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        permissions,
                        requestCodes[i]);
                return false;
            }
            granted = true;
        }
        return granted;
    }

    /**
     * 語音長度四捨五入到秒為單位
     * @param voiceDuration
     * @return
     */
    public int roundToSecondMillis(double voiceDuration) {
        // Rounds milliseconds to the nearest whole second, still in milliseconds: 2499.0 gives
        // 2000 and 2500.0 gives 3000. Math.round returns a long, which is cast to int before the
        // multiply.
        return (int) Math.round(voiceDuration / 1000) * 1000;
    }

    public void bindMessageText(WaCareCore core, @NotNull AppCompatTextView textView_messageText, String selectMessage, ChatMessageModel content, @NotNull Boolean enable) {
        String messageText;
        try {
            // The message additional argument takes precedence over the content text; a missing
            // map or key throws inside the try and falls back to getText.
            messageText = content.getAdditionalBodyArgs().get("message").toString();
        } catch (Exception e) {
            messageText = content.getText();
        }
        // content and its sender id must be non-null, since this comparison runs before the null
        // checks below.
        boolean fromMySend = content.getSenderId().equals(core.getClientModel().getClientID());
        Preconditions.checkNotNull(core);
        Preconditions.checkNotNull(textView_messageText);
        Preconditions.checkNotNull(selectMessage);
        // enable true gives a normal typeface; false or null gives bold.
        textView_messageText.setTypeface(CommonHelper.optionalBoolean(enable).orElse(Boolean.FALSE).booleanValue()
                ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
        if (selectMessage != null && CommonHelper.isNotNull(content)) {

            // A null view type shows the chosen text as is. Image and audio types are replaced by
            // a localized sentence that depends on whether the current client sent the message;
            // any type other than text or article shows an empty string.
            if (CommonHelper.isNull(content.getViewType())) {
                CommonHelper.setTextAsyncWithExecutor(textView_messageText, messageText, null);
                return;
            }
            if (content.getViewType().intValue() == core.getMessageTypeModel().getVIEW_TYPE_IMG()) {
                messageText = WaCareCore.appContext.getString(fromMySend ? R.string.familyChatRoom_textView_sentImageFromMe : R.string.familyChatRoom_textView_sentImageFromFamily);
            } else if (content.getViewType().intValue() == core.getMessageTypeModel().getVIEW_TYPE_AUDIO()) {
                messageText = WaCareCore.appContext.getString(fromMySend ? R.string.familyChatRoom_textView_sentAudioFromMe : R.string.familyChatRoom_textView_sentAudioFromFamily);
            } else if (content.getViewType().intValue() != core.getMessageTypeModel().getVIEW_TYPE_TEXT()
                    && content.getViewType().intValue() != core.getMessageTypeModel().getVIEW_TYPE_ARTICLE()) {
                messageText = "";
            }
        }
        CommonHelper.setTextAsyncWithExecutor(textView_messageText, messageText, null);
    }

    /**
     * Sends from the input bar: a blank sender name is filled from the client model, then only
     * Personal_Family and Personal_Pro rooms with a non-blank receiver key are encrypted and
     * posted, and the input view lets a rejected send restore the text. Other user types or a
     * blank key do nothing, unlike sendMessage, which fetches missing keys.
     */
    public void sendEncryptedMessage(@NotNull Context context, @NotNull NotificationModel previousNotificationModel, @NotNull String previousChatRoomId, @NotNull String previousContentType, @NotNull String previousMessageType, @NotNull String previousUserType, String receiverPublicKey, String myPublicKey, String privateKey, ChatInputView chatInput) {
        if (previousNotificationModel.getContent() != null && CommonHelper.isBlank(previousNotificationModel.getContent().getName()))
            previousNotificationModel.getContent().setName(WaCareCore.getInstance().getClientModel().getClientName());
        //1對1判斷專家/家屬
        //1對1發送資料
        if (previousUserType.equals("Personal_Family") || previousUserType.equals("Personal_Pro")) {
            if (CommonHelper.isNotBlank(receiverPublicKey)) {
                handleMessageEncrypt(context, previousChatRoomId, previousContentType, previousMessageType, previousUserType, previousNotificationModel, receiverPublicKey, myPublicKey, privateKey, chatInput);
            }
        }
    }

    /**
     * Sends without an input view. A blank sender name is filled from the client model. Personal
     * rooms with a blank receiver key go through fetchFamilyKeyAndSend; Group_Family rooms missing
     * either the receiver key or the private key go through fetchGroupKeyAndSend, and the send
     * finishes only after those keys arrive. Any other user type returns without sending. With
     * keys present, encryption and posting happen at once.
     */
    public void sendMessage(@NotNull Context context, @NotNull NotificationModel previousNotificationModel, @NotNull String previousChatRoomId, @NotNull String previousContentType, @NotNull String previousMessageType, @NotNull String previousUserType, String receiverPublicKey, String myPublicKey, String privateKey) {
        if (previousNotificationModel.getContent() != null && CommonHelper.isBlank(previousNotificationModel.getContent().getName()))
            previousNotificationModel.getContent().setName(WaCareCore.getInstance().getClientModel().getClientName());
        //1對1判斷專家/家屬
        if (previousUserType.equals("Personal_Family") || previousUserType.equals("Personal_Pro")) {
            if (!CommonHelper.isNotBlank(receiverPublicKey)) {
                fetchFamilyKeyAndSend(previousNotificationModel, previousChatRoomId, previousContentType, previousMessageType, previousUserType, myPublicKey, privateKey, (WaCareCore) context.getApplicationContext().getApplicationContext());
                return;
            }
            //群組
        } else if (previousUserType.equals("Group_Family")) {
            if (!CommonHelper.isNotBlank(receiverPublicKey) || !CommonHelper.isNotBlank(privateKey)) {
                fetchGroupKeyAndSend(previousNotificationModel, previousChatRoomId, previousContentType, previousMessageType, previousUserType, myPublicKey, (WaCareCore) context.getApplicationContext().getApplicationContext());
                return;
            }
        } else {
            return;
        }
        //發送資料
        handleMessageEncrypt(context, previousChatRoomId, previousContentType, previousMessageType, previousUserType, previousNotificationModel, receiverPublicKey, myPublicKey, privateKey, null);
    }

    /**
     * 空字串或 日期yyyy-MM-dd HH:mm:ss => 顯示日期yyyy/MM/dd HH:mm
     * @param send_dateTime
     * @return
     */
    public String formatSendDateTime(String send_dateTime) {
        // Converts yyyy-MM-dd HH:mm:ss into yyyy/MM/dd HH:mm in the default locale, dropping the
        // seconds. Blank input gives an empty string, and text that does not parse is returned
        // unchanged after logging.
        String dateFormatStr = "";
        if (CommonHelper.isBlank(send_dateTime))
            return dateFormatStr;
        try {
            Date date_Create = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(send_dateTime); // Convert String to Date
            dateFormatStr = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(date_Create);  // Convert Date Format to String
        } catch (ParseException e) {
            dateFormatStr = send_dateTime;
            ErrorUtil.logError(e);
        }
        return dateFormatStr;
    }

    public void loadImage(String imageUrl, Uri fileUri, ProgressBar progressBar, ImageView imageView, Context context, ChatInputView chatInput, Message chatRoomContent, boolean isReceived) {
        RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
            // Both callbacks hide the progress bar. For a received image with a chat input,
            // setLoading(true) is called at once on failure and two seconds after success.
            // Returning false lets Glide continue its normal handling, such as showing the error
            // drawable.
            @Override
            public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (isReceived && CommonHelper.isNotNull(chatInput)) {
                    chatInput.setLoading(true);
                }

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (CommonHelper.isNotNull(progressBar))
                    progressBar.setVisibility(View.GONE);
                if (isReceived && CommonHelper.isNotNull(chatInput)) {
                    // A Handler built with no looper binds to the current thread's looper, so the
                    // delayed call runs on the thread that delivered the Glide callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chatInput.setLoading(true);
                        }
                    }, 2000);
                }

                return false;
            }


        };
        if (imageUrl.startsWith("gs://") && fileUri == null) {
            //Storage
            new CommonHelper().logMessage(
                    "ChatRoomUtil",
                    "imageUrl.startsWith(\"gs://\")",
                    2);
            FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
            StorageReference storageRef = firebaseStorage.getReferenceFromUrl(imageUrl);
            // The download URL is resolved asynchronously. If that lookup fails, loadStorageImage1
            // loads nothing and reports the failure to the listener.
            storageRef.getDownloadUrl().addOnCompleteListener((queryDownLoadImageUrl) -> {
                loadStorageImage1(context, requestListener, imageView, queryDownLoadImageUrl);
            });
        } else {
            RequestBuilder<Drawable> drawableImageRequestBuilder = null;
            // The http prefix also matches https. With an Activity context the load is skipped
            // when the activity is finishing; both variants show default_user_head on error and
            // cache everything on disk, differing only in call order.
            if (imageUrl.startsWith("http") && fileUri == null) {
                new CommonHelper().logMessage(
                        "ChatRoomUtil",
                        "imageUrl.startsWith(\"http://\")",
                        2);
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing())
                        return;
                    drawableImageRequestBuilder = GlideAccess.getGlide(context)
                            .load(imageUrl)
                            .error(R.drawable.default_user_head);
                    drawableImageRequestBuilder
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .listener(requestListener)
                            .into(imageView);
                } else {
                    drawableImageRequestBuilder = GlideAccess.getGlide(context)
                            .load(imageUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.default_user_head);
                    drawableImageRequestBuilder
                            .listener(requestListener)
                            .into(imageView);
                }
            } else if (fileUri != null) {

                // A file URI takes precedence over any imageUrl; its path is loaded as a File, so
                // it must be a path-based URI.
                new CommonHelper().logMessage(
                        "ChatRoomUtil",
                        "fileUri != null",
                        2);
                GlideAccess.getGlide(context)
                        .load(new File(fileUri.getPath()))
                        .transform(new RoundedCorners(cornerRadius))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(requestListener)
                        .into(imageView);
            } else {
                new CommonHelper().logMessage(
                        "ChatRoomUtil",
                        "no match",
                        2);
                WaCareCore coreActivity = (WaCareCore) context.getApplicationContext();
                // The fallback loader receives the progress bar but not the listener, so the chat
                // input's loading state is not changed on this path.
                WaCareCore.loadImageWithGlide(context, imageUrl, imageView, progressBar);
            }
        }
    }

    /**
     * Shows an article bubble: the message text goes through core.setHtmlText with clickable links
     * when mflag is true, or as plain text with web links linkified otherwise, followed by the
     * article title and body.
     */
    public void bindArticleMessage(AppCompatTextView textView_messageText, BubbleLayout bubbleLayout_contentLayout, ImageView imageView_messageImage, LinearLayout linearLayout_imageLayout, ChatMessageModel content, LinearLayout layout_articleInfoLayout, AppCompatTextView textView_articleTitle, EllipsizeTextView textView_articleContent, boolean isSentFromMe, boolean mflag, Context context) {
        WaCareCore core = (WaCareCore) context.getApplicationContext().getApplicationContext();
        if (mflag) {
            core.setHtmlText(textView_messageText, content.getText(), context);
            textView_messageText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            CommonHelper.setTextAsync(textView_messageText, content.getText());
            Linkify.addLinks(textView_messageText, Linkify.WEB_URLS);
        }
        layout_articleInfoLayout.setVisibility(View.VISIBLE);
        textView_messageText.setVisibility(View.VISIBLE);
        imageView_messageImage.setVisibility(View.GONE);
        linearLayout_imageLayout.setVisibility(View.GONE);

        String title = Optional.ofNullable(content).map(ChatMessageModel::getHealthArticleModel).map(HealthArticleModel::getName).orElse("");
        String hyperLink = Optional.ofNullable(content).map(ChatMessageModel::getHealthArticleModel).map(HealthArticleModel::getContentHyperLink).orElse("");
        // The hyperlink is shown in place of the article body when it is non-empty; otherwise the
        // body text, or empty when the content has no article.
        String articleContent = core.isEmptyString(hyperLink) ? Optional.ofNullable(content).map(ChatMessageModel::getHealthArticleModel).map(HealthArticleModel::getContent).orElse("") : hyperLink;

        //標題
        CommonHelper.setTextAsyncWithExecutor(textView_articleTitle, title, null);
        core.setHtmlText(textView_articleContent, articleContent, WaCareCore.appContext);
        // The body is cut to seven lines with an ellipsis at the end.
        textView_articleContent.setMaxLines(7);
        textView_articleContent.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

        // Fill and stroke share one colour: waCareOldLace for the current user's messages and
        // waCare_efefef for others.
        int bubbleColor = Color.parseColor(CommonHelper.getColorHex(isSentFromMe ? R.color.waCareOldLace : R.color.waCare_efefef));
        bubbleLayout_contentLayout.setFillColor(bubbleColor);
        bubbleLayout_contentLayout.setStrokeColor(bubbleColor);
    }

    /**
     * Binds a voice bubble. The audio URL is read from the content's imageUrl field; until it is
     * non-blank a spinner replaces the play button.
     */
    public void bindAudioMessage(AppCompatTextView textView_messageText, BubbleLayout bubbleLayout_contentLayout, ImageView imageView_messageImage, LinearLayout linearLayout_voiceLayout, AppCompatTextView textView_voiceDuration, Message content, ProgressBar progressBar_voiceLoading, ImageView imageView_voiceBtn, boolean isSentFromMe) {
        linearLayout_voiceLayout.setVisibility(View.VISIBLE);
        imageView_messageImage.setVisibility(View.GONE);
        textView_messageText.setVisibility(View.GONE);
        String imageUrl = Optional.ofNullable(content).map(Message::getContent).map(ChatMessageModel::getImageUrl).orElse("");
        Double duration = Optional.ofNullable(content).map(Message::getContent).map(ChatMessageModel::getAudioDuration).orElse(0.0);
        // content must be non-null here, since the timer and playing flag are read from it
        // directly.
        String timer = Optional.ofNullable(content.getAudioPlayingTimer()).orElse("00:00");
        boolean isPlaying = Optional.ofNullable(content.isAudioPlaying()).orElse(Boolean.FALSE);

        if (CommonHelper.isNotBlank(imageUrl)) {
            progressBar_voiceLoading.setVisibility(View.GONE);
            imageView_voiceBtn.setVisibility(View.VISIBLE);
        } else {
            progressBar_voiceLoading.setVisibility(View.VISIBLE);
            imageView_voiceBtn.setVisibility(View.GONE);
        }

        // The play button shows the pause icon while isPlaying is true.
        imageView_voiceBtn.setImageResource(isPlaying ? R.drawable.audio_pause_orange : R.drawable.audio_play_orange);

        //更新音檔總時長
        String audioPlayerTimer = (timer.equals("") || timer.equals("00:00"))
                ? formatDuration(roundToSecondMillis(duration)) : timer;

        // An empty or 00:00 playback timer makes the total length show instead: 65400.0 ms rounds
        // to 65000 and shows 01:05. Otherwise the running timer text is shown.
        CommonHelper.setTextAsync(textView_voiceDuration, audioPlayerTimer);

        int bubbleColor = Color.parseColor(CommonHelper.getColorHex(isSentFromMe ? R.color.waCareOldLace : R.color.waCare_efefef));
        bubbleLayout_contentLayout.setFillColor(bubbleColor);
        bubbleLayout_contentLayout.setStrokeColor(bubbleColor);
    }

    /**
     * Binds a group row in the room list: name, time and new-message mark are bold or shown when
     * unread, followed by the group name with its member count and up to two member avatars. Any
     * exception, including a failed null check, is logged and leaves the views partly bound.
     */
    public void bindGroupHeader(@NotNull Context context, @NotNull GroupProfileStore store, @NotNull AppCompatTextView textView_groupName, @NotNull CircleImageView imageView_memberPicRound_1, @NotNull CircleImageView imageView_memberPicRound_2, @NotNull ImageView imageView_groupPicRound, @NotNull AppCompatTextView textView_lastSendDateTime, @NotNull AppCompatImageView imageView_newMessageMark, @NotNull ChatRoom currentChatRoom, @NotNull Boolean hasRead) {
        try {
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(textView_groupName);
            Preconditions.checkNotNull(imageView_memberPicRound_1);
            Preconditions.checkNotNull(imageView_memberPicRound_2);
            Preconditions.checkNotNull(imageView_groupPicRound);
            Preconditions.checkNotNull(textView_lastSendDateTime);
            Preconditions.checkNotNull(currentChatRoom);
            ChatMessageModel content = Optional.ofNullable(currentChatRoom.getContent()).orElse(new ChatMessageModel());
            // A null store or a store with no profile for the room's user id gives an empty
            // profile, so the member count becomes 0.
            GroupListProfile groupListProfile = Optional.ofNullable(store).map(store1 -> findGroupProfile(currentChatRoom, store1)).orElse(new GroupListProfile());
            boolean readIt = CommonHelper.optionalBoolean(hasRead).orElse(Boolean.FALSE);
            textView_groupName.setTypeface(readIt ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
            textView_lastSendDateTime.setTypeface(readIt ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
            CommonHelper.setTextWithColor(textView_lastSendDateTime, formatSendDateTime(content.getSendDateTime()), readIt ? R.color.waCare_898989 : R.color.waCare_000000);
            CommonHelper.setVisibleFlag(imageView_newMessageMark, !readIt);

            //4. 取得 groupId、groupName、成員大頭貼
            String groupName = Optional.ofNullable(content.getGroupName()).orElse(getAdditionalArg(content, "groupName"));
            // The group name comes from the content, or from the groupName additional argument
            // when the content has none; if that is blank too, the profile's name is used. The
            // count is the profile's member list size, giving for example Home (3).
            List<GroupMemberInfoModal> list = Optional.ofNullable(groupListProfile).map(GroupListProfile::getUserInfoModelList).orElse(new ArrayList<>());
            int GroupMembersCount = list.size();
            //群組名稱 + 成員數量
            CommonHelper.setTextAsync(textView_groupName, CommonHelper.isNotBlank(groupName)
                    ? groupName + " (" + GroupMembersCount + ")"
                    : Optional.ofNullable(groupListProfile).map(GroupListProfile::getGroupName).orElse("") + " (" + GroupMembersCount + ")");
            //成員大頭貼
            String member1PicUrl = "";
            String member2PicUrl = "";
            // With two or more members the first two avatars are used; with one member the second
            // slot gets an empty URL, and with none both do, so loadAvatar receives empty strings
            // for missing members.
            if (GroupMembersCount >= 2) {
                member1PicUrl = list.get(0).getUserPic();
                member2PicUrl = list.get(1).getUserPic();
            } else if (GroupMembersCount == 1) {
                member1PicUrl = list.get(0).getUserPic();
            }
            CommonHelper.loadAvatar(context, member1PicUrl, imageView_memberPicRound_1, null);
            CommonHelper.loadAvatar(context, member2PicUrl, imageView_memberPicRound_2, null);
            // The group badge icon is always set and shown.
            imageView_groupPicRound.setImageResource(R.drawable.message_group_normal_30x30);
            CommonHelper.setVisibleFlag(imageView_groupPicRound, Boolean.TRUE);
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
    }

    /**
     * Binds an image bubble: the spinner starts visible and is hidden by loadImage's listener;
     * when there is neither a URL nor a file URI the image view is hidden and the spinner stays.
     */
    public void bindImageMessage(Context context, BubbleLayout bubbleLayout_contentLayout, AppCompatTextView textView_messageText, ImageView imageView_messageImage, ProgressBar progressBar_imageLoading, FrameLayout frameLayout_photoLayout, LinearLayout linearLayout_imageLayout, View view_imageLayout, Message content, Uri fileUri, ChatInputView chatInput, boolean isReceived, boolean isSentFromMe) {
        frameLayout_photoLayout.setVisibility(View.VISIBLE);
        progressBar_imageLoading.setVisibility(View.VISIBLE);
        linearLayout_imageLayout.setVisibility(View.GONE);
        textView_messageText.setVisibility(View.GONE);
        String imageUrl = Optional.ofNullable(content).map(Message::getContent).map(ChatMessageModel::getImageUrl).orElse("");

        // When only a file URI exists, imageUrl is empty and loadImage takes its file branch;
        // tapping still opens the slide screen with that empty URL.
        if (CommonHelper.isNotBlank(imageUrl) || CommonHelper.isNotNull(fileUri)) {
            loadImage(imageUrl, fileUri, progressBar_imageLoading, imageView_messageImage, context, chatInput, content, isReceived);
            imageView_messageImage.setVisibility(View.VISIBLE);
            view_imageLayout.setOnClickListener((v) -> {
                openImageSlide(imageUrl, context, content, v);
            });
        } else {
            imageView_messageImage.setVisibility(View.GONE);
        }

        // Only messages sent by the current user get their bubble recoloured here; others keep
        // their existing colour.
        if (isSentFromMe) {
            //bubble
            bubbleLayout_contentLayout.setFillColor(Color.parseColor(CommonHelper.getColorHex(R.color.waCare_efefef)));
            bubbleLayout_contentLayout.setStrokeColor(Color.parseColor(CommonHelper.getColorHex(R.color.waCare_efefef)));
        }
    }

    public void bindTextMessage(AppCompatTextView textView_messageText, BubbleLayout bubbleLayout_contentLayout, ImageView imageView_messageImage, LinearLayout linearLayout_imageLayout, LinearLayout linearLayout_voiceLayout, AppCompatImageView imageView_messageFileType, AppCompatTextView textView_messageFileName, AppCompatTextView textView_messageFileSize, ChatMessageModel content, boolean isSentFromMe, boolean mflag, Context context) {
        WaCareCore core = (WaCareCore) context.getApplicationContext().getApplicationContext();
        // Three renderings: core.setHtmlText when mflag is true, Html.fromHtml with clickable
        // links when the content's local room key equals scheduledDataHashCode, and plain text
        // with web links linkified otherwise. The local room key must be non-null when mflag is
        // false.
        if (mflag) {
            core.setHtmlText(textView_messageText, content.getText(), context);
        } else if (content.getRoomMessageLocalKey().equals("scheduledDataHashCode")) {
            textView_messageText.setText(Html.fromHtml(content.getText()));
            textView_messageText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            CommonHelper.setTextAsync(textView_messageText, content.getText());
            Linkify.addLinks(textView_messageText, Linkify.WEB_URLS);
        }
        textView_messageText.setVisibility(View.VISIBLE);
        imageView_messageImage.setVisibility(View.GONE);
        linearLayout_imageLayout.setVisibility(View.GONE);
        int bubbleColor = Color.parseColor(CommonHelper.getColorHex(isSentFromMe ? R.color.waCareOldLace : R.color.waCare_efefef));
        bubbleLayout_contentLayout.setFillColor(bubbleColor);
        bubbleLayout_contentLayout.setStrokeColor(bubbleColor);
    }

    /**
     * 成員資訊
     *
     * @param context
     * @param textView_memberNick
     * @param shapeableImageView_memberPic
     * @param image_memberGroup
     * @param content
     * @param enable
     */
    public void bindSenderInfo(@NotNull Context context, @NotNull AppCompatTextView textView_memberNick, @NotNull CircleImageView shapeableImageView_memberPic, @NotNull AppCompatImageView image_memberGroup, @NotNull AppCompatTextView textView_lastSendDateTime, AppCompatImageView imageView_newMessageMark, @NotNull ChatMessageModel content, @NotNull Boolean enable, @NotNull String previousUserType) {
        // A null content returns at once; each other view is skipped when null, and a null picture
        // view ends the bind before the category icon.
        if (CommonHelper.isNull(content)) return;
        WaCareCore core = WaCareCore.getInstance();
        boolean readIt = CommonHelper.optionalBoolean(enable).orElse(Boolean.FALSE);
        //成員暱稱
        if (CommonHelper.isNotNull(textView_memberNick)) {
            textView_memberNick.setTypeface(readIt ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
            // Without a name in the content, the sender is looked up in the local expert table for
            // Personal_Pro rooms, or in the family friend table otherwise. The found name and
            // photo are written back onto the content, so a later bind of the same content skips
            // the lookup; a missing record gives empty strings.
            if (core.isNotEmpty(content.getName())) {
                CommonHelper.setTextAsyncWithExecutor(textView_memberNick, content.getName(), null);
            } else {
                String name = "";
                String photoUrl = "";
                if (previousUserType.equals("Personal_Pro")) {
                    ExpertDataBase db = ExpertDataBase.getInstance(context);
                    Expert expert = db.getExpertCategoryDao().findById(content.getSenderId());
                    name = Optional.ofNullable(expert).map(Expert::getConsultName).orElse("");
                    photoUrl = Optional.ofNullable(expert).map(Expert::getConsultPic).orElse("");
                } else {
                    FamilyFriendDataBase db = FamilyFriendDataBase.getInstance(context);
                    FamilyFriend familyFriend = db.getFamilyFriendDao().findById(content.getSenderId());
                    name = Optional.ofNullable(familyFriend).map(FamilyFriend::getNickname).orElse("");
                    photoUrl = Optional.ofNullable(familyFriend).map(FamilyFriend::getUserPicUri).orElse("");
                }
                content.setName(name);
                content.setPhotoUrl(photoUrl);
                CommonHelper.setTextAsyncWithExecutor(textView_memberNick, name, null);
            }
        }
        //最後傳話時間
        if (CommonHelper.isNotNull(textView_lastSendDateTime)) {
            textView_lastSendDateTime.setTypeface(readIt ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
            CommonHelper.setTextWithColor(textView_lastSendDateTime, formatSendDateTime(content.getSendDateTime()), readIt ? R.color.waCare_898989 : R.color.waCare_000000);
        }
        if (CommonHelper.isNotNull(imageView_newMessageMark)) CommonHelper.setVisibleFlag(imageView_newMessageMark, !readIt);
        //解析/顯示成員大頭貼
        if (CommonHelper.isNull(shapeableImageView_memberPic)) return;
        String memberPicUrl = content.getPhotoUrl();
        // A blank photo URL shows the default avatar drawable instead of starting a load.
        if (CommonHelper.isBlank(memberPicUrl)) {
            shapeableImageView_memberPic.setImageDrawable(
                    ContextCompat.getDrawable(context,
                            R.drawable.ic_defaultman));
        } else {
            WaCareCore.loadImageWithGlide(context, content.getPhotoUrl(), shapeableImageView_memberPic, null);
        }

        //解析/顯示成員群組標籤
        if (CommonHelper.isNull(image_memberGroup)) return;
        ViewUtil.bindExpertCategoryIcon(image_memberGroup, content);
    }
    //endregion

    public static class ViewUtil {

        /**
         * Shows an expert category icon when the content's additional arguments hold a categoryId
         * found in the local category table, and hides the view otherwise. The id is also stored
         * as the content's expert title type. It must be a String; any other type, or any other
         * exception, is caught and printed and leaves visibility unchanged.
         */
        public static void bindExpertCategoryIcon(@NotNull AppCompatImageView image_expertGroup, @NotNull ChatMessageModel chatRoomContent) {
            try {
                Preconditions.checkNotNull(image_expertGroup);
                Preconditions.checkNotNull(chatRoomContent);
                Boolean enable;
                if (CommonHelper.isNotEmptyMap(chatRoomContent.getAdditionalBodyArgs()) &&
                        chatRoomContent.getAdditionalBodyArgs().containsKey("categoryId")) {
                    ExpertCategory expertCategory;
                    String categoryId = (String) chatRoomContent.getAdditionalBodyArgs().get("categoryId");
                    chatRoomContent.setExpertTitleType(categoryId);
                    ExpertDataBase db = ExpertDataBase.getInstance(WaCareCore.appContext);
                    expertCategory = db.getExpertDao().getCategory(categoryId);

                    new CommonHelper().logMessage("===ViewUtil", "initChatRoomExpertCategoryIcon category:" + new Gson().toJson(expertCategory), 2);

                    if (CommonHelper.isNotNull(expertCategory)) {
                        CommonHelper.loadAvatar(WaCareCore.appContext, expertCategory.getCategoryPic(), image_expertGroup, null);
                        enable = Boolean.TRUE;
                    } else {
                        enable = Boolean.FALSE;
                    }
                } else {
                    enable = Boolean.FALSE;
                }
                CommonHelper.setVisibleFlag(image_expertGroup, enable);
            } catch (Exception e) {
                e.printStackTrace();
                new CommonHelper().logMessage("===ViewUtil", "", 4);
            }
        }

    }

    /**
     * 將訊息解密/ 分類群組、專家、家屬
     */
    public static class ChatMessageHelper {

        /**
         * Decrypts with WaCareCore.decryptMessage and parses the plain text as a ChatMessageModel,
         * returning it only when the decrypt model reports a valid signature. Every failure,
         * including a null decrypt result, bad JSON and the signature failure itself, is rethrown
         * as a DecryptionErrorException whose message holds the encrypt model as JSON and the key.
         */
        public static ChatMessageModel decryptMessage(@NotNull EncryptModel encrypt, @NotNull String eccPublicKey) throws DecryptionErrorException {
            try {
                DecryptModel decrypt = WaCareCore.decryptMessage(encrypt, eccPublicKey);
                ChatMessageModel cm = new Gson().fromJson(Optional.ofNullable(decrypt).map(DecryptModel::getPlainText).orElse(""), ChatMessageModel.class);
                if (decrypt.isSign()) {
                    return cm;
                } else {
                    throw new DecryptionErrorException("DecryptionErrorException. 簽章錯誤");
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new DecryptionErrorException("DecryptionErrorException encryptModel: " + new Gson().toJson(encrypt) + "myEccPubKey: " + eccPublicKey);
            }

        }

        /**
         * Like decryptMessage, but an unsigned result gets a second check: the parsed message's
         * sender id selects a stored family friend, and the plain text is verified with ECDSA
         * against that friend's public ECC key and the encrypt model's verify sign. A blank plain
         * text or key, or a failed check, fails. Failures come out as DecryptionErrorException,
         * which SneakyThrows lets escape without a throws clause.
         */
        @SneakyThrows
        public static ChatMessageModel decryptAndVerifyMessage(@NotNull EncryptModel encrypt, @NotNull String eccPublicKey, @NotNull FamilyFriendDao localFamilyFriendDao) {
            try {
                DecryptModel decrypt = WaCareCore.decryptMessage(encrypt, eccPublicKey);
                ChatMessageModel cm = new Gson().fromJson(Optional.ofNullable(decrypt).map(DecryptModel::getPlainText).orElse(""), ChatMessageModel.class);
                if (Optional.ofNullable(decrypt).map(DecryptModel::isSign).orElse(Boolean.FALSE)) {

                } else {
                    String sign = encrypt.getVerifySign();
                    FamilyFriend friend = localFamilyFriendDao.findById(Optional.ofNullable(cm).map(ChatMessageModel::getSenderId).orElse(""));
                    String plainText = Optional.ofNullable(decrypt).map(DecryptModel::getPlainText).orElse("");
                    String pubKeyStr = Optional.ofNullable(friend).map(FamilyFriend::getFamilyPublicEccKey).orElse("");

                    if (!CommonHelper.isNotBlank(plainText) || !CommonHelper.isNotBlank(pubKeyStr))
                        throw new DecryptionErrorException("plainText: " + plainText + " or not EccPublicKey: " + pubKeyStr);

                    boolean verifyResult = AsymmetricCrypto.verifyEcdsa(
                            plainText,
                            sign,
                            HybridCipher.loadEcPublicKey(
                                    pubKeyStr));

                    if (!verifyResult) { // 不吻合則顯示解密錯誤
                        throw new DecryptionErrorException("DecryptionErrorException. 簽章錯誤");
                    }
                }
                return cm;
            } catch (Exception e) {
                e.printStackTrace();
                throw new DecryptionErrorException("DecryptionErrorException encryptModel: " + new Gson().toJson(encrypt) + "myEccPubKey: " + eccPublicKey);
            }

        }

        /**
         * Group decryption with both keys. Nothing here catches errors, so they reach the caller,
         * and checkNotNull throws when Gson yields null, for example for empty plain text.
         */
        public static ChatMessageModel decryptWithKeys(@NotNull EncryptModel encrypt, @NotNull String publicRsaKey, @NotNull String privateRsaKey) {
            DecryptModel decrypt = WaCareCore.decryptChatRoomGroup(encrypt, publicRsaKey, privateRsaKey);
            return Preconditions.checkNotNull(new Gson().fromJson(decrypt.getPlainText(), ChatMessageModel.class));
        }

        /**
         * Same lookup as getAdditionalArg in the outer class: an empty string when the map is
         * null, empty or lacks the key.
         */
        private static String getAdditionalBodyArg(ChatMessageModel content, String paramsKey) {
            String result = "";
            Map additionalParams = (Map) Optional.ofNullable(content.getAdditionalBodyArgs()).orElse(null);
            if (CommonHelper.isNotEmptyMap(additionalParams) && content.getAdditionalBodyArgs().containsKey(paramsKey))
                result = String.valueOf(content.getAdditionalBodyArgs().get(paramsKey));
            return result;
        }

        /**
         * 群組/專家 負責人資料儲存
         * @param chatRoom
         * @param localFamilyFriendDao
         * @param localExpertDao
         */

        public static void handleChatRoomMessage(@NotNull ChatRoom chatRoom, @NotNull String previousUserId, @NotNull FamilyFriendDao localFamilyFriendDao, @NotNull ExpertDao localExpertDao, @NotNull GroupProfileStore localGroupListProfileStore) {
            // Entry point for a received chat-room record. A blank msgType is treated as
            // sysNotice. Chat messages go to storeOutgoingMessage with a fresh content holding
            // only the room's sender and receiver ids; system notices and unknown types go to
            // storePersonalMessage with the room's own content.
            Preconditions.checkNotNull(chatRoom);
            Preconditions.checkNotNull(localFamilyFriendDao);
            Preconditions.checkNotNull(localExpertDao);
            Preconditions.checkNotNull(localGroupListProfileStore);
            String msgType = CommonHelper.ofString(chatRoom.getMsgType()).orElse("sysNotice");
            ChatMessageModel chatRoomContent = new ChatMessageModel();
            chatRoomContent.setSenderId(chatRoom.getSenderId());
            chatRoomContent.setReceiverId(chatRoom.getReceiverId());
            switch (msgType) {
                case "GroupMessage": {
                    storeOutgoingMessage(chatRoom, chatRoomContent, previousUserId, localFamilyFriendDao, localExpertDao, localGroupListProfileStore);
                    break;
                }
                case "OneToOneMessage": {
                    storeOutgoingMessage(chatRoom, chatRoomContent, previousUserId, localFamilyFriendDao, localExpertDao, localGroupListProfileStore);
                    break;
                }
                case "sysNotice": {
                    storePersonalMessage(chatRoom, chatRoom.getContent(), localFamilyFriendDao, localGroupListProfileStore);
                    break;
                }
                default:
                    storePersonalMessage(chatRoom, chatRoom.getContent(), localFamilyFriendDao, localGroupListProfileStore);
                    break;
            }
        }

        /**
         * Stores a one-to-one expert record: decrypts with the given key, labels it with the
         * expert's consult name and picture, and saves it. Any failure is printed and the record
         * is not saved.
         */
        private static void storeExpertMessage(@NotNull ChatRoom chatRoom, @NotNull ChatMessageModel chatRoomContent, @NotNull EncryptModel content, @NotNull String myPublicEccKey, Expert experts) {
            try {
                //解密自己有私鑰 存入sqlite
                ChatMessageModel cm = decryptMessage(content, myPublicEccKey);
                cm = withExpert(cm, experts);
                String receiverName = CommonHelper.toSafeString(experts.getConsultName());
                String receiverPic = CommonHelper.toSafeString(experts.getConsultPic());
                String sendDateTime = chatRoom.getCreateTime();
                cm = fillSenderInfo(cm, receiverName, receiverPic, sendDateTime);

                storeChatRoomContent(chatRoom, cm, "C");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Fills in the group name in both directions: when the profile lacks a name and the
         * message has one, the store is updated with it; when the message lacks one, the profile's
         * name is copied onto the message. The title type is set to 10001 in every case.
         */
        private static ChatMessageModel applyGroupProfile(@NotNull ChatMessageModel chatRoomContent, @NotNull GroupListProfile profile, @NotNull GroupProfileStore store) {
            if (CommonHelper.isBlank(profile.getGroupName()) && CommonHelper.isNotBlank(chatRoomContent.getGroupName()))
                store.updateGroupInfo(chatRoomContent.getGroupName(), profile.getFamilyGroupId());
            if (CommonHelper.isBlank(chatRoomContent.getGroupName()))
                chatRoomContent.setGroupName(profile.getGroupName());
            chatRoomContent.setExpertTitleType("10001");
            return chatRoomContent;
        }

        /**
         * Decrypts a group record with the group's keys and saves it under the group's name and
         * the picture carried inside the decrypted message. Failures are printed and the record is
         * not saved.
         */
        private static void storeGroupMessage(@NotNull ChatRoom chatRoom, @NotNull ChatMessageModel chatRoomContent, @NotNull EncryptModel content, @NotNull String myPublicEccKey, @NotNull String privateRsaKey, GroupListProfile groupListProfile, @NotNull GroupProfileStore localGroupListProfileStore) {
            try {
                //解密自己有私鑰 存入sqlite
                ChatMessageModel cm = decryptWithKeys(content, myPublicEccKey, privateRsaKey);
                cm = applyGroupProfile(cm, groupListProfile, localGroupListProfileStore);
                String receiverName = CommonHelper.toSafeString(groupListProfile.getGroupName());
                String receiverPic = CommonHelper.toSafeString(cm.getPhotoUrl());
                String sendDateTime = chatRoom.getCreateTime();
                cm = fillSenderInfo(cm, receiverName, receiverPic, sendDateTime);

                storeChatRoomContent(chatRoom, cm, "D");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Mutates and returns the same model. The time is converted from yyyy-MM-dd'T'HH:mm:ss to
         * yyyy-MM-dd HH:mm:ss by WaCareCore.convertDateFormat.
         */
        private static ChatMessageModel fillSenderInfo(@NotNull ChatMessageModel cm, @NotNull String receiverName, @NotNull String receiverPic, @NotNull String sendDateTime) {
            cm.setName(receiverName);
            cm.setPhotoUrl(receiverPic);
            cm.setSendDateTime(WaCareCore.convertDateFormat(sendDateTime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss"));
            return cm;
        }

        /**
         * Stores a system notice. Its text is rendered by handleSystemMessage with every view
         * null, and title plus content becomes the stored text, or the generic system-message
         * string when both are empty. Name and picture are then chosen by user type; an unknown
         * type throws IllegalArgumentException before anything is stored.
         */
        private static void storePersonalMessage(@NotNull ChatRoom chatRoom, @NotNull ChatMessageModel chatRoomContent, @NotNull FamilyFriendDao localFamilyFriendDao, @NotNull GroupProfileStore localGroupListProfileStore) {
            Preconditions.checkNotNull(chatRoom);
            Preconditions.checkNotNull(chatRoomContent);
            Preconditions.checkNotNull(localFamilyFriendDao);
            Preconditions.checkNotNull(localGroupListProfileStore);
            String receiverName;
            String receiverPic;
            String sendDateTime;
            String previousUserId = CommonHelper.ofString(chatRoom.getUserId()).orElse("");
            // The current user's uid comes from the local user info table and decides whether the
            // notice is the user's own.
            UserInfoSQLiteModel currentUserInfo = new UserInfoDao(WaCareCore.appContext.getApplicationContext()).getUserInfo();
            String previousUserType = CommonHelper.ofString(chatRoom.getUserType()).orElse("");
            Map additionalArgs = (Map) Optional.ofNullable(chatRoomContent).map(ChatMessageModel::getAdditionalBodyArgs).orElse(new HashMap<>());
            NotificationModel notificationModel = new NotificationModel();
            // The additional arguments double as the title map; groupName and lightId are read
            // from them through the notification builder's map helper.
            notificationModel.setTitleMap((Map) Optional.ofNullable(chatRoomContent).map(ChatMessageModel::getAdditionalBodyArgs).orElse(new HashMap<>()));
            notificationModel.setGroupName(app.notification3.NotificationBuilder.getMapString(additionalArgs, "groupId", "groupName"));
            notificationModel.setContent(chatRoomContent);
            notificationModel.setLightId(app.notification3.NotificationBuilder.getMapString(additionalArgs, "lightId", null));
            //判斷發送/接收
            boolean fromOther = !Optional.ofNullable(chatRoomContent).map(ChatMessageModel::getSenderId).orElse("").equals(currentUserInfo.getUid());
            notificationModel.setFromOther(fromOther);
            //顯示內容
            NotificationModel notificationModelForSystemMsg = handleSystemMessage(null, null, null, null, null,
                    null, chatRoomContent.getModule(), notificationModel, chatRoomContent.getEventCode(), WaCareCore.appContext, WaCareCore.getInstance());
            chatRoomContent.setText(CommonHelper.isNotNull(notificationModelForSystemMsg) ?
                    CommonHelper.ofString(Optional.ofNullable(notificationModelForSystemMsg).map(NotificationModel::getNotifyTitle).orElse("") + Optional.ofNullable(notificationModelForSystemMsg).map(NotificationModel::getNotifyContent).orElse("")).orElse(WaCareCore.appContext.getString(R.string.familyChatRoom_textView_messageFromSystem))
                    : WaCareCore.appContext.getString(R.string.familyChatRoom_textView_messageFromSystem));
            switch (previousUserType) {
                case "Personal_Family":
                case "Broadcast_Family":
                    // Family rooms: for the user's own notice the receiver nickname and photo from
                    // the arguments are shown. For others, the sender fields from the arguments
                    // are used when senderNickName is present, else the friend stored under the
                    // room's user id, which must exist or checkNotNull throws. The additional
                    // arguments map must be non-null here.
                    if (chatRoomContent.getSenderId().equals(currentUserInfo.getUid())) {
                        receiverName = chatRoomContent.getAdditionalBodyArgs().containsKey("receiverNickName") ?
                                chatRoomContent.getAdditionalBodyArgs().get("receiverNickName").toString() : "";
                        receiverPic = chatRoomContent.getAdditionalBodyArgs().containsKey("receiverPhotoUrl") ?
                                chatRoomContent.getAdditionalBodyArgs().get("receiverPhotoUrl").toString() : "";
                    } else {
                        if (!chatRoomContent.getAdditionalBodyArgs().containsKey("senderNickName")) {
                            FamilyFriend friend = Preconditions.checkNotNull(localFamilyFriendDao.findById(previousUserId),"chatRoomId:"+previousUserId);
                            receiverName = friend.getNickname();
                            receiverPic = friend.getUserPicUri();
                        } else {
                            receiverName = chatRoomContent.getAdditionalBodyArgs().containsKey("senderNickName") ?
                                    chatRoomContent.getAdditionalBodyArgs().get("senderNickName").toString() : "";
                            receiverPic = chatRoomContent.getAdditionalBodyArgs().containsKey("senderPhotoUrl") ?
                                    chatRoomContent.getAdditionalBodyArgs().get("senderPhotoUrl").toString() : "";
                        }
                    }
                    receiverName = CommonHelper.toSafeString(receiverName);
                    receiverPic = CommonHelper.toSafeString(receiverPic);
                    sendDateTime = chatRoom.getCreateTime();
                    chatRoomContent = fillSenderInfo(chatRoomContent, receiverName, receiverPic, sendDateTime);
                    break;
                case "Broadcast_Pro":
                case "Personal_Pro": {
                    // Pro rooms compare the room content's sender with the client model id and
                    // take the receiver fields for the user's own notice and the sender fields
                    // otherwise; missing entries pass through toSafeString.
                    boolean isCurrentUser = chatRoom.getContent().getSenderId().equals(Optional.ofNullable(WaCareCore.getInstance()).map(WaCareCore::getClientModel).map(WaCareClientModel::getClientID).orElse(""));
                    Map paramArgs = chatRoom.getContent().getAdditionalBodyArgs();
                    receiverName = CommonHelper.toSafeString(isCurrentUser ? paramArgs.get("receiverNickName") : paramArgs.get("senderNickName"));
                    receiverPic = CommonHelper.toSafeString(isCurrentUser ? chatRoom.getContent().getAdditionalBodyArgs().get("receiverPhotoUrl") : chatRoom.getContent().getAdditionalBodyArgs().get("senderPhotoUrl"));
                    sendDateTime = chatRoom.getCreateTime();
                    chatRoomContent = fillSenderInfo(chatRoomContent, receiverName, receiverPic, sendDateTime);
                    break;
                }
                case "Group_Pro":
                case "Group_Family": {
                    // Group rooms use the sender nickname and photo from the arguments only when
                    // both are non-blank, taking the group name from the arguments or from the
                    // stored profile. Otherwise the sender must be a stored family friend and the
                    // group profile must exist; either missing throws.
                    if (CommonHelper.isNotBlank(getAdditionalBodyArg(chatRoomContent, "senderNickName")) &&
                            CommonHelper.isNotBlank(getAdditionalBodyArg(chatRoomContent, "senderPhotoUrl"))) {
                        if (CommonHelper.isNotBlank(getAdditionalBodyArg(chatRoomContent, "groupName"))) {
                            chatRoomContent = setGroupNameAndTitle(chatRoomContent, getAdditionalBodyArg(chatRoomContent, "groupName"));
                        } else {
                            GroupListProfile groupListProfile = localGroupListProfileStore.findProfile(previousUserId);
                            Preconditions.checkNotNull(groupListProfile);
                            chatRoomContent = applyGroupProfile(chatRoomContent, groupListProfile, localGroupListProfileStore);
                        }
                        receiverName = getAdditionalBodyArg(chatRoomContent, "senderNickName");
                        receiverPic = getAdditionalBodyArg(chatRoomContent, "senderPhotoUrl");
                    } else {
                        FamilyFriend familyFriend = Preconditions.checkNotNull(localFamilyFriendDao.findById(chatRoomContent.getSenderId()));

                        GroupListProfile groupListProfile = localGroupListProfileStore.findProfile(previousUserId);
                        Preconditions.checkNotNull(groupListProfile);
                        chatRoomContent = applyGroupProfile(chatRoomContent, groupListProfile, localGroupListProfileStore);

                        receiverName = CommonHelper.toSafeString(familyFriend.getNickname());
                        receiverPic = CommonHelper.toSafeString(familyFriend.getUserPicUri());
                    }
                    sendDateTime = chatRoom.getCreateTime();
                    chatRoomContent = fillSenderInfo(chatRoomContent, receiverName, receiverPic, sendDateTime);
                    break;
                }
                default:
                    throw new IllegalArgumentException(previousUserType);
            }
            // Reached only when a user type matched; the room is saved with the rebuilt content.
            storeChatRoomContent(chatRoom, chatRoomContent, "A");
        }

        private static void storeOutgoingMessage(@NotNull ChatRoom chatRoom, @NotNull ChatMessageModel chatRoomContent, @NotNull String previousUserId, @NotNull FamilyFriendDao localFamilyFriendDao, @NotNull ExpertDao localExpertDao, @NotNull GroupProfileStore localGroupListProfileStore) {
            // Decrypts and stores an encrypted chat record by user type, switching to a server
            // fetch when local keys or peer details are missing; in that case saving happens later
            // in the observer and this method returns at once. An unknown user type throws
            // IllegalArgumentException.
            Preconditions.checkNotNull(chatRoom);
            Preconditions.checkNotNull(chatRoomContent);
            Preconditions.checkNotNull(localFamilyFriendDao);
            Preconditions.checkNotNull(localExpertDao);
            Preconditions.checkNotNull(localGroupListProfileStore);
            String previousChatRoomMsgType = CommonHelper.ofString(chatRoom.getMsgType()).orElse("sysNotice");
            String previousUserType = CommonHelper.ofString(chatRoom.getUserType()).orElse("");
            String previousUserId__noCheckUserType = CommonHelper.ofString(chatRoom.getUserId()).orElse("");
            EncryptModel encryptModel = chatRoom.getContent().getEncryptModel();
            switch (previousUserType) {
                case "Personal_Pro": {
                    // The expert is loaded by the room's user id or created empty, and its consult
                    // id is always set to that id, which fetchStrangerInfoAndKeyPair uses as its
                    // target.
                    Expert experts = Optional.ofNullable(localExpertDao.findById(previousUserId__noCheckUserType)).orElse(new Expert());
                    experts.setConsultId(previousUserId__noCheckUserType);
                    UserInfoSQLiteModel currentUserInfo = new UserInfoDao(WaCareCore.getAppContext()).getUserInfo();
                    //判斷發送/接收
                    boolean isSendByOthers = CommonHelper.toSafeString(chatRoom.getSenderId()).equals(currentUserInfo.getUid());
                    String myPrivateRsaKey = isSendByOthers ?
                            currentUserInfo.getMyPublicEccKey()
                            : Optional.ofNullable(experts).map(Expert::getFamilyPublicEccKey).orElse(null);

                    Preconditions.checkNotNull(experts);
                    Preconditions.checkNotNull(currentUserInfo);
                    // A blank key or an expert with no consult name triggers the fetch, which
                    // saves the expert and then stores the record.
                    if (CommonHelper.isBlank(myPrivateRsaKey) || CommonHelper.isBlank(experts.getConsultName())) {
                        fetchStrangerInfoAndKeyPair(currentUserInfo.getUid(), experts.getConsultId(), "Personal_Pro", chatRoom, chatRoomContent, encryptModel, experts, localExpertDao, null, null, isSendByOthers, myPrivateRsaKey);
                        return;
                    }
                    storeExpertMessage(chatRoom, chatRoomContent, encryptModel, myPrivateRsaKey, experts);
                    break;
                }
                case "Personal_Family": {
                    // Sender and receiver friends are looked up by the content's ids, which
                    // handleChatRoomMessage copied from the room; a null id falls back to the
                    // room's user id.
                    FamilyFriend familyFriend = localFamilyFriendDao.findById(Optional.ofNullable(chatRoomContent).map(ChatMessageModel::getSenderId).orElse(previousUserId__noCheckUserType));
                    FamilyFriend familyFriend_receiver = localFamilyFriendDao.findById(Optional.ofNullable(chatRoomContent).map(ChatMessageModel::getReceiverId).orElse(previousUserId__noCheckUserType));

                    UserInfoSQLiteModel myInfo = new UserInfoDao(WaCareCore.getAppContext()).getUserInfo();

                    // As in the Pro branch, isSendByOthers is true when the current user sent the
                    // record and selects the user's own public ECC key; otherwise the sender
                    // friend's stored key is used.
                    boolean isSendByOthers = CommonHelper.toSafeString(chatRoom.getSenderId()).equals(myInfo.getUid());

                    String myPrivateRsaKey = isSendByOthers ?
                            myInfo.getMyPublicEccKey()
                            : Optional.ofNullable(familyFriend).map(FamilyFriend::getFamilyPublicEccKey).orElse(null);

                    // A blank key or an unknown receiver sends the room's user id to
                    // fetchStrangerInfoAndKeyPair together with a new FamilyFriend, which is
                    // filled and inserted there.
                    if (CommonHelper.isBlank(myPrivateRsaKey) || familyFriend_receiver==null) {
                        fetchStrangerInfoAndKeyPair(myInfo.getUid(), previousUserId__noCheckUserType, "Personal_Family", chatRoom, null, encryptModel, null, null, localFamilyFriendDao, new FamilyFriend(), isSendByOthers, myPrivateRsaKey);
                        return;
                    }

                    String receiverName_1;
                    String receiverPic_1;
                    String sendDateTime_1;
                    //解密自己有私鑰 存入sqlite
                    ChatMessageModel cm = decryptAndVerifyMessage(encryptModel, myPrivateRsaKey, localFamilyFriendDao);
                    // decryptAndVerifyMessage throws DecryptionErrorException through SneakyThrows
                    // and nothing here catches it, so a bad record propagates to the caller of
                    // handleChatRoomMessage.
                    cm = withFriend(cm, familyFriend);

                    // When the current user sent the record the receiver friend's name and picture
                    // are shown, otherwise the sender friend's. The sender friend is non-null
                    // whenever it is used, since a null one gives a null key and takes the fetch
                    // path above.
                    if (isSendByOthers) {
                        //指定對象 是否是我
                        receiverName_1 = familyFriend_receiver.getNickname();
                        receiverPic_1 = familyFriend_receiver.getUserPicUri();
                    } else {
                        receiverName_1 = familyFriend.getNickname();
                        receiverPic_1 = familyFriend.getUserPicUri();
                    }
                    receiverName_1 = CommonHelper.toSafeString(receiverName_1);
                    receiverPic_1 = CommonHelper.toSafeString(receiverPic_1);
                    sendDateTime_1 = chatRoom.getCreateTime();

                    cm = fillSenderInfo(cm, receiverName_1, receiverPic_1, sendDateTime_1);

                    //解密表示他有私鑰 存入sqlite
                    storeChatRoomContent(chatRoom, cm, "B");
                    break;
                }
                case "Group_Pro":
                case "Group_Family": {
                    // The group profile stored under the room's user id must exist or checkNotNull
                    // throws. If its public ECC key or private RSA key is blank, the keys are
                    // fetched and the record is saved afterwards.
                    GroupListProfile groupListProfile = localGroupListProfileStore.findProfile(previousUserId__noCheckUserType);
                    Preconditions.checkNotNull(groupListProfile);
                    if (CommonHelper.isBlank(groupListProfile.getGroupPublicEccKey()) || CommonHelper.isBlank(groupListProfile.getGroupPrivateRsaKey())) {
                        fetchGroupKeyAndPairs(previousUserId__noCheckUserType, localGroupListProfileStore, WaCareCore.getInstance(), chatRoom, chatRoomContent, encryptModel, groupListProfile);
                        return;
                    }
                    storeGroupMessage(chatRoom, chatRoomContent, encryptModel, groupListProfile.getGroupPublicEccKey(), groupListProfile.getGroupPrivateRsaKey(), groupListProfile, localGroupListProfileStore);
                    break;
                }
                default:
                    throw new IllegalArgumentException(previousUserType);
            }

        }


        /**
         * Returns the content unchanged; the expert is not read.
         */
        public static ChatMessageModel withExpert(@NotNull ChatMessageModel chatRoomContent, @NotNull Expert experts) {
            return chatRoomContent;
        }

        /**
         * Returns the content unchanged; the friend is not read.
         */
        public static ChatMessageModel withFriend(@NotNull ChatMessageModel chatRoomContent, @NotNull FamilyFriend info) {
            return chatRoomContent;
        }

        /**
         * True for zero and negatives: 0 gives true, 1 gives false.
         */
        public static Boolean isNonPositive(int value) {
            return value <= 0;
        }

        /**
         * Finds the stored family friend whose id equals the chat room info's user id, or null.
         */
        private static FamilyFriend findFriend(ChatRoomInfo d, FamilyFriendDao familyFriendDao) {
            return familyFriendDao.findById(d.getUserId());
        }

        /**
         * Finds the stored expert whose id equals the chat room info's user id, or null.
         */
        private static Expert findExpert(ChatRoomInfo d, ExpertDao expertDao) {
            return expertDao.findById(d.getUserId());
        }

        /**
         * Sets the content on the room object and inserts it through the room DAO. The content is
         * set before the DAO check, so the caller's room object carries it even when no DAO is
         * available and nothing is written.
         */
        private static void storeChatRoomContent(@NotNull ChatRoom chatRoom, @NotNull ChatMessageModel cm, String from) {
            chatRoom.setContent(cm);
            ChatDataBase db = ChatDataBase.getInstance(WaCareCore.getAppContext());
            ChatRoomDao chatRoomDao = db.chatRoomDao();
            if (CommonHelper.isNotNull(chatRoomDao)) {
                chatRoomDao.insertAll(chatRoom);
            }
        }

        /**
         * A null group name goes through toSafeString; the title type is set to 10001 as in
         * applyGroupProfile.
         */
        private static ChatMessageModel setGroupNameAndTitle(@NotNull ChatMessageModel chatRoomContent, @NotNull String groupName) {
            chatRoomContent.setGroupName(CommonHelper.toSafeString(groupName));
            chatRoomContent.setExpertTitleType("10001");
            return chatRoomContent;
        }

        /**
         * 儲存聊天室對象資訊至 SQLite
         * @param chatRoomInfo
         */
        public static void storeChatRoomInfo(ChatRoomInfo chatRoomInfo) {
            // Saves the peer of a chat room locally. A blank user id returns before anything is
            // written, and a blank user type matches no case.
            String userType = CommonHelper.isBlank(chatRoomInfo.getUserType()) ? "" : chatRoomInfo.getUserType();
            if (CommonHelper.isBlank(chatRoomInfo.getUserId())) return;
            switch (userType) {
                case "Personal_Family":
                    FamilyFriendDataBase familyFriendDataBase = FamilyFriendDataBase.getInstance(WaCareCore.getAppContext());
                    FamilyFriendDao familyFriendDao = familyFriendDataBase.getFamilyFriendDao();
                    // An existing friend with this id is updated, otherwise a new one is created;
                    // keys are copied only when key pairs are present, so an update without them
                    // keeps the old keys. The view type is set to 4.
                    FamilyFriend familyFriend = Optional.ofNullable(familyFriendDao).map(d -> findFriend(chatRoomInfo, d)).orElse(new FamilyFriend());

                    familyFriend.setFamilyId(CommonHelper.toSafeString(chatRoomInfo.getUserId()));
                    if (CommonHelper.isNotNull(chatRoomInfo.getUserKeyPairs())) {
                        familyFriend.setFamilyPublicEccKey(CommonHelper.toSafeString(chatRoomInfo.getUserKeyPairs().getPublicEcc()));
                        familyFriend.setFamilyPublicRsaKey(CommonHelper.toSafeString(chatRoomInfo.getUserKeyPairs().getPublicRsa()));
                    }
                    familyFriend.setNickname(CommonHelper.toSafeString(chatRoomInfo.getUserName()));
                    familyFriend.setUserPicUri(CommonHelper.toSafeString(chatRoomInfo.getUserPicUri()));
                    familyFriend.setViewType(4);

                    familyFriendDao.insert(familyFriend);
                    break;
                case "Personal_Pro":
                    ExpertDataBase expertDataBase = ExpertDataBase.getInstance(WaCareCore.getAppContext());

                    ExpertDao expertDao = expertDataBase.getExpertCategoryDao();
                    Expert expert = Optional.ofNullable(expertDao).map(d -> findExpert(chatRoomInfo, d)).orElse(new Expert());
                    List<String> categoryIds = new ArrayList<>();
                    // CategoryIds in extraInfo is parsed as a JSON string list and its first entry
                    // becomes the expert's category; without extraInfo the stored category is
                    // kept.
                    if (CommonHelper.isNotEmptyMap(chatRoomInfo.getExtraInfo()))
                        categoryIds = new Gson().fromJson(String.valueOf(chatRoomInfo.getExtraInfo().get("CategoryIds")), new TypeToken<List<String>>() {
                        }.getType());

                    expert.setConsultIdNotNull(CommonHelper.toSafeString(chatRoomInfo.getUserId()));
                    if (CommonHelper.isNotNull(chatRoomInfo.getUserKeyPairs())) {
                        expert.setFamilyPublicEccKey(CommonHelper.toSafeString(chatRoomInfo.getUserKeyPairs().getPublicEcc()));
                        expert.setFamilyPublicRsaKey(CommonHelper.toSafeString(chatRoomInfo.getUserKeyPairs().getPublicRsa()));
                    }
                    if (CommonHelper.isNotEmptyCollection(categoryIds) && categoryIds.size() > 0)
                        expert.setCategoryIdNotNull(categoryIds.get(0));
                    expert.setConsultName(CommonHelper.toSafeString(chatRoomInfo.getUserName()));
                    expert.setConsultPic(CommonHelper.toSafeString(chatRoomInfo.getUserPicUri()));

                    new CommonHelper().logMessage("===ModelUtil", "storeSingleChatRoomInfoInSQLite expert:" + new Gson().toJson(expert), 2);
                    expertDao.insertExperts(expert);
                    break;
                // Group rooms write nothing here, and unmatched user types also fall through
                // without writing.
                case "Group_Family":
                case "Group_Pro":
                    break;
            }
        }
    }
}
