package api;

import static org.junit.Assert.assertEquals;

import apiserver.ApiServerRule;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import coupon.CouponService;

import io.reactivex.observers.TestObserver;

import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The list queries that post a RequestFilterModel body (cancer-exam search, a course's usable coupons) reach the server. */
@RunWith(RobolectricTestRunner.class)
public class RequestFilterBodyTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @Test
    public void theCancerExamSearchAndTheCoursePaymentCouponsAreSent() {
        RequestFilterModel<Object> filter = RequestFilterModel.builder().withUserId("u1").withLimit(20).build();

        TestObserver<HttpResult<?>> exams = new TestObserver<>();
        ApiClient.getInstance().getCancerList(exams, filter, true);
        TestObserver<HttpResult<?>> coupons = new TestObserver<>();
        CouponService.getInstance().getCouponList(coupons, "Course", "c1", "u1", "cat1", "p1", filter, true);

        for (TestObserver<HttpResult<?>> sent : java.util.Arrays.asList(exams, coupons)) {
            sent.awaitTerminalEvent(10, TimeUnit.SECONDS);
            sent.assertNoErrors();
            assertEquals(1, sent.values().get(0).getStatusCode());
        }
    }
}
