/*
 * Builds paged friend lists over the local DAO: an Rx observable for the sorted family list,
 * LiveData for the nickname list, and LiveData for searches. The first two attach boundary
 * callbacks that fetch from the server when the local data runs out, while search reads only local
 * rows. Each call builds a new callback, so paging state such as nextPage starts fresh for every
 * list.
 */
package app.family.friend;

import static com.selvedex.wacare.CommonUtility.CommonHelper.isNotBlank;
import static com.selvedex.wacare.CommonUtility.NullChecks.requireNonNull;

import android.content.Context;

import androidx.lifecycle.LiveData;

import io.reactivex.Observable;

import com.selvedex.wacare.Family.FamilyMMOFragment.FamilyMMOView;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;

import app.db.friend.FamilyFriendDao;

import io.reactivex.disposables.CompositeDisposable;

import org.jetbrains.annotations.NotNull;
import androidx.paging.PagedList;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.RxPagedListBuilder;

public class FriendListRepository {
    private final WaCareCore core;
    private final FamilyFriendDao friendDao;
    private CompositeDisposable disposables = new CompositeDisposable();

    public FriendListRepository(@NotNull final FamilyFriendDao friendDao,
                                @NotNull final WaCareCore core) {
        this.friendDao = requireNonNull(friendDao);
        this.core = requireNonNull(core);
    }

    public Observable<PagedList<FamilyFriend>> pagedFriendList(@NotNull final Context context,
                                                     final FamilyMMOView listener,
                                                     final String sortType) {
        //有根據sortType抓出本地資料
        final DataSource.Factory dataSourceFactory;
        // sortType must not be null; the level key picks queryAllPaged, matching the key
        // FamilyFriendBoundaryCallback uses to choose "DESC" over "ASC".
        if(sortType.equals("totalTaiPhysiologicalLevel")){
            dataSourceFactory = friendDao.queryAllPaged();
        }else {
            dataSourceFactory = friendDao.queryAllPagedFactory();
        }

        // With placeholders off the list size counts only loaded rows; prefetch distance sets how
        // far from the end loading starts.
        final PagedList.Config config =
                new PagedList.Config
                        .Builder()
                        .setPageSize(StaticVariable.PAGE_SIZE)
                        .setPrefetchDistance(StaticVariable.PREFETCH_DISTANCE)
                        .setEnablePlaceholders(false)
                        .build();
        // The callback gets the same sortType, so the server pages it requests follow the order of
        // the local query.
        return new RxPagedListBuilder<>(dataSourceFactory, config)
                .setBoundaryCallback(new FamilyFriendBoundaryCallback(friendDao, context, listener, sortType)).buildObservable();
    }

    /**
     * Returns a list of friends sorted by nickname.
     */
    public LiveData<PagedList<FamilyFriend>>
    allFriendsLiveList(@NotNull final Context context,
                       final FamilyMMOView listener) {
        // No prefetch distance is set here, so the paging library default applies.
        final DataSource.Factory
                dataSourceFactory = friendDao.queryPaged();
        final PagedList.Config config =
                new PagedList.Config
                        .Builder()
                        .setPageSize(StaticVariable.PAGE_SIZE)
                        .setEnablePlaceholders(false)
                        .build();
        return new LivePagedListBuilder<>(dataSourceFactory, config)
                .setBoundaryCallback(new NicknameBoundaryCallback(friendDao, context, listener))
                .build();
    }

    /**
     * Returns a list of friends related to a search string.
     */
    public LiveData<PagedList<FamilyFriend>> searchFriends(final String searchString) {
        final DataSource.Factory dataSourceFactory;
        // A blank search lists every friend; otherwise the text is wrapped in % wildcards for a
        // contains match, so "an" matches any name holding "an".
        if (isNotBlank(searchString)) {
            dataSourceFactory = friendDao.queryPagedByName("%" + searchString + "%");
        } else {
            dataSourceFactory = friendDao.queryAllPagedFactory();
        }
        final PagedList.Config config =
                new PagedList.Config.Builder()
                        .setPageSize(StaticVariable.PAGE_SIZE)
                        .setEnablePlaceholders(false)
                        .build();
        // No boundary callback is attached, so a search never fetches from the server.
        return new LivePagedListBuilder<>(dataSourceFactory, config).build();
    }

}
