/*
 * Thin ViewModel that forwards each call to ExpertRepository and returns the repository's LiveData
 * unchanged. A keyword or a list of ids yields a paged list of Expert rows, and observeStatus
 * passes on a Boolean status stream. It keeps no state besides the repository it was built with.
 */
package com.selvedex.wacare.Expert.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.expert5.ExpertRepository;
import androidx.paging.PagedList;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;

import java.util.List;

public class ExpertViewModel extends ViewModel {

    private final ExpertRepository repository;

    public ExpertViewModel(ExpertRepository repository) {
        this.repository = NullChecks.requireNonNull(repository);
    }

    public LiveData<PagedList<Expert>> loadExpert(String keyword) {
        return repository.getExpertsPaged(keyword);
    }

    public LiveData<PagedList<Expert>> loadExpertList(List<String> expertId) {
        return repository.getExpertsByIds(expertId);
    }

    public LiveData<Boolean> observeStatus() {
        return repository.getConsultListStatus();
    }
}
