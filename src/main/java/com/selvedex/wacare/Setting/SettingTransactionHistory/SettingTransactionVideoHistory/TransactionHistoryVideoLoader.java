/*
 * Issues the network requests behind the video transaction pages and routes each response to a
 * LoadCallback. loadTransactions picks one CreditCardApi call from listType for the first page,
 * and loadNextPage fetches a later page by its key. Each call wraps the reply in an ApiObserver
 * that forwards the subscription, the page and any error to the callback, along with the paging
 * objects it must complete. No state is kept between calls.
 */
package com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory;

import androidx.annotation.UiThread;
import androidx.paging.PageKeyedDataSource;

import observer.ApiObserver;

import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import api.payment.CreditCardApi;
import base.BaseView;
import io.reactivex.disposables.Disposable;

public class TransactionHistoryVideoLoader {


    /**
     * Implemented by the data source; both methods are marked to run on the UI thread and receive
     * the paging callbacks passed into the request, so the result can be delivered to them.
     */
    public interface LoadCallback extends BaseView {

        @UiThread
        void onInitialPageLoaded(HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>> response, PageKeyedDataSource.LoadInitialParams<String> idListener, PageKeyedDataSource.LoadInitialCallback<String, TransactionHistoryVideoModel> mapListener);

        @UiThread
        void onNextPageLoaded(HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>> response, PageKeyedDataSource.LoadParams<String> nextPageCallback, PageKeyedDataSource.LoadCallback<String, TransactionHistoryVideoModel> mappingCallback, String pageKey);
    }

    public void loadTransactions(String memberId, String sessionId, LoadCallback view, List<String> states, String startDate, String endDate, String sortOrder, String listType, PageKeyedDataSource.LoadInitialParams<String> idListener, PageKeyedDataSource.LoadInitialCallback<String, TransactionHistoryVideoModel> mapListener) {

        // onNext forwards each emitted page to the callback; onComplete does nothing, so a stream
        // that completes without a page never reaches mapListener.
        ApiObserver<HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>>> transactionApiObserver = new ApiObserver<HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>>>() {

            @Override
            public void onSubscribe(Disposable d) {
                view.onSubscribe(d);
            }

            @Override
            public void onNext(HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>> TransactionHistoryVideoModel) {
                view.onInitialPageLoaded(TransactionHistoryVideoModel, idListener, mapListener);
            }

            @Override
            public void onError(Throwable t) {
                // Errors from both observers share the same trace code.
                view.onError(t, "---getUserInfoWithTaiLevelAPI");
            }

            @Override
            public void onComplete() {

            }
        };

        // Every request below asks the server to exclude invalid orders.
        Boolean excludeInvalidOrder = true;

        // listType chooses the endpoint and payment-state filter. UnPay asks for Processing and
        // Failure, Coming for Success and Failure, oldLive for Success with the boolean flag true,
        // historyUnPay for Processing only, and any other value for Success and Failure. Gift and
        // getGift use the gift endpoints without a payment filter, and a null listType throws
        // NullPointerException from the string switch.
        switch (listType){
            case "UnPay":
                // These three list calls pass neither memberId, sessionId nor startDate.
                CreditCardApi.getInstance().getTransactionList(transactionApiObserver, states, endDate, sortOrder, false, Arrays.asList("Processing", "Failure"), excludeInvalidOrder);break;
            case "Gift":
                CreditCardApi.getInstance().getGiftTransactionsAll(transactionApiObserver, memberId, states, excludeInvalidOrder);break;
            case "getGift":
                CreditCardApi.getInstance().getGiftTransactions(transactionApiObserver, memberId, states, excludeInvalidOrder);break;
            case "Coming":
                CreditCardApi.getInstance().getTransactionList(transactionApiObserver, states, endDate, sortOrder, false, Arrays.asList("Success", "Failure"), excludeInvalidOrder);break;
            case "oldLive":
                CreditCardApi.getInstance().getTransactionList(transactionApiObserver, states, endDate, sortOrder, true, Arrays.asList("Success"), excludeInvalidOrder);break;
            case "historyUnPay":
                CreditCardApi.getInstance().getVideoTransactions(transactionApiObserver, memberId, sessionId, states, startDate, endDate, sortOrder, Arrays.asList("Processing"), excludeInvalidOrder);break;
            default:
                CreditCardApi.getInstance().getVideoTransactions(transactionApiObserver, memberId, sessionId, states, startDate, endDate, sortOrder, Arrays.asList("Success", "Failure"), excludeInvalidOrder);break;
        }

    }

    /**
     * pageKey is not sent to the server; it is only passed back so the callback knows which
     * direction was loaded.
     */
    public void loadNextPage(@NotNull String nextPageKey, LoadCallback view, PageKeyedDataSource.LoadParams<String> nextPageCallback, PageKeyedDataSource.LoadCallback<String, TransactionHistoryVideoModel> mappingCallback, String pageKey) {

        ApiObserver<HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>>> nextPageApiObserver = new ApiObserver<HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>>>() {

            @Override
            public void onSubscribe(Disposable d) {
                view.onSubscribe(d);
            }

            @Override
            public void onNext(HttpResult<PageModel<ArrayList<TransactionHistoryVideoModel>>> topicdatas) {
                view.onNextPageLoaded(topicdatas, nextPageCallback, mappingCallback, pageKey);
            }

            @Override
            public void onError(Throwable t) {
                view.onError(t, "---getUserInfoWithTaiLevelAPI");
            }

            @Override
            public void onComplete() {

            }
        };

        Boolean excludeInvalidOrder = true;
        CreditCardApi.getInstance().getNextPage(nextPageApiObserver, nextPageKey, excludeInvalidOrder);
    }
}
