/*
 * Runs a paged list of emotions. Load methods ask an EmotionRepository for rows and pass this
 * presenter as the callback. The callbacks parse the JSON payload into EmotionModel lists for an
 * EmotionListView. Each accepted response stores the "paging.next" and "paging.previous" strings,
 * and those two cursors decide whether later loadNextPage or loadPreviousPage calls send any
 * request. All three load methods share the isGetApi flag, and none of the callbacks here reset
 * it.
 */
package com.selvedex.wacare.Family.MyEmotion;

import android.content.Context;

import app.emotion2.EmotionListView;
import app.net.NetworkUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.EmotionModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

import util.Optional;

/**
 * Lombok generates getters for every field, including getRowPage used by the load methods, plus
 * equals, hashCode and toString. FieldDefaults makes any field without its own modifier private.
 */
@Getter
@EqualsAndHashCode
@ToString
@FieldDefaults(level = AccessLevel.PRIVATE)
public class MyEmotionPresenter implements EmotionRepository.EmotionCallback {

    private String TAG = "MyEmotionPresenter";

    //view
    private EmotionListView viewListener;

    private EmotionRepository itemsInteractor;

    private Context mContext;
    private WaCareCore waCareCore;

    private Gson gson;

    /**
     * Page size sent with every request, read through the generated getRowPage.
     */
    private final int rowPage = 10;
    /**
     * Cursors copied from the last accepted response. An empty string means there is no page in
     * that direction, so the matching load method returns without a request.
     */
    private String next = "";
    private String previous = "";

    /**
     * The page loaders skip their request while this is true. Apart from the generated setter,
     * only the empty-myId branch of loadPreviousPage sets it back to false.
     */
    @Setter private boolean isGetApi = false;
    private List<EmotionModel> emotionModelList;

    private UserInfoModel userInfoModel;

    /**
     * The context's application object must be a WaCareCore, or the cast throws
     * ClassCastException. A null user info is replaced by a new UserInfoModel, so later getUserId
     * calls always have an object to read.
     */
    MyEmotionPresenter(EmotionListView _viewListener, EmotionRepository _itemsInteractor, Context _Context, UserInfoModel _userInfoModel) {
        this.viewListener = _viewListener;
        this.itemsInteractor = _itemsInteractor;
        this.mContext = _Context;
        this.waCareCore = (WaCareCore) _Context.getApplicationContext();
        this.userInfoModel = Optional.ofNullable(_userInfoModel).orElse(new UserInfoModel());
        this.gson = new Gson();
    }

    // [START EmotionCallback]
    @Override
    public void onBeforeLoaded(HttpResult<JsonObject> _httpResult) {
        // Only status code 1 with a payload and a non-empty data array is used. Any other response
        // leaves both cursors and the view unchanged.
        if (_httpResult.getStatusCode() == 1) {
            if (_httpResult.getPayLoad() != null) {
                if (_httpResult.getPayLoad().getAsJsonArray("data").size() > 0) {
                    // A missing paging object or key resets the cursor to empty. For example, if
                    // paging holds only next "abc", next becomes "abc" and previous becomes "", so
                    // loadPreviousPage then returns early.
                    if (_httpResult.getPayLoad().has("paging") && _httpResult.getPayLoad().getAsJsonObject("paging").has("next")) {
                        next = _httpResult.getPayLoad().getAsJsonObject("paging").get("next").getAsString();
                    }else{
                        next = "";
                    }

                    if (_httpResult.getPayLoad().has("paging") && _httpResult.getPayLoad().getAsJsonObject("paging").has("previous")) {
                        previous = _httpResult.getPayLoad().getAsJsonObject("paging").get("previous").getAsString();
                    }else{
                        previous = "";
                    }

                    // The anonymous TypeToken subclass keeps the generic List<EmotionModel> type,
                    // which erasure would lose, so Gson builds EmotionModel elements.
                    Type emotionType = new TypeToken<List<EmotionModel>>() {}.getType();
                    this.emotionModelList = gson.fromJson(_httpResult.getPayLoad().get("data"), emotionType);

                    viewListener.appendEmotions(emotionModelList);
                }
            }
        }
    }

    @Override
    public void onFailed(Throwable _throwable, String s) {
        new CommonHelper().logMessage(TAG, s + " onError:" + _throwable.toString(), 4);
        // Every failure, whichever request it came from, ends with the empty view.
        viewListener.showEmpty();
    }

