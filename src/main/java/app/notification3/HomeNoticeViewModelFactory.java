package app.notification3;

import androidx.lifecycle.MutableLiveData;

import c0.d_2;
import c0.f_2;

import app.homenotice.HomeNoticeDao;
import app.homenotice.HomeNoticePageKeyedDataSource;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Home.HomeNotice.data.HomeNoticeModel;

public class HomeNoticeViewModelFactory extends d_2.a_2 {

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
    private MutableLiveData<f_2<String, HomeNoticeModel>> notices = new MutableLiveData<>();

    /**
     * Every call builds a new data source from the stored core, dao and listener and passes it to
     * notices.m before returning it.
     */
    @Override
    public d_2 a() {

        HomeNoticePageKeyedDataSource noticeHelper = new HomeNoticePageKeyedDataSource(waCareCore, homeNoticeDao, viewListener);
        notices.m(noticeHelper);

        return noticeHelper;
    }

    /**
     * Returns the same live data instance for the whole life of the factory.
     */
    public MutableLiveData<f_2<String, HomeNoticeModel>> getNoticeData() {
        return notices;
    }
}
