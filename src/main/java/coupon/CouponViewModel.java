/*
 * Thin ViewModel that hands coupon queries and cancellation straight to a CouponRepository and
 * returns the repository's paged LiveData.
 */
package coupon;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.coupon.CouponView;

import androidx.paging.PagedList;

import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Setting.Model.CouponModel;

import coupon2.CouponRepository;

/**
 * main  view model
 */
public class CouponViewModel extends ViewModel {

    private final CouponRepository repository;

    //region Constructor
    public CouponViewModel(CouponRepository repository) {
        // The repository passes through NullChecks.requireNonNull before it is stored for every
        // later call.
        this.repository = NullChecks.requireNonNull(repository);
    }
    //endregion

    /**
     * get liveData
     */
    public LiveData<PagedList<CouponModel>> getCouponLiveData(
            CouponView view,
            String startTime,
            String endTime,
            String couponType,
            String keyword,
            UserInfoSQLiteModel userInfoSQLiteModel
    ) {
        // Forwards the view, filters and user info unchanged; this class caches nothing, so each
        // call returns whatever the repository builds for it.
        return repository.getCouponLiveData(view, startTime, endTime, couponType, keyword, userInfoSQLiteModel);
    }

    public void cancel() {
        repository.cancel();
    }
}
