/*
 * Drives a screen that shows a health-news feed and, for the selected item, the inviting friend's
 * health data with recommended articles and experts, and lets the user message or call that
 * friend. Loading runs as a chain of asynchronous callbacks: release fetches the news,
 * onHomeHealthNews selects an item, onHealthNewsList stores its data, checkFriendInfo resolves the
 * friend locally or from the server, and onHealthArticles merges articles into that data before
 * handing it to the view. friendId, taiDataList and currentFriend are shared state set along this
 * chain, so messaging and calling need an item to have been selected first.
 */
package com.selvedex.wacare.Home.HomeHealthNews;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import app.net.NetworkUtil;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Family.Model.FamilyAddFriendNewFriendInfo;
import com.selvedex.wacare.Family.Model.GetRsaKeyModel;
import com.selvedex.wacare.Family.Model.ICTaiModel;
import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.Family.Model.NotificationModel;
import com.selvedex.wacare.Family.Model.StartCallModel;
import com.selvedex.wacare.Family.Model.TaiDataResultModel;
import com.selvedex.wacare.Home.Model.HealthArticleWithExpertView;
import com.selvedex.wacare.Home.Model.HomeHealthNewsModel;
import com.selvedex.wacare.Home.Model.RecommendRequestModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.family2.FamilyFriendView;

import app.display2.LightSummaryDao;
import app.display2.UserInfoDao;

import app.family3.ChatRoomUtil;

import app.consult.call.CallIntentBuilder;

import app.db.friend.FamilyFriendDao;
import util.Optional;
import stream.ListStream;

public class HomeHealthNewsPresenter implements HomeHealthNewsApi.HomeHealthNewsCallback {
    private FamilyFriendView view;
    private HomeHealthNewsApi interactor;
    private Context context;
    private FamilyFriendDao familyFriendDao;
    private String friendId;
    private WaCareCore app;
    /**
     * Stays null until a non-empty news payload arrives, and selectNews does nothing while it is
     * null.
     */
    private List<HomeHealthNewsModel.HealthNewsModel> healthNewsList = null;
    private int startPosition;
    private FamilyFriend currentFriend;
    private Map<String, LightSummaryModel> lightSummaryMap;
    /**
     * Replaced wholesale by each non-empty onHealthNewsList payload; the article callback then
     * mutates these same entries in place.
     */
    private List<TaiDataResultModel<ICTaiModel>> taiDataList;
    private int newsIndex = 0;
    /**
     * Rebuilt on every sendWithKeys call and read later by onMessageKeys, so the asynchronous key
     * reply fills whichever model the latest send created.
     */
    private GetRsaKeyModel rsaKeyModel = null;
    private final String chatRoomType ="chatRoom" ,
            messageType = "OneToOneMessage";


    HomeHealthNewsPresenter(FamilyFriendView view, HomeHealthNewsApi interactor, Context context, int index) {
        this.view = view;
        this.interactor = interactor;
        this.context = context;
        this.startPosition = index;
        // The cast requires the application context to be a WaCareCore, or construction fails.
        this.app = (WaCareCore) context.getApplicationContext();
        this.familyFriendDao = FamilyFriendDataBase.getInstance(this.context.getApplicationContext()).getFamilyFriendDao();
        this.lightSummaryMap = new HashMap<>();
        this.taiDataList = new ArrayList<>();
        currentFriend = new FamilyFriend();
        // Light summaries are read synchronously from the local database during construction,
        // before any network request.
        loadLightSummaries();
    }

