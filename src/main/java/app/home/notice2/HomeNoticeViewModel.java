/*
 * Exposes paged home notices to the UI by delegating to a HomeNoticeLoader that is required to be
 * non-null. The view listener is passed straight through to the loader, and this class holds no
 * state of its own beyond that loader.
 */
package app.home.notice2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import androidx.paging.PagedList;
import app.home.notice.HomeNoticeLoader;
import app.notification3.HomeNoticeViewListener;

import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.SQLite.Home.HomeNotice.data.HomeNoticeModel;

public class HomeNoticeViewModel extends ViewModel {

    private final HomeNoticeLoader noticeRepository;

    public HomeNoticeViewModel(HomeNoticeLoader noticeRepository) {
        this.noticeRepository = NullChecks.requireNonNull(noticeRepository);
    }

    /**
     * Each call goes to the loader; nothing is cached here, so callers should keep the returned
     * LiveData rather than call this again for every observer.
     */
    public LiveData<PagedList<HomeNoticeModel>> getNotices(HomeNoticeViewListener viewListener) {
        return noticeRepository.loadNotices(viewListener);
    }

}
