package app.home.notice;

import androidx.lifecycle.LiveData;

import app.homenotice.HomeNoticeDao;
import app.notification3.HomeNoticeViewListener;
import app.notification3.HomeNoticeViewModelFactory;

import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Home.HomeNotice.data.HomeNoticeModel;

import app.family3.ErrorUtil;

import org.jetbrains.annotations.NotNull;
import androidx.paging.PagedList;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.LivePagedListBuilder;

/**
 * Builds the paged notice LiveData from the core and DAO for a given listener.
 */
public class HomeNoticeLoader {

    private final WaCareCore core;

    private final HomeNoticeDao dao;

    /**
     * Both fields are replaced on each successful loadNotices call.
     */
    LiveData<PagedList<HomeNoticeModel>> noticesLiveData;
    LiveData<PageKeyedDataSource<String, HomeNoticeModel>> pagedNoticesLiveData;


    // region conductorski
    /**
     * @param core the WaCareCore
     * @param dao the HomeNoticeDao
     */
    public HomeNoticeLoader(@NotNull WaCareCore core,
                            @NotNull HomeNoticeDao dao) {
        this.core = NullChecks.requireNonNull(core);
        this.dao = NullChecks.requireNonNull(dao);
    }
    // endregion

    // region helperovi
    /**
     * Loads the notices as a paged list.
     *
     * @param listener the HomeNoticeViewListener
     * @return HomeNoticeModel paged list, or null if building it failed
     */
    public LiveData<PagedList<HomeNoticeModel>> loadNotices(HomeNoticeViewListener listener) {
        // Any exception, a null listener included, is logged, not thrown. The method then returns
        // whatever noticesLiveData held before, which is null on the first call.
        try {
            NullChecks.requireNonNull(listener);

            // Create the Notice view model
            HomeNoticeViewModelFactory pagedViewModel = new HomeNoticeViewModelFactory(core, dao, listener);
            pagedNoticesLiveData = pagedViewModel.getNoticeData();

            // Create configuration for paginating
            PagedList.Config config = new PagedList.Config.Builder()
                    .setPageSize(StaticVariable.TWENTY)
                    .setEnablePlaceholders(true)
                    .build();

            // Build the paged list of the notices
            noticesLiveData = new LivePagedListBuilder<>(pagedViewModel, config).build();
        } catch (Exception e) {
            ErrorUtil.logError(e);
        }
        return noticesLiveData;
    }
    // endregion
}
