package coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;

import com.selvedex.wacare.Setting.Model.CouponModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import io.reactivex.observers.TestObserver;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Coupon lists are read with a POST whose body is the query: they answer the coupons stored, not the query. */
@RunWith(RobolectricTestRunner.class)
public class CouponServiceTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @Test
    public void theUsersCouponListAnswersItsStoredCouponsAndAnEmptyUsableList() throws Exception {
        SharedOrigin.store("/KunPro/Coupon/u-1/c-1", "{\"CouponName\":\"First visit\",\"UserCouponId\":\"uc-1\"}");
        SharedOrigin.store("/KunPro/Coupon/u-1/c-2", "{\"CouponName\":\"Second visit\",\"UserCouponId\":\"uc-2\"}");
        RequestFilterModel<Object> query = RequestFilterModel.builder().withLimit(20).build();

        for (int read = 0; read < 2; read++) {
            List<CouponModel> coupons = page(observer -> CouponService.getInstance()
                    .apiGetUserCoupons(observer, "u-1", null, null, "Asc", "AvailableEndTime", query, true));
            assertEquals(2, coupons.size());
            assertEquals("uc-2", coupons.get(1).getUserCouponId());
        }
        assertTrue(page(observer -> CouponService.getInstance().getCouponList(observer, "Video", "c-9", "u-1", "cat-1", "p-1", query, true)).isEmpty());
    }

    private static List<CouponModel> page(java.util.function.Consumer<TestObserver<HttpResult<PageModel<List<CouponModel>>>>> call)
            throws InterruptedException {
        TestObserver<HttpResult<PageModel<List<CouponModel>>>> listed = new TestObserver<>();
        call.accept(listed);
        assertTrue(listed.await(10, TimeUnit.SECONDS));
        return listed.assertNoErrors().values().get(0).getPayLoad().getData();
    }
}
