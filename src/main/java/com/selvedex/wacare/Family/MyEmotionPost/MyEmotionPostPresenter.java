package com.selvedex.wacare.Family.MyEmotionPost;

import android.content.Context;
import android.net.Uri;

import app.net.NetworkUtil;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.EmotionModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import lombok.Data;

import app.view.MessageView;

@Data

/**
 * Presenter class for MyEmotionPost
 */
public class MyEmotionPostPresenter implements MyEmotionPostApi.EmotionPostListener
{
    private MessageView viewListener;
    private MyEmotionPostApi itemsInteractor;
    private Context mContext;
    private WaCareCore waCareCore;
    private Uri[] uris;
    private EmotionModel emotionModel;

    /**
     * Constructor with parameters
     * @param viewListener
     * @param itemsInteractor
     * @param context
     * @param emotionModel
     */
    MyEmotionPostPresenter(MessageView viewListener, MyEmotionPostApi itemsInteractor, Context context, EmotionModel emotionModel)
    {
        this.viewListener = viewListener;
        this.itemsInteractor = itemsInteractor;
        this.mContext = context;
        // The cast throws ClassCastException unless the application object is a WaCareCore.
        this.waCareCore = (WaCareCore) context.getApplicationContext();
        this.emotionModel = emotionModel;
    }

    /**
     * Do something after onPostSuccess
     * Here is to notify the view that the post succeeded
     * @param httpResult
     */
    @Override
    public void onPostSuccess(HttpResult httpResult)
    {
        // Only a positive status code counts as posted. Zero or negative results are reported
        // to the view as a failure.
        if (httpResult.getStatusCode() > 0)
        {
            this.viewListener.hideLoading();
        }
        else
        {
            this.viewListener.showMessage(mContext.getString(R.string.myEmotionPost_TextView_postFail));
        }
    }

    /**
     * Do something after onUpdateSuccess
     * Here is to hide loading
     * @param httpResult
     */
    @Override
    public void onUpdateSuccess(HttpResult httpResult)
    {
        // Loading is hidden only on a positive status code. A zero or negative status code is
        // reported to the view as a failure.
        if (httpResult.getStatusCode() > 0)
        {
            this.viewListener.hideLoading();
        }
        else
        {
            this.viewListener.showMessage(mContext.getString(R.string.myEmotionPost_TextView_postFail));
        }
    }

    /**
     * Do something after onSubscribe
     * Here is to check the internet is ok
     * @param disposable
     */
    @Override
    public void onSubscribe(Disposable disposable)
    {
        // The message is shown only when isNotEmpty accepts it. The subscription continues either
        // way.
        String offlineMessage = new NetworkUtil().getOfflineMessage(mContext, disposable);
        if (waCareCore.isNotEmpty(offlineMessage))
        {
            viewListener.showMessage(offlineMessage);
        }
    }

    /**
     * Do something after onError
     * Here is to log error message
     * @param e
     * @param message
     */
    @Override
    public void onError(Throwable e, String message)
    {
        new CommonHelper().logMessage("MyEmotionPostPresenter", message + " onError:" + e.toString(), 4);
        this.viewListener.showMessage(mContext.getString(R.string.myEmotionPost_TextView_postFail));
    }

    /**
     * Run at background thread
     * to post emoTion
     */
    private void postEmotion()
    {
        // Logs the whole model as JSON before sending, so every field of the post reaches the log.
        new CommonHelper().logMessage("MyEmotionPostPresenter","postEomtion: " + new Gson().toJson(this.emotionModel), 2);
        this.itemsInteractor.postEmotion(this, this.emotionModel);
    }

    /**
     * Run at background thread
     * to upload Emotion
     */
    private void uploadEmotion()
    {
        this.itemsInteractor.updateEmotion(this, this.emotionModel);
    }

    /**
     * Start to post emoTion at background thread
     */
    void startPostTask()
    {
        // Each call queues another task on a fresh BackgroundExecutor. Nothing here stops a second
        // call from posting the same model again.
        Runnable task = () -> postEmotion();
        new BackgroundExecutor().getExecutor().execute(task);
    }

    /**
     * Start to upload EmoTion at background thread
     */
    void startUploadTask()
    {
        Runnable task = () -> uploadEmotion();
        new BackgroundExecutor().getExecutor().execute(task);
    }
}
