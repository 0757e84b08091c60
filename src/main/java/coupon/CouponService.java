package coupon;

import app.coupon.CouponModelUtil;
import com.selvedex.wacare.Expert.model.CouponCompanyModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.Setting.Model.CouponCheckReqModel;
import com.selvedex.wacare.Setting.Model.CouponModel;
import com.selvedex.wacare.Setting.Model.CouponTransferModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The coupon client. Each call subscribes on io; observeOnIo picks whether the observer hears
 * back on io or on the main thread.
 */
public class CouponService {
    private final CouponApi api;

    private CouponService() {
        WaCareCore core = WaCareCore.getInstance();
        api = new RetrofitFactory()
                .buildRetrofit(core.getApiPathModel().getHost() + core.getApiPathModel().getKunProApi(), true)
                .create(CouponApi.class);
    }

    private static class Holder {
        private static final CouponService INSTANCE = new CouponService();
    }

    public static CouponService getInstance() {
        return Holder.INSTANCE;
    }

    private static <T> void run(Observable<T> request, Observer<? super T> observer, boolean observeOnIo) {
        request.subscribeOn(Schedulers.io())
                .observeOn(observeOnIo ? Schedulers.io() : AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /** Coupons the user may use on one product: consult type, consult id, user, category, product. */
    public void getCouponList(Observer<? super HttpResult<PageModel<List<CouponModel>>>> observer, String consultType,
                              String consultId, String userId, String categoryId, String productId,
                              RequestFilterModel<?> filter, boolean observeOnIo) {
        run(api.getUsableCoupons(userId, consultId, categoryId, consultType, productId, filter).map(CouponModelUtil::convertCouponPage), observer, observeOnIo);
    }

    /** The same query by user first: user, consult id, source, product, category. */
    public void getCoupons(Observer<? super HttpResult<PageModel<List<CouponModel>>>> observer, String userId,
                           String consultId, String sourceId, String productId, String categoryId,
                           RequestFilterModel<?> filter, boolean observeOnIo) {
        run(api.getUsableCoupons(userId, consultId, categoryId, sourceId, productId, filter).map(CouponModelUtil::convertCouponPage), observer, observeOnIo);
    }

    public void getCoupon(Observer<? super HttpResult<CouponModel>> observer, String userId, String couponId,
                          String languageCode, boolean observeOnIo) {
        run(api.getCoupon(userId, couponId, languageCode), observer, observeOnIo);
    }

    public void getCoupon(Observer<? super HttpResult<CouponModel>> observer, CouponCompanyModel company,
                          boolean observeOnIo) {
        run(api.getCompanyCoupon(company), observer, observeOnIo);
    }

    public void apiAddUserCouponByCode(Observer<? super HttpResult<CouponModel>> observer, String userId,
                                       String couponCode, boolean observeOnIo) {
        run(api.addUserCouponByCode(userId, couponCode), observer, observeOnIo);
    }

    public void apiDeleteACoupon(Observer<? super HttpResult<Object>> observer, String userId, String couponCode,
                                 boolean observeOnIo) {
        run(api.deleteCoupon(userId, couponCode), observer, observeOnIo);
    }

    public void apiGetCouponInfo(Observer<? super HttpResult<PageModel<List<CouponModel>>>> observer,
                                 String userCouponId, RequestFilterModel<?> filter, boolean observeOnIo) {
        run(api.getCouponInfo(userCouponId, filter).map(CouponModelUtil::convertCouponPage), observer, observeOnIo);
    }

    public void apiGetUserCoupons(Observer<? super HttpResult<PageModel<List<CouponModel>>>> observer, String userId,
                                  String couponId, String userCouponId, String sortType, String sortField,
                                  RequestFilterModel<?> filter, boolean observeOnIo) {
        run(api.getUserCoupons(userId, couponId, userCouponId, sortField, sortType, filter).map(CouponModelUtil::convertCouponPage), observer, observeOnIo);
    }

    public void apiGetUserCouponsByPaging(Observer<? super HttpResult<PageModel<List<CouponModel>>>> observer,
                                          String userId, boolean observeOnIo) {
        run(api.getUserCouponsByPaging(userId).map(CouponModelUtil::convertCouponPage), observer, observeOnIo);
    }

    public void apiPostCheckIsCouponAvailable(Observer<? super HttpResult<Map<String, Map<String, Boolean>>>> observer,
                                              CouponCheckReqModel check, boolean observeOnIo) {
        run(api.checkCouponAvailable(check), observer, observeOnIo);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void apiPostCouponTransfer(Observer<? super HttpResult> observer, String userCouponId,
                                      CouponTransferModel transfer, boolean observeOnIo) {
        run((Observable) api.transferCoupon(userCouponId, transfer), observer, observeOnIo);
    }
}
