/*
 * View model for the transaction video history screen that forwards each load request, unchanged,
 * to the repository it is given at construction.
 */
package com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.selvedex.wacare.CommonUtility.NullChecks;

import java.util.List;
import androidx.paging.PagedList;

public class TransactionHistoryVideoViewModel extends ViewModel {
    private final TransactionHistoryVideoRepository repository;

    public TransactionHistoryVideoViewModel(TransactionHistoryVideoRepository repository) {
        this.repository = NullChecks.requireNonNull(repository);
    }

    /**
     * Each call returns a new LiveData from the repository, while observers of an earlier result
     * keep the old query's list, so a screen that changes filters has to switch to the returned
     * object.
     */
    public LiveData<PagedList<TransactionHistoryVideoModel>>
    loadVideoHistory(VideoHistoryCallback listener, String keyword, String dateFrom, List<String> statusList,
                     String dateTo, String sortBy, String accountId, String token){
        return repository.fetchTransactionHistoryVideos(listener, keyword, dateFrom, statusList, dateTo, sortBy, accountId,  token);
    }

}
