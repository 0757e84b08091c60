/*
 * Paging factory that makes coupon data sources from filters and user info fixed at construction.
 * It publishes each new source through LiveData so that holders of the factory can reach the
 * current one.
 */
package coupon;

import androidx.lifecycle.MutableLiveData;

import app.coupon.CouponView;

import androidx.paging.DataSource;

import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Setting.Model.CouponModel;

import app.expert6.ExpertCategoryDao;
import androidx.paging.PageKeyedDataSource;

/**
 * data source factory
 */
public class CouponDataSourceFactory extends DataSource.Factory<String, CouponModel> {


    private ExpertCategoryDao api;
    private CouponView listener;
    //LiveData
    private MutableLiveData<PageKeyedDataSource<String, CouponModel>> liveData;
    private UserInfoSQLiteModel userInfo;
    private String startTime;
    private String endTime;
    private String couponType;
    private String keyword;

    public CouponDataSourceFactory(ExpertCategoryDao api,
                                   String startTime,
                                   String endTime,
                                   String couponType,
                                   String keyword,
                                   UserInfoSQLiteModel userInfo,
                                   CouponView listener) {
        this.api = api;
        this.userInfo = userInfo;
        this.listener = listener;
        this.liveData = new MutableLiveData<>();
        this.startTime = startTime;
        this.endTime = endTime;
        this.couponType = couponType;
        this.keyword = keyword;
    }

    @Override
    public DataSource create() {
        // The paging library calls create for the first load and again after a source is
        // invalidated. Each call builds a fresh CouponPageKeyedDataSource with the same stored
        // arguments, so changing the filters needs a new factory.
        CouponPageKeyedDataSource loader =
                new CouponPageKeyedDataSource(api, startTime, endTime, couponType, keyword, userInfo, listener);
        // postValue may be called off the main thread, but observers receive the source later on
        // the main thread, so it is not yet visible when create returns.
        liveData.postValue(loader);

        return loader;
    }

    public MutableLiveData<PageKeyedDataSource<String, CouponModel>> getLiveData() {
        return liveData;
    }
}
