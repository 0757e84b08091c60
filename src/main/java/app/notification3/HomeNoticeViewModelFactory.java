package app.notification3;

import androidx.lifecycle.MutableLiveData;

import app.homenotice.HomeNoticeDao;
import app.homenotice.HomeNoticePageKeyedDataSource;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Home.HomeNotice.data.HomeNoticeModel;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.DataSource;

public class HomeNoticeViewModelFactory extends DataSource.Factory {

    private WaCareCore waCareCore;

    private HomeNoticeDao homeNoticeDao;
    private HomeNoticeViewListener viewListener;

    public HomeNoticeViewModelFactory(WaCareCore waCareCore,
                                      HomeNoticeDao homeNoticeDao,
                                      HomeNoticeViewListener viewListener) {

        this.waCareCore = waCareCore;
        this.homeNoticeDao = homeNoticeDao;
        this.viewListener = viewListener;
    }

    /**
     * The initializer runs before the constructor body, so notices is never null.
     */
    private MutableLiveData<PageKeyedDataSource<String, HomeNoticeModel>> notices = new MutableLiveData<>();

    /**
     * Every call builds a new data source from the stored core, dao and listener and passes it to
     * notices.m before returning it.
     */
    @Override
    public DataSource create() {

        HomeNoticePageKeyedDataSource noticeHelper = new HomeNoticePageKeyedDataSource(waCareCore, homeNoticeDao, viewListener);
        notices.postValue(noticeHelper);

        return noticeHelper;
    }

    /**
     * Returns the same live data instance for the whole life of the factory.
     */
    public MutableLiveData<PageKeyedDataSource<String, HomeNoticeModel>> getNoticeData() {
        return notices;
    }
}
