/*
 * Builds the paged data sources behind the transaction video history list and exposes each new one
 * through a LiveData. The listener, filter values and credentials are captured once in the
 * constructor. Each time the paging library calls create(), it gets a new
 * TransactionHistoryVideoDataSource built from those same values. That source is posted to
 * sourceLiveData before it is returned, so a holder of getSourceLiveData() can reach whichever
 * instance is current.
 */
package com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory;

import androidx.lifecycle.MutableLiveData;

import java.util.List;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.DataSource;

public class TransactionHistoryVideoDataSourceFactory extends DataSource.Factory {

    //creating the mutable live data
    private MutableLiveData<PageKeyedDataSource<String, TransactionHistoryVideoModel>> sourceLiveData = new MutableLiveData<>();

    /**
     * These values never change after construction, so every source this factory creates runs the
     * same query; a different filter needs a new factory.
     */
    private VideoHistoryCallback listener;
    private String keyword;
    private String dateFrom;
    private List<String> statusList;
    private String dateTo;
    private String sortBy;
    private String accountId;
    private String token;

    public TransactionHistoryVideoDataSourceFactory(VideoHistoryCallback listener,
                                                    String keyword,
                                                    String dateFrom,
                                                    List<String> statusList,
                                                    String dateTo,
                                                    String sortBy,
                                                    String accountId,
                                                    String token) {
        this.listener = listener;
        this.keyword = keyword;
        this.dateFrom = dateFrom;
        this.statusList = statusList;
        this.dateTo = dateTo;
        this.sortBy = sortBy;
        this.accountId = accountId;
        this.token = token;
    }

    @Override
    public DataSource create() {
        TransactionHistoryVideoDataSource categoryDataSource = new TransactionHistoryVideoDataSource(listener,
                                                                    keyword,
                                                                    dateFrom,
                                                                    statusList,
                                                                    dateTo,
                                                                    sortBy,
                                                                    accountId,
                                                                    token);
        // postValue may be called from any thread, which matters because the paging library can
        // invoke create() off the main thread. Observers get the value later on the main thread,
        // and if two sources are posted before delivery, only the second is seen.
        sourceLiveData.postValue(categoryDataSource);
        return categoryDataSource;
    }

    public MutableLiveData<PageKeyedDataSource<String, TransactionHistoryVideoModel>> getSourceLiveData() {
        return sourceLiveData;
    }
}