    @Override
    public void onAfterLoaded(HttpResult<JsonObject> _httpResult) {
        // Same checks and parsing as onBeforeLoaded. Only the view call differs: showRefreshed
        // instead of appendEmotions.
        if (_httpResult.getStatusCode() == 1) {
            if (_httpResult.getPayLoad() != null) {
                if (_httpResult.getPayLoad().getAsJsonArray("data").size() > 0) {

                    if (_httpResult.getPayLoad().has("paging") && _httpResult.getPayLoad().getAsJsonObject("paging").has("next")) {
                        next = _httpResult.getPayLoad().getAsJsonObject("paging").get("next").getAsString();
                    }else{
                        next = "";
                    }

                    if (_httpResult.getPayLoad().has("paging") && _httpResult.getPayLoad().getAsJsonObject("paging").has("previous")) {
                        previous = _httpResult.getPayLoad().getAsJsonObject("paging").get("previous").getAsString();
                    }else{
                        previous = "";
                    }

                    Type emotionType = new TypeToken<List<EmotionModel>>() {}.getType();
                    this.emotionModelList = gson.fromJson(_httpResult.getPayLoad().get("data"), emotionType);

                    viewListener.showRefreshed(emotionModelList);

                }
            }
        }
    }

    @Override
    public void onSubscribed(Disposable _disposable) {
        // An empty message is ignored, so only non-empty offline text reaches showError.
        String netMessage = new NetworkUtil().getOfflineMessage(mContext, _disposable);
        if (waCareCore.isNotEmpty(netMessage)) {
            viewListener.showError(netMessage);
        }
    }

    @Override
    public void onListLoaded(HttpResult<JsonObject> _httpResult) {
        // Looser than the two paged callbacks: any positive status is accepted and an empty data
        // array is not skipped, so showEmotions can receive an empty list.
        if (_httpResult.getStatusCode() > 0 && _httpResult.getPayLoad()!=null) {
            if (_httpResult.getPayLoad().has("paging") && _httpResult.getPayLoad().getAsJsonObject("paging").has("next")) {
                next = _httpResult.getPayLoad().getAsJsonObject("paging").get("next").getAsString();
            } else {
                next = "";
            }
            if (_httpResult.getPayLoad().has("paging") && _httpResult.getPayLoad().getAsJsonObject("paging").has("previous")) {
                previous = _httpResult.getPayLoad().getAsJsonObject("paging").get("previous").getAsString();
            } else {
                previous = "";
            }
            Type emotionType = new TypeToken<List<EmotionModel>>() {
            }.getType();
            this.emotionModelList = gson.fromJson(_httpResult.getPayLoad().get("data"), emotionType);

            viewListener.showEmotions(emotionModelList);

        }
    }
    // [END EmotionCallback]

    void loadNextPage(String filter, String myId) {
        // With no next cursor nothing is requested, and isGetApi is left untouched.
        if (waCareCore.isEmptyString(next)) {
            return;
        }
        // A call made while a request is marked in flight is dropped, not queued.
        if(isGetApi){
            return;
        }else{
            isGetApi = true;
        }
        itemsInteractor.loadAfterEmotions(this, userInfoModel.getUserId(), getRowPage(), filter, myId);
    }

    void loadPreviousPage(String filter, String myId) {
        if (waCareCore.isEmptyString(previous)) {
            return;
        }
        if(isGetApi){
            return;
        }else{
            isGetApi = true;
        }
        // Without myId no request is sent, so the flag is cleared and the loading indicator hidden
        // here, because no response will arrive.
        if(waCareCore.isEmptyString(myId)){
            isGetApi = false;
            viewListener.hideLoading();
        }
        else{
            itemsInteractor.loadBeforeEmotions(this, userInfoModel.getUserId(), getRowPage(), filter, myId, true);
        }
    }

    void loadEmotionList(Boolean refresh, List<String> filter) {
        new StringBuilder().append("getListEmotion: "+isGetApi);
        // Unlike the page loaders, this sends its request even when isGetApi is already true. The
        // check only decides whether to set the flag.
        if(!isGetApi){
            isGetApi = true;
        }
        itemsInteractor.loadEmotionList(this, userInfoModel.getUserId(), getRowPage(), refresh, filter);
    }

}
