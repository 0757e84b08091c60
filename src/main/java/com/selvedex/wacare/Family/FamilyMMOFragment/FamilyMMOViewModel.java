/*
 * Wraps a FriendListRepository that must be non-null at construction and forwards each request to
 * it unchanged. The fragment uses loadFamilyFriends as an Rx stream, resubscribed for each sort
 * field, and getInviteLiveData as lifecycle-bound LiveData. getFriendLiveData exposes a LiveData
 * search keyed by a sort value.
 */
package com.selvedex.wacare.Family.FamilyMMOFragment;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

import app.family.friend.FriendListRepository;

import androidx.paging.PagedList;

public class FamilyMMOViewModel extends ViewModel {
    private final FriendListRepository repository;

    public FamilyMMOViewModel(FriendListRepository familyRepository) {
        this.repository = NullChecks.requireNonNull(familyRepository);
    }
    public Observable<PagedList<FamilyFriend>> loadFamilyFriends(@NotNull Context context, FamilyMMOView view, String sort) {
        return this.repository.pagedFriendList(context, view,sort);

    }
    public LiveData<PagedList<FamilyFriend>> getFriendLiveData(String sortBy) {
        return this.repository.searchFriends(sortBy);
    }
    public LiveData<PagedList<FamilyFriend>> getInviteLiveData(@NotNull Context context, FamilyMMOView view) {
        return this.repository.allFriendsLiveList(context,view);
    }
}
