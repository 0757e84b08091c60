/*
 * Supplies video transaction records to the paging library page by page, keyed by the paging links
 * the server returns. loadInitial, loadAfter and loadBefore each hand the request to a fresh
 * TransactionHistoryVideoLoader, with this object as its callback. Results come back through
 * onInitialPageLoaded or onNextPageLoaded and are turned into paging results with previous and
 * next keys. The filter values given at construction are used only for the first request, while
 * later pages are fetched by key alone. Item counts are reported to the VideoHistoryCallback
 * through updateLoading.
 */
package com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory;

import android.util.Log;

import androidx.paging.PageKeyedDataSource;

import app.family3.ErrorUtil;
import app.net.NetworkUtil;
import util.Optional;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class TransactionHistoryVideoDataSource extends PageKeyedDataSource<String, TransactionHistoryVideoModel> implements
        TransactionHistoryVideoLoader.LoadCallback {

    String memberId;
    String sessionId;
    List<String> states;
    String startDate;
    String endDate;
    String sortOrder;
    /**
     * Receives item counts; when it is null, counts are dropped.
     */
    private VideoHistoryCallback view;
    String listType;

    public TransactionHistoryVideoDataSource(VideoHistoryCallback view, String memberId, String sessionId, List<String> states, String startDate, String endDate, String sortOrder, String listType) {
        this.view = view;
        this.memberId = memberId;
        this.sessionId = sessionId;
        this.states = states;
        this.startDate = startDate;
        this.sortOrder = sortOrder;
        this.endDate = endDate;
        this.listType = listType;
    }

    /**
     * Forwards the count through view.onItemClick: the page size after a first page loads, or 0
     * for an empty first page, an error or an offline check.
     */
    private void updateLoading(int itemCount) {
        if (CommonHelper.isNotNull(view)) {
            view.onItemClick(itemCount);
        }
    }

    @Override
    public void onInitialPageLoaded(HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>> response, LoadInitialParams<String> idListener, LoadInitialCallback<String, TransactionHistoryVideoModel> mapListener) {
        handleInitialResult(response, idListener, mapListener);
    }

    @Override
    public void onNextPageLoaded(HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>> response, LoadParams<String> errorCallback, PageKeyedDataSource.LoadCallback<String, TransactionHistoryVideoModel> mappingCallback, String pageKey) {
        handleNextPageResult(response, errorCallback, mappingCallback, pageKey);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // A non-blank offline message from NetworkUtil for this subscription is reported as zero
        // items.
        String offlineMsg = new NetworkUtil().getOfflineMessage(WaCareCore.getAppContext(), d);
        if (CommonHelper.isNotBlank(offlineMsg)) {
            updateLoading(0);
        }
    }

    @Override
    public void onError(Throwable e, String traceCode) {
        try {
            // Zero is reported before logging, so the screen is updated even if logging throws;
            // that exception is then logged on its own.
            updateLoading(0);
            ErrorUtil.logHttpError(e, traceCode);
        } catch (Exception exception) {
            ErrorUtil.logError(exception);
        }
    }

    @Override
    public void loadInitial(LoadInitialParams<String> idListener, LoadInitialCallback<String, TransactionHistoryVideoModel> mapListener) {
        new TransactionHistoryVideoLoader().loadTransactions(memberId, sessionId, this, states, startDate, endDate, sortOrder, listType, idListener, mapListener);
    }

    @Override
    public void loadAfter(LoadParams<String> nextPageCallback, PageKeyedDataSource.LoadCallback<String, TransactionHistoryVideoModel> mappingCallback) {
        // Both directions use loadNextPage with the page key; the pageAfter or pageBefore tag only
        // tells handleNextPageResult which paging link to keep.
        new TransactionHistoryVideoLoader().loadNextPage(nextPageCallback.key, this, nextPageCallback, mappingCallback, "pageAfter");
    }

    @Override
    public void loadBefore(LoadParams<String> prevPageCallback, PageKeyedDataSource.LoadCallback<String, TransactionHistoryVideoModel> mappingCallback) {
        new TransactionHistoryVideoLoader().loadNextPage(prevPageCallback.key, this, prevPageCallback, mappingCallback, "pageBefore");
    }

    private void handleInitialResult(HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>> response, LoadInitialParams<String> idListener, LoadInitialCallback<String, TransactionHistoryVideoModel> mapListener) {

        List<TransactionHistoryVideoModel> results = new ArrayList<>();
        // A null response, a null payload or an empty data list all go to the else branch.
        if (CommonHelper.isNotNull(response)
                && CommonHelper.isNotNull(response.getPayLoad())
                && CommonHelper.isNotEmptyCollection(response.getPayLoad().getData())
                && response.getPayLoad().getData().size() > 0) {


            updateLoading(response.getPayLoad().getData().size());

            results.addAll(response.getPayLoad().getData());

            // Missing paging info gives a null key, which the paging library treats as no more
            // pages in that direction.
            String previousPagingKey = CommonHelper.stripLeadingSlash(Optional.ofNullable(response.getPayLoad()
                    .getPaging())
                    .map(PageModel.Paging::getPrevious)
                    .orElse(null));
            String nextPagingKey = CommonHelper.stripLeadingSlash(Optional.ofNullable(response.getPayLoad()
                    .getPaging())
                    .map(PageModel.Paging::getNext)
                    .orElse(null));


            mapListener.onResult(results, previousPagingKey, nextPagingKey);

        } else {
            updateLoading(0);
            // An empty first page is still delivered, with both keys null, so the list ends
            // instead of waiting.
            mapListener.onResult(results, null, null);
        }
    }


    private void handleNextPageResult(HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>> response, LoadParams<String> nextPageCallback, PageKeyedDataSource.LoadCallback<String, TransactionHistoryVideoModel> mappingCallback, String pageKey) {


        if (CommonHelper.isNotNull(response)
                && CommonHelper.isNotNull(response.getPayLoad())
                && CommonHelper.isNotEmptyCollection(response.getPayLoad().getData())) {
            List<TransactionHistoryVideoModel> results = response.getPayLoad().getData();
            // For pageAfter the next link becomes the key for the following load; for pageBefore
            // it is the previous link.
            String nextPage = CommonHelper.stripLeadingSlash(Optional.ofNullable(response.getPayLoad()
                    .getPaging())
                    .map((pageKey.equals("pageAfter")) ? PageModel.Paging::getNext : PageModel.Paging::getPrevious)
                    .orElse(null));

            mappingCallback.onResult(results, nextPage);

        } else {
            // An empty or missing page only logs a message: mappingCallback is not called and no
            // count is reported.
            final String errMessage = "handleLoadNextPageResult is empty!";
            new CommonHelper().logMessage("===PageKeyTopicCommentLatestDataSource", errMessage, Log.INFO);
        }
    }
}
