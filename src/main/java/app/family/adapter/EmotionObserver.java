/*
 * Handles the reply to the adapter's shared-affect request on the UI thread. A status code of -29
 * shows a toast; anything else opens the emotion page through the adapter. HTTP errors go through
 * the same decision after their error body is parsed into an HttpResult. Other failures do
 * nothing.
 */
package app.family.adapter;

import android.app.Activity;

import observer.ApiObserver;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.R;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import util.Optional;


import retrofit2.HttpException;

class EmotionObserver implements ApiObserver<HttpResult> {
    /**
     * Shares the adapter's tag, so its log lines appear under the adapter's name.
     */
    private static final String TAG = "ChatRoomFunctionAdapter";

    final ChatRoomFunctionAdapter adapter;

    EmotionObserver(ChatRoomFunctionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }


    @Override
    public void onNext(HttpResult result) {
        ((Activity) adapter.context).runOnUiThread(() -> {
            if (result.getStatusCode() == -29) {
                CommonHelper.showToastAsync(adapter.context, adapter.context.getString(R.string.chatroomMenu_textView_itemCareNoteToast));
            } else {
                adapter.openEmotionPage();
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        ((Activity) adapter.context).runOnUiThread(() -> {
            try {
                // Non-HTTP errors neither toast nor open the page.
                if (e instanceof HttpException) {
                    // Any failure while reading or parsing the body ends in the catch below, which
                    // only prints the stack trace.
                    String json = Optional.ofNullable(((HttpException) e).response().errorBody()).get().string();
                    HttpResult result = new Gson().fromJson(json, new EmotionResultType(this).getType());

                    new CommonHelper().logMessage(TAG, "getEmotion onError: " + new Gson().toJson(result), 4);

                    if (result.getStatusCode() == -29) {
                        CommonHelper.showToastAsync(adapter.context, adapter.context.getString(R.string.chatroomMenu_textView_itemCareNoteToast));
                    } else {
                        adapter.openEmotionPage();
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    @Override
    public void onComplete() {

    }
}
