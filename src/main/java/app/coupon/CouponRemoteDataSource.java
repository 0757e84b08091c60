/*
 * Callbacks that deliver a fetched coupon page: each method takes the server result together with
 * the Paging library's load params and callback, so the implementer can convert the page and hand
 * it on.
 */
package app.coupon;

import base.BaseView;

import com.selvedex.wacare.Setting.Model.CouponModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.List;
import androidx.paging.PageKeyedDataSource;

public interface CouponRemoteDataSource extends BaseView {
    void loadCouponsWithKey(HttpResult<PageModel<List<CouponModel>>> list, PageKeyedDataSource.LoadParams<String> idListener, PageKeyedDataSource.LoadCallback<String, CouponModel> mapListener, String noKeyViewDesc);

    void loadInitialCoupons(HttpResult<PageModel<List<CouponModel>>> list, PageKeyedDataSource.LoadInitialParams<String> idListener, PageKeyedDataSource.LoadInitialCallback<String, CouponModel> mapListener);
}
