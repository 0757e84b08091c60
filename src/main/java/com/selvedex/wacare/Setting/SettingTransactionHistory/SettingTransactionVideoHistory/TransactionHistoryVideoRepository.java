/*
 * Turns a query into a LiveData<PagedList> of transaction history videos by building a
 * TransactionHistoryVideoDataSourceFactory and handing it to LivePagedListBuilder. Each fetch
 * overwrites both fields, so the repository only keeps the list and the source LiveData of the
 * latest query.
 */
package com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory;

import androidx.lifecycle.LiveData;

import com.selvedex.wacare.MainPage.Model.StaticVariable;

import java.util.List;

import app.family3.ErrorUtil;
import androidx.paging.PagedList;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.LivePagedListBuilder;

public class TransactionHistoryVideoRepository {

    /**
     * Package-private state shared across calls; after an exception it keeps the previous call's
     * value.
     */
    LiveData<PagedList<TransactionHistoryVideoModel>> pagedList;
    LiveData<PageKeyedDataSource<String, TransactionHistoryVideoModel>> dataSourceFactory;

    public LiveData<PagedList<TransactionHistoryVideoModel>> fetchTransactionHistoryVideos(VideoHistoryCallback listener,
                                                                                             String keyword,
                                                                                             String dateFrom,
                                                                                             List<String> statusList,
                                                                                             String dateTo,
                                                                                             String sortBy,
                                                                                             String accountId,
                                                                                             String token ) {
        // Any exception while building is logged and swallowed, so the method then returns
        // whatever pagedList already held: null on the first call, or the earlier query's list.
        try {
            // The factory captures the query. With a config of StaticVariable.TWENTY items per
            // page and placeholders off, LivePagedListBuilder yields a LiveData whose list grows
            // only as pages arrive.
            TransactionHistoryVideoDataSourceFactory sourceFactory = new TransactionHistoryVideoDataSourceFactory(listener, keyword, dateFrom, statusList, dateTo, sortBy, accountId, token);
            // Kept so the current data source of this query can be reached; it carries the
            // factory's LiveData, not the factory itself.
            dataSourceFactory = sourceFactory.getSourceLiveData();
            //getting the paged list configurations
            PagedList.Config config = (new PagedList.Config.Builder())
                    .setPageSize(StaticVariable.TWENTY).setEnablePlaceholders(false).build();
            //starting building the paged list
            pagedList = (new LivePagedListBuilder<>(sourceFactory, config)).build();
        }catch (Exception e) {
            ErrorUtil.logError(e);
        }
        return pagedList;
    }
}
