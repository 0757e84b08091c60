/*
 * Wraps three ApiClient requests, each with an ApiObserver that forwards the outcome to a callback
 * supplied by the caller. The two video-list calls pass the paging library's params and callbacks
 * through untouched, so the receiving ExpertVideoCallback can complete a PageKeyedDataSource load
 * from the response. Their subscriptions also go to that callback. getTagIds hands back only the
 * payload list, or an empty list on error. None of the observers does anything in onComplete.
 */
package expert.library;

import androidx.paging.PageKeyedDataSource;

import api.ApiClient;
import base.BaseView;
import observer.ApiObserver;

import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ExpertVideoApi {
    /**
     * Serves the initial load: the LoadInitialParams and LoadInitialCallback ride along unchanged
     * to onChannelVideoList, and cursor is sent as the page key.
     */
    public void getChannelExpertVideoList(String playListId, String cursor, List<String> tagIds, String playType, String scheduledAtEnd, String scheduledAtStart, String userId, Boolean isMembersOnly, Boolean isLive, ExpertVideoCallback callBack, PageKeyedDataSource.LoadInitialParams<String> idListener, PageKeyedDataSource.LoadInitialCallback<String, ChannelExpertVideoModel> mapListener) {

        ApiObserver<HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>> apiObserver = new ApiObserver<HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                callBack.onSubscribe(d);
            }

            @Override
            public void onNext(HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>> then) {

                // The whole HttpResult is forwarded, not just its payload, so the callback must
                // handle empty or failed results itself.
                callBack.onChannelVideoList(then, idListener, mapListener);
            }

            @Override
            public void onError(Throwable e) {
                // The label passed with the error names the request, so errors from the two list
                // calls can be told apart.
                callBack.onError(e, "---getChannelExpertVideoList");
            }

            @Override
            public void onComplete() {

            }
        };
        // The literals 20 and 3 and the null arguments are the same on every call. The caller's
        // tags, play type, dates, user, flags, cursor and playlist fill the other slots.
        ApiClient.getInstance().requestChannelExpertVideos(apiObserver, tagIds, playType, scheduledAtEnd, userId, 20, scheduledAtStart, null, 3, cursor, playListId, isMembersOnly, null, isLive, true);
    }

    /**
     * Serves later page loads with LoadParams and LoadCallback. itemValue is not sent to the
     * server and is only passed back to onUserInfoWithTaiLevel.
     */
    public void getUserInfoWithTaiLevel(@NotNull String playListId, ExpertVideoCallback callBack, PageKeyedDataSource.LoadParams<String> idListener, PageKeyedDataSource.LoadCallback<String, ChannelExpertVideoModel> mapListener, String itemValue) {

        ApiObserver<HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>> apiObserver = new ApiObserver<HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                callBack.onSubscribe(d);
            }

            @Override
            public void onNext(HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>> then) {

                callBack.onUserInfoWithTaiLevel(then, idListener, mapListener, itemValue);
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(e, "---getUserInfoWithTaiLevelAPI");
            }

            @Override
            public void onComplete() {

            }
        };
        ApiClient.getInstance().requestUserInfo(apiObserver, playListId, true);
    }

    /**
     * onNext passes the payload to the callback. On error the callback gets an empty list.
     */
    public void getTagIds(String consultId, List<String> tags, IdsCallback callback) {
        ApiObserver<HttpResult<ArrayList<String>>> apiObserver = new ApiObserver<HttpResult<ArrayList<String>>>() {
            // The subscription is not kept, so this request cannot be disposed through the
            // callback.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<ArrayList<String>> then) {

                callback.onResult(then.getPayLoad());
            }

            @Override
            public void onError(Throwable e) {
                // Any failure produces an empty list, so the caller sees the same result for an
                // error as for a response with no ids.
                callback.onResult(new ArrayList<>());
            }

            @Override
            public void onComplete() {

            }
        };
        ApiClient.getInstance().requestTagIds(apiObserver, consultId, tags, true);
    }

    /**
     * onSubscribe and onError, called by the observers above, come from BaseView.
     */
    public interface ExpertVideoCallback extends BaseView {
        void onChannelVideoList(HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>> then, PageKeyedDataSource.LoadInitialParams<String> idListener, PageKeyedDataSource.LoadInitialCallback<String, ChannelExpertVideoModel> mapListener);

        void onUserInfoWithTaiLevel(HttpResult<PageModel<ArrayList<ChannelExpertVideoModel>>> then, PageKeyedDataSource.LoadParams<String> idListener, PageKeyedDataSource.LoadCallback<String, ChannelExpertVideoModel> mapListener, String value);
    }

    /**
     * Receives the tag ids, or an empty list when the request failed.
     */
    public interface IdsCallback {
        void onResult(ArrayList<String> ids);

    }


}
