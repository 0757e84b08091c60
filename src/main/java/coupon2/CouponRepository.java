/*
 * Builds the paged coupon list for the UI by wrapping a CouponDataSourceFactory in a
 * LivePagedListBuilder, which pulls pages through the data source the factory creates. Each call
 * to getCouponLiveData replaces the stored factory and LiveData with new ones for the given
 * filters. cancel then invalidates the data source behind that latest factory, so the paged list
 * it backs stops loading pages.
 */
package coupon2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.coupon.CouponView;
import app.expert6.ExpertCategoryDao;
import app.family3.ErrorUtil;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Family.model.UserInfoSQLiteModel;
import com.selvedex.wacare.Setting.Model.CouponModel;

import coupon.CouponDataSourceFactory;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import androidx.paging.PagedList;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.LivePagedListBuilder;

public class CouponRepository {

    private CouponDataSourceFactory couponTask;
    private final WaCareCore core;
    private final ExpertCategoryDao dataSource;
    LiveData<PagedList<CouponModel>> couponLiveData;
    Map<String, LiveData<PagedList<CouponModel>>> couponCache = new HashMap<>();
    private LiveData<String> errorMessage = new MutableLiveData<>();

    public CouponRepository(@NotNull WaCareCore core, @NotNull ExpertCategoryDao dataSource) {
        this.core = NullChecks.requireNonNull(core);
        this.dataSource = NullChecks.requireNonNull(dataSource);
    }

    /**
     * If building the factory or list throws, the error is logged and the previous couponLiveData
     * is returned, which is null on a first call.
     */
    public LiveData<PagedList<CouponModel>> getCouponLiveData(CouponView couponView, String uid, String familyId, String keyword, String couponLimit, UserInfoSQLiteModel userInfo) {
        try {
            couponTask = new CouponDataSourceFactory(dataSource, uid, familyId, keyword, couponLimit, userInfo, couponView);

            // With placeholders disabled, the PagedList size counts only items already loaded, so
            // the adapter grows one page at a time instead of showing empty rows.
            PagedList.Config config = new PagedList.Config.Builder()
                    .setPageSize(StaticVariable.TWENTY)
                    .setEnablePlaceholders(false)
                    .build();

            couponLiveData = new LivePagedListBuilder<>(couponTask, config).build();
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===CouponRepository", "getCouponLiveData error:", e);
        }

        return couponLiveData;
    }

    /**
     * This works only after getCouponLiveData has set couponTask; the cast assumes the factory's
     * LiveData holds a PageKeyedDataSource, and invalidating it stops further page loads from that
     * source.
     */
    public void cancel() {
        if (CommonHelper.isNotNull(couponTask)) {
            PageKeyedDataSource dataSource = (PageKeyedDataSource) couponTask.getLiveData().getValue();
            dataSource.invalidate();
        }
    }
}
