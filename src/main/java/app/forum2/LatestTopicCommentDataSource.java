/*
 * Feeds a paged list of the latest topic comments from ForumTopicApi, reporting counts and offline
 * messages to an optional view. Both paging directions use getCommentLatestByPaging, and the first
 * page comes from getForumTopicLatest with the filter. The initial load prepends an empty
 * placeholder comment when the filter level is 2. It always answers the paging library, even on an
 * empty response.
 */
package app.forum2;

import android.util.Log;

import app.api.ForumTopicApi;

import app.family3.ErrorUtil;

import app.net.NetworkUtil;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeView;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import util.Optional;
import androidx.paging.PageKeyedDataSource;

/**
 * Keys are the server's paging links, passed through CommonHelper.stripLeadingSlash before being
 * handed to the paging callbacks.
 */
public class LatestTopicCommentDataSource extends PageKeyedDataSource<String, TopicCommentModel> implements ForumTopicApi.CommentListView {

    private FenmeViaThemeView view;
    private RequestFilterModel filter;

    public LatestTopicCommentDataSource(FenmeViaThemeView view, RequestFilterModel filter) {
        this.view = view;
        this.filter = filter;
    }

    private void setLoadingCount(int count) {
        if (CommonHelper.isNotNull(view)) {
            view.showPageNumber(count);
        }
    }

    /**
     * The LoadParams argument is named callback, and results go to the LoadCallback named params.
     * The direction tag chooses the next link for "pageAfter" and the previous link otherwise.
     */
    private void dispatchPageResult(HttpResult<PageModel<List<TopicCommentModel>>> response,
                                    PageKeyedDataSource.LoadParams<String> callback,
                                    PageKeyedDataSource.LoadCallback<String, TopicCommentModel> params,
                                    String page) {

        if (CommonHelper.isNotNull(response)
                && CommonHelper.isNotNull(response.getPayLoad())
                && CommonHelper.isNotEmptyCollection(response.getPayLoad().getData())
        ) {

            List<TopicCommentModel> items = response.getPayLoad()
                    .getData();

            String nextKey =
                    page.equals("pageAfter") ?
                            Optional.ofNullable(response.getPayLoad().getPaging())
                                    .map(PageModel.Paging::getNext)
                                    .orElse(null) :
                            Optional.ofNullable(response.getPayLoad().getPaging())
                                    .map(PageModel.Paging::getPrevious)
                                    .orElse(null);

            // An empty or null response takes the else branch, which logs and delivers nothing to
            // params.
            params.onResult(items, CommonHelper.stripLeadingSlash(nextKey));
        } else {
            new CommonHelper()
                    .logMessage("===PageKeyTopicCommentLatestDataSource","handleLoadNextPageResult is empty!",
                            Log.INFO);
        }
    }

    /**
     * Items are collected in a new list so that the optional placeholder sits ahead of the server
     * data.
     */
    private void dispatchInitialResult(HttpResult<PageModel<List<TopicCommentModel>>> response,
                                       PageKeyedDataSource.LoadInitialParams<String> params,
                                       PageKeyedDataSource.LoadInitialCallback<String, TopicCommentModel> callback) {

        List<TopicCommentModel> items = new ArrayList<>();

        // The null check comes before the unboxed comparison, since getLevel may return null. The
        // filter itself must be non-null here. Example: at level 2 with five comments returned,
        // six items are delivered and the placeholder is at index 0.
        if (filter.getLevel() != null && filter.getLevel() == 2) {
            items.add(TopicCommentModel.builder()
                    .build()
            );
        }

        if (CommonHelper.isNotNull(response)
                && CommonHelper.isNotNull(response.getPayLoad())
                && CommonHelper.isNotEmptyCollection(response.getPayLoad().getData())
                && response.getPayLoad().getData().size() > 0

        ) {

            // Set loading count
            setLoadingCount(response.getPayLoad().getData().size());

            items.addAll(response.getPayLoad().getData());

            String previousKey = Optional.ofNullable(response.getPayLoad().getPaging())
                    .map(PageModel.Paging::getPrevious)
                    .orElse(null);

            String nextKey = Optional.ofNullable(response.getPayLoad().getPaging())
                    .map(PageModel.Paging::getNext)
                    .orElse(null);

            // Both keys come from the same paging object, so the list can later load in either
            // direction.
            callback.onResult(items,
                    CommonHelper.stripLeadingSlash(previousKey),
                    CommonHelper.stripLeadingSlash(nextKey));

        } else {

            // Set loading count
            setLoadingCount(0);

            // The empty path still calls onResult, with null keys, so no further pages are
            // requested in either direction. The list then holds only the placeholder at level 2
            // and is empty otherwise.
            callback.onResult(items,
                    null,
                    null);
        }
    }

    /**
     * Errors reset the view's count and are logged. No paging callback is invoked.
     */
    @Override
    public void onError(Throwable throwable, String endPoint) {
        try {

            // Set loading count
            setLoadingCount(0);

            ErrorUtil.logHttpError(throwable,endPoint);
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
    }

    @Override
    public void onCommentPage(HttpResult<PageModel<List<TopicCommentModel>>> response,
                              PageKeyedDataSource.LoadParams<String> callback,
                              PageKeyedDataSource.LoadCallback<String, TopicCommentModel> params,
                              String page) {

        dispatchPageResult(response,callback,params,page);
    }

    /**
     * A non-blank message from NetworkUtil is treated as offline: the count is reset and, when a
     * view is attached, the message is shown.
     */
    @Override
    public void onSubscribe(Disposable d) {

        // Check if internet offline and internet message
        String internetMessage = new NetworkUtil()
                .getOfflineMessage(WaCareCore.getAppContext(),d);

        if (CommonHelper.isNotBlank(internetMessage)) {

            // Set loading count
            setLoadingCount(0);

            // Show internet error
            if (CommonHelper.isNotNull(view)) {
                view.showMessage(internetMessage);
            }
        }
    }

    @Override
    public void onCommentList(HttpResult<PageModel<List<TopicCommentModel>>> response,
                                 PageKeyedDataSource.LoadInitialParams<String> callback,
                                 PageKeyedDataSource.LoadInitialCallback<String, TopicCommentModel> params) {

        dispatchInitialResult(response,callback,params);
    }

    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<String> params,
                          PageKeyedDataSource.LoadCallback<String, TopicCommentModel> callback) {

        // Forward and backward loads hit the same endpoint and differ only in the direction tag,
        // which selects the next or the previous link.
        new ForumTopicApi()
                .getCommentLatestByPaging(this,
                        params.key,
                        params,
                        callback,
                        "pageAfter");
    }

    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<String> params,
                           PageKeyedDataSource.LoadCallback<String, TopicCommentModel> callback) {

        new ForumTopicApi()
                .getCommentLatestByPaging(this,
                        params.key,
                        params,
                        callback,
                        "pageBefore");
    }

    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<String> callback,
                            PageKeyedDataSource.LoadInitialCallback<String, TopicCommentModel> params) {

        // The filter is sent only on the first load, and its level also decides the placeholder in
        // dispatchInitialResult.
        new ForumTopicApi().getForumTopicLatest(filter,
                this,
                callback,
                params);
    }
}