    /**
     * Messages go only to friends stored locally; an unknown receiver returns silently and nothing
     * is sent. The sender's own keys always come from the local user record, while the receiver's
     * keys come from the friend row if an RSA key is stored there, or otherwise from the server
     * via onMessageKeys.
     */
    private void sendWithKeys(String receiverId, NotificationModel notificationModel) {
        FamilyFriend friend = familyFriendDao.findById(receiverId);
        rsaKeyModel = new GetRsaKeyModel();
        if (friend == null) {
            return;
        }
        UserInfoSQLiteModel sqLiteModel = new UserInfoDao(context.getApplicationContext()).getUserInfo();
        rsaKeyModel.setMyPublicRsaKey(sqLiteModel.getMyPublicRsaKey());
        rsaKeyModel.setMyPublicEccKey(sqLiteModel.getMyPublicEccKey());
        rsaKeyModel.setMyPrivateEccKey(sqLiteModel.getMyPrivateEccKey());

        if (!app.isNotEmpty(friend.getFamilyPublicRsaKey())) {
            interactor.getSendMessageKey(this, receiverId, app, context, notificationModel);
        } else {
            rsaKeyModel.setOtherPublicEccKey(friend.getFamilyPublicEccKey());
            rsaKeyModel.setOtherPublicRsaKey(friend.getFamilyPublicRsaKey());
            sendNotification(notificationModel);
        }
    }

    private void requestInviterData(List<String> inviterIdList, String time, String state, String culture) {
        interactor.getHealthNewsList(this, inviterIdList, time, state, culture);
    }

    private void loadLightSummaries(){
        List<LightSummaryModel> list = new LightSummaryDao(context.getApplicationContext()).loadAll();
        for(LightSummaryModel model: list){
            // When several rows share a light type, the first one loaded is kept and later ones
            // are ignored.
            if(!lightSummaryMap.containsKey(model.getLightType())){
                lightSummaryMap.put(model.getLightType(),model);
            }
        }
    }

    private void checkFriendInfo(){
        // A friend missing locally, or lacking a picture or nickname, is fetched from the server
        // and continues through onUserInfo. Otherwise the status-ball fields are cleared and
        // recommendations are requested directly.
        currentFriend = familyFriendDao.findById(friendId);
        if(currentFriend == null || !app.isNotEmpty(currentFriend.getUserPicUri()) || !app.isNotEmpty(currentFriend.getNickname())|| taiDataList == null){
            interactor.getUserInfo(this,friendId);
        }else {
            currentFriend.setStatusBallModelList(null);
            currentFriend.setStatusBallObject(null);
            requestRecommendations();
        }
    }

    private void requestRecommendations(){
        Map<String,Integer> request = new HashMap<>();
        // Requested article count per data type and its examination variant
        ListStream.of(taiDataList).forEach(taiDataResultModel -> {
            String dataType = Optional.ofNullable(taiDataResultModel.getDataType()).orElse("");
            if(CommonHelper.isNotBlank(dataType)) {
                String lightType = dataType + "_examination";

                if(!request.containsKey(dataType))
                    if(dataType.contains("Caregiver"))
                        request.put(dataType,1);
                    else
                        request.put(dataType,5);

                if(!request.containsKey(lightType))
                    if(!lightType.contains("Caregiver"))
                        request.put(lightType,1);
            }
        });
        interactor.getHealthArticle(this, RecommendRequestModel.builder().articleTypeAmount(request).locale(app.getLocaleCode()).maximum(1).minimum(0).build());
    }

    private void sendNotification(NotificationModel notificationModel) {
        new ChatRoomUtil().sendMessage(context,notificationModel,friendId, "Message", messageType, "Personal_Family",rsaKeyModel.getOtherPublicRsaKey(),rsaKeyModel.getMyPublicRsaKey(),rsaKeyModel.getGroupPrivateEccKey());
    }

    @Override
    public void onHomeHealthNews(HttpResult<List<HomeHealthNewsModel.HealthNewsModel>> result) {
        // An empty or null payload leaves the state unchanged and shows nothing.
        if (result.getPayLoad() != null && CommonHelper.isNotEmptyCollection(result.getPayLoad())) {
            healthNewsList = result.getPayLoad();
            selectNews(startPosition);
            view.showHealthNews(result.getPayLoad());
        }
    }

