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

/**
 * Builds paged friend lists backed by the local DAO. The first two methods also attach a boundary
 * callback that pulls more rows from the API.
 */
public class FriendListRepository {
    private final WaCareCore core;
    private final FamilyFriendDao friendDao;
    private CompositeDisposable disposables = new CompositeDisposable();

    public FriendListRepository(@NotNull final FamilyFriendDao friendDao,
                                @NotNull final WaCareCore core) {
        this.friendDao = requireNonNull(friendDao);
        this.core = requireNonNull(core);
    }

    public Observable<c0.h_2<FamilyFriend>> pagedFriendList(@NotNull final Context context,
                                                     final FamilyMMOView listener,
                                                     final String sortType) {
        //有根據sortType抓出本地資料
        final c0.d_2.a_2 dataSourceFactory;
        // The local order must match the order FamilyFriendBoundaryCallback requests for the same
        // sortType, otherwise fetched pages land out of sequence.
        if(sortType.equals("totalTaiPhysiologicalLevel")){
            dataSourceFactory = friendDao.queryAllPaged();
        }else {
            dataSourceFactory = friendDao.queryAllPagedFactory();
        }

        final c0.h_2.f_2 config =
                new c0.h_2.f_2
                        .a_2()
                        .e(StaticVariable.PAGE_SIZE)
                        .f(StaticVariable.PREFETCH_DISTANCE)
                        .b(false)
                        .a();
        // A new boundary callback per call gives each list its own paging state, starting at
        // "firstTime".
        return new c0.m_2<>(dataSourceFactory, config)
                .b(new FamilyFriendBoundaryCallback(friendDao, context, listener, sortType)).a();
    }

    /**
     * Returns a list of friends sorted by nickname.
     */
    public LiveData<c0.h_2<FamilyFriend>>
    allFriendsLiveList(@NotNull final Context context,
                       final FamilyMMOView listener) {
        final c0.d_2.a_2
                dataSourceFactory = friendDao.queryPaged();
        final c0.h_2.f_2 config =
                new c0.h_2.f_2
                        .a_2()
                        .e(StaticVariable.PAGE_SIZE)
                        .b(false)
                        .a();
        // This list always uses the nickname-sorted query and the nickname boundary callback.
        return new c0.e_2<>(dataSourceFactory, config)
                .c(new NicknameBoundaryCallback(friendDao, context, listener))
                .a();
    }

    /**
     * Returns a list of friends related to a search string.
     */
    public LiveData<c0.h_2<FamilyFriend>> searchFriends(final String searchString) {
        final c0.d_2.a_2 dataSourceFactory;
        if (isNotBlank(searchString)) {
            // The % wildcards on both sides make this a contains match. A blank search lists
            // everything.
            dataSourceFactory = friendDao.queryPagedByName("%" + searchString + "%");
        } else {
            dataSourceFactory = friendDao.queryAllPagedFactory();
        }
        final c0.h_2.f_2 config =
                new c0.h_2.f_2.a_2()
                        .e(StaticVariable.PAGE_SIZE)
                        .b(false)
                        .a();
        // No boundary callback is attached, so a search covers only rows already stored locally.
        return new c0.e_2<>(dataSourceFactory, config).a();
    }

}
