/*
 * Wraps the notice calls of the BroadcastRuleApi singleton. Each method builds an ApiObserver that
 * forwards the response, error, completion and subscription to a view or callback, and then starts
 * the request. fetchNoticeList serves the first page, and the two row-key methods serve
 * neighbouring pages. All three pass the Paging library's params and callback unchanged to
 * NoticeView, which delivers the items. Errors carry the calling method's name as a tag, and the
 * list methods hand each subscription to the view through addDisposable.
 */
package app.notification3;

import broadcast.BroadcastRuleApi;
import observer.ApiObserver;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.SQLite.Home.HomeNotice.data.HomeNoticeModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import io.reactivex.disposables.Disposable;

import java.util.List;
import androidx.paging.PageKeyedDataSource;

public class NoticeRequests {
    /**
     * noticeType and pageSize go into the request. The observer keeps params and callback only to
     * pass them to showFirstPageList.
     */
    public static void fetchNoticeList(NoticeView view, String noticeType, int pageSize,
                                       PageKeyedDataSource.LoadInitialParams<String> params,
                                       PageKeyedDataSource.LoadInitialCallback<String, HomeNoticeModel> callback) {
        ApiObserver<HttpResult<PageModel<List<HomeNoticeModel>>>> observer = new ApiObserver<HttpResult<PageModel<List<HomeNoticeModel>>>>() {
            @Override
            public void onNext(HttpResult<PageModel<List<HomeNoticeModel>>> t) {
                view.showFirstPageList(t, params, callback);
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e, "getNoticeList");
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }
        };
        BroadcastRuleApi.getInstance().getNoticeList(observer, noticeType, pageSize, true);
    }

    public static void loadNextPageList(NoticeView view, String rowKey, final PageKeyedDataSource.LoadParams<String> params,
                                        final PageKeyedDataSource.LoadCallback<String, HomeNoticeModel> callback) {
        // With a blank row key no request is made, so neither the paging callback nor hideLoading
        // is reached for this load.
        if (CommonHelper.isBlank(rowKey)) {
            return;
        }
        ApiObserver<HttpResult<PageModel<List<HomeNoticeModel>>>> observer = new ApiObserver<HttpResult<PageModel<List<HomeNoticeModel>>>>() {
            @Override
            public void onNext(HttpResult<PageModel<List<HomeNoticeModel>>> t) {
                view.showNextPageList(t, params, callback);
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e, "loadNextPageList");
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }
        };
        // Next and previous pages use the same getNoticePage call. The direction depends only on
        // which view method receives the result.
        BroadcastRuleApi.getInstance().getNoticePage(observer, rowKey, true);
    }

    public static void loadPreviousPageList(NoticeView view, String rowKey, final PageKeyedDataSource.LoadParams<String> params,
                                            final PageKeyedDataSource.LoadCallback<String, HomeNoticeModel> callback) {
        if (CommonHelper.isBlank(rowKey)) {
            return;
        }
        ApiObserver<HttpResult<PageModel<List<HomeNoticeModel>>>> observer = new ApiObserver<HttpResult<PageModel<List<HomeNoticeModel>>>>() {
            @Override
            public void onNext(HttpResult<PageModel<List<HomeNoticeModel>>> t) {
                view.showPreviousPageList(t, params, callback);
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e, "loadPreviousPageList");
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                view.addDisposable(d);
            }
        };
        BroadcastRuleApi.getInstance().getNoticePage(observer, rowKey, true);
    }

    /**
     * Requires a non-blank row key on the model. position is not used by the request and is passed
     * back to onNoticeClick unchanged.
     */
    public static void patchNoticeClick(HomeNoticeCallback noticeCallback, HomeNoticeModel model, int position) {
        if (CommonHelper.isBlank(model.getRowKey())) {
            return;
        }
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onNext(HttpResult t) {
                noticeCallback.onNoticeClick(t, model, position);
            }

            @Override
            public void onError(Throwable e) {
                noticeCallback.onError(e, "patchNoticeClick");
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription goes to noticeCallback.onNetworkError, which is the only place
                // this observer exposes it.
                noticeCallback.onNetworkError(d);
            }
        };
        BroadcastRuleApi.getInstance().patchNotice(observer, model.getRowKey(), true);
    }

    /**
     * Only a successful response reaches the listener, through onNoticesUpdated. Errors,
     * completion and subscription do nothing.
     */
    public static void sendNoticeRead(String rowKey, HomeNoticeViewListener view) {
        ApiObserver<HttpResult> observer = new ApiObserver<HttpResult>() {
            @Override
            public void onNext(HttpResult t) {
                view.onNoticesUpdated();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        };
        BroadcastRuleApi.getInstance().markNoticeRead(observer, rowKey, true);
    }

}