    @Override
    public void onUserInfo(HttpResult<FamilyAddFriendNewFriendInfo> result) {
        // The friend built here comes only from the server reply and is not written to the local
        // database.
        if(result.getPayLoad()!=null && result.getPayLoad().getUserInfo()!=null && taiDataList!=null) {
            currentFriend = new FamilyFriend();
            currentFriend.setFamilyId(result.getPayLoad().getUserInfo().getUserId());
            currentFriend.setNickname(result.getPayLoad().getUserInfo().getUserNickName());
            currentFriend.setUserPicUri(result.getPayLoad().getUserInfo().getUserPicUri());
            requestRecommendations();
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        String errorString = new NetworkUtil().getOfflineMessage(context,disposable);
        if(app.isNotEmpty(errorString))
            view.showMessage(errorString);
    }

    @Override
    public void onMessageKeys(HttpResult<ArrayList<GetRsaKeyModel>> result, NotificationModel notificationModel, String receiverId) {
        // Only the first key set in the reply is used. Storing it on the friend row means the next
        // send to this receiver takes the stored-key path in sendWithKeys. A failed or empty reply
        // drops the message without any notice.
        if (result.getStatusCode() > 0) {
            if (CommonHelper.isNotEmptyCollection(result.getPayLoad())) {
                GetRsaKeyModel getServerKeyResult = result.getPayLoad().get(0);

                String otherPublicRsaKey = getServerKeyResult.getPublicRsa();
                String otherPublicEccKey = getServerKeyResult.getPublicEcc();
                rsaKeyModel.setOtherPublicRsaKey(otherPublicRsaKey);
                rsaKeyModel.setOtherPublicEccKey(otherPublicEccKey);

                FamilyFriendDataBase.getInstance(context.getApplicationContext()).getFamilyFriendDao()
                        .updateDetails(receiverId, getServerKeyResult.getPrivateRsa(), getServerKeyResult.getPublicRsa(), getServerKeyResult.getPublicEcc(), getServerKeyResult.getPrivateEcc());

                sendNotification(notificationModel);
            }
        }
    }

    @Override
    public void onApiError(Throwable e, String result) {
        new CommonHelper().logMessage("HomeHealthNewsPresenter", result + " onError:" + e.toString(), 4);
    }

    @Override
    public void onHealthNewsList(HttpResult<List<TaiDataResultModel<ICTaiModel>>> result) {
        // An empty payload ends the chain, so recommendations are never requested and the earlier
        // tai data stays.
        if(CommonHelper.isNotEmptyCollection(result.getPayLoad())){
            taiDataList = null;
            taiDataList = (result.getPayLoad());
            checkFriendInfo();
        }
    }

    @Override
    public void onStartCall(HttpResult<StartCallModel> result, String callerId) {
        if (result.getStatusCode() > 0) {
            Intent i = new Intent();
            CallModel callModel = new CallModel();
            callModel.setCallerId(app.getClientModel().getClientID());
            // The callerId argument becomes the callee, while the local client becomes the caller.
            callModel.setCalleeId(callerId);
            callModel.setEventCode(2);
            callModel.setRoomId(result.getPayLoad().getRoomId());
            callModel.setRoomServer(result.getPayLoad().getRoomServer());
            callModel.setModule("message");
            new CallIntentBuilder(context, i).startCall(false, false, 0, callModel);
        }
    }

    @Override
    public void onHealthArticles(HttpResult<Map<String, HealthArticleWithExpertView>> result) {
        // The view is refreshed even when no articles came back; entries then keep whatever
        // article lists they already had.
        if(CommonHelper.isNotEmptyMap(result.getPayLoad())) {
            Map<String, HealthArticleWithExpertView> healthArticleList = result.getPayLoad();
            ListStream.of(taiDataList).forEach(taiDataResultModel -> fillArticles(healthArticleList, taiDataResultModel));
        }
        view.showTaiData(taiDataList, currentFriend);
    }

    /**
     * Replaces the entry's article and expert lists with the merged results for its data type
     * followed by its examination type. A type missing from the map contributes nothing, so a
     * non-blank type with no matches ends up with empty lists, while a blank type leaves the entry
     * untouched.
     */
    private static void fillArticles(Map<String,HealthArticleWithExpertView> healthArticleList, TaiDataResultModel taiDataResultModel){
        final String dataType = Optional.ofNullable(taiDataResultModel.getDataType()).orElse("");
        final List articles = new ArrayList<>();
        final List experts = new ArrayList<>();
        if(CommonHelper.isNotBlank(dataType)) {
            final String lightType = dataType + "_examination";

            if (healthArticleList.containsKey(dataType)) {
                articles.addAll(Optional.ofNullable(healthArticleList.get(dataType)).map(HealthArticleWithExpertView::getHealthArticleModel).orElse(new ArrayList<>()));
                experts.addAll(Optional.ofNullable(healthArticleList.get(dataType)).map(HealthArticleWithExpertView::getRecommendExpertModel).orElse(new ArrayList<>()));
            }
            if (healthArticleList.containsKey(lightType)) {
                articles.addAll(Optional.ofNullable(healthArticleList.get(lightType)).map(HealthArticleWithExpertView::getHealthArticleModel).orElse(new ArrayList<>()));
                experts.addAll(Optional.ofNullable(healthArticleList.get(lightType)).map(HealthArticleWithExpertView::getRecommendExpertModel).orElse(new ArrayList<>()));
            }
            taiDataResultModel.setHealthArticleModel(articles);
            taiDataResultModel.setRecommendExpertModel(experts);
        }
    }

    List<TaiDataResultModel<ICTaiModel>> getTaiDataList() {
        return taiDataList;
    }

    int getIndex() {
        return newsIndex;
    }

    int getPosition() {
        return startPosition;
    }

    /**
     * Resets the sub-index to 0 and, if the index is within the loaded list, makes that item's
     * inviter the current friend and requests their data. An index past the end, or a list that is
     * not loaded yet, changes only the sub-index.
     */
    void selectNews(int index) {
        newsIndex = 0;
        if(healthNewsList!=null && healthNewsList.size() > index) {
            List<String> inviterIdList = new ArrayList<>();
            friendId = healthNewsList.get(index).getInviterId();
            inviterIdList.add(friendId);
            requestInviterData(inviterIdList, healthNewsList.get(index).getCreateTime(), app.getLanguageCode(), app.getCountryCode());
        }
    }

    void release(){
        // Starts the whole load chain by fetching the news feed.
        interactor.getHomeHealthNews(this);
    }

    void hideKeyboard(IBinder windowToken) {
        if (windowToken != null) {
            InputMethodManager inputManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // friendId must already be set by selectNews, or this comparison throws; the keyboard
            // is hidden only when the selected item's inviter is the local client.
            if (inputManager != null && friendId.equals(app.getClientModel().getClientID())) {
                inputManager
                        .hideSoftInputFromWindow(windowToken,
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    void sendMessage(EditText messageView) {
        // Messages to oneself are ignored. friendId must have been set by selectNews before this
        // call.
        if (!friendId.equals(app.getClientModel().getClientID())) {
            ChatMessageModel chatMessageModel = new ChatMessageModel
                    (app.getClientModel().getClientID(),
                            messageView.getText().toString(),
                            app.getClientModel().getClientName(),
                            app.getClientModel().getUserPicUri(),
                            null,
                            null,
                            WaCareCore.getFormattedNow("yyyy-MM-dd HH:mm:ss"),
                            Integer.valueOf(1),
                            CommonHelper.currentTimeToken(),
                            "Sending");
            app.getUtcNow();
            NotificationModel notificationModel = new NotificationModel(chatMessageModel);
            sendWithKeys(friendId, notificationModel);
            // The input is cleared and the toast is shown as soon as the send is handed off,
            // before any asynchronous key fetch finishes, so the toast does not confirm delivery.
            messageView.setText("");
            Toast.makeText(context, context.getString(R.string.homeHealthNews_TextView_sendMessage), Toast.LENGTH_SHORT).show();
        }
    }

    void openChat(){
        // Calls are started only toward another user; the reply arrives in onStartCall, which
        // launches the call screen.
        if (!friendId.equals(app.getClientModel().getClientID())) {
            String callerId = app.getClientModel().getClientID();
            interactor.startPhoneCall(this, callerId, friendId, context);
        }
    }

    void setIndex(int pos){
        newsIndex = pos;
    }

}
