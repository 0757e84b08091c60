package app.coupon;

import base.BaseView;

import com.selvedex.wacare.Setting.Model.CouponModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.List;

/**
 * Callbacks for coupon page results. Each takes a result together with the paging callbacks to
 * pass it to.
 */
public interface CouponRemoteDataSource extends BaseView {
    void loadCouponsWithKey(HttpResult<PageModel<List<CouponModel>>> list, c0.f_2.f_3<String> idListener, c0.f_2.a_2<String, CouponModel> mapListener, String noKeyViewDesc);

    void loadInitialCoupons(HttpResult<PageModel<List<CouponModel>>> list, c0.f_2.e_2<String> idListener, c0.f_2.c_2<String, CouponModel> mapListener);
}
