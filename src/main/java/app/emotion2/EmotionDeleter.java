/*
 * Sends emotion deletions through EmotionApiClient and reports success back through
 * EmotionDeleteCallback. Each method builds its own ApiObserver. Its onNext calls the callback
 * only when the response status code is positive, and its onError only logs the throwable under
 * the "deleteEmotion" tag. onComplete and onSubscribe do nothing, so a failed request never
 * reaches the callback.
 */
package app.emotion2;

import observer.ApiObserver;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.EmotionModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import app.emotion.EmotionApiClient;
import app.family3.ErrorUtil;

import io.reactivex.disposables.Disposable;

public class EmotionDeleter {
    /**
     * Archives the comment by passing the whole model to archiveComment; on success the callback
     * receives the model's own row key with the given position.
     */
    static void deleteEmotion(EmotionModel emotionModel, EmotionDeleteCallback callback,
                              int position) {
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onNext(HttpResult response) {
                new StringBuilder().append("deleteEmotion: ").append(new Gson().toJson(response));
                // A status code of zero or below counts as failure; for example, status 0 leaves
                // the callback uncalled.
                if (response.getStatusCode() > 0) {
                    callback.onEmotionDeleted(position, emotionModel.getRowKey());
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                ErrorUtil.logThrowableWithTag("===APIUtil", "deleteEmotion", e);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        };
        EmotionApiClient.getInstance().archiveComment(observer, emotionModel);
    }
    /**
     * 根據 rowKey 刪除感想，成功後呼叫 callback。
     */
    static void deleteEmotionByKey(String rowKey, EmotionDeleteCallback callback, int position) {
        // Returns before any request is built when the key is blank or the callback is null, so
        // nothing is sent to the API.
        if (CommonHelper.isBlank(rowKey) || CommonHelper.isNull(callback)) return;
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onNext(HttpResult response) {
                new StringBuilder().append("deleteEmotion: ").append(new Gson().toJson(response));
                if (response.getStatusCode() > 0) {
                    callback.onEmotionDeleted(position, rowKey);
                }
            }
            @Override
            public void onComplete() {
            }
            @Override
            public void onError(Throwable e) {
                ErrorUtil.logThrowableWithTag("===APIUtil", "deleteEmotion", e);
            }
            @Override
            public void onSubscribe(Disposable d) {
            }
        };
        // Uses deleteAffect with only the key, unlike deleteEmotion, which sends the whole model
        // to archiveComment.
        EmotionApiClient.getInstance().deleteAffect(observer, rowKey);
    }
}
