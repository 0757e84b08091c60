package coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.paging.PageKeyedDataSource;

import com.selvedex.wacare.Setting.Model.CouponModel;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServerRule;
import apiserver.SharedOrigin;
import app.coupon.CouponView;

@RunWith(RobolectricTestRunner.class)
public class CouponPageKeyedDataSourceTest {
    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    @Test
    public void nextCouponPageComesWithClientDatesDiscountAndOwnerIds() throws Exception {
        SharedOrigin.store("/KunPro/Coupon/u-1/Paging", "{\"data\":[{\"CouponName\":\"A\",\"AvailableEndTime\":\"2027-03-31T10:00:00\","
                + "\"CodeOwner\":\"c-1.cat-1\",\"DiscountInfo\":{\"TWD\":{\"CurrencyCode\":\"TWD\",\"DiscountValue\":100}}}],\"paging\":{}}");
        CouponView view = (CouponView) Proxy.newProxyInstance(CouponView.class.getClassLoader(), new Class<?>[]{CouponView.class}, (p, m, a) -> null);
        List<CouponModel> page = new ArrayList<>();
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            new CouponPageKeyedDataSource(null, "u-1", null, null, null, null, view).loadAfter(new PageKeyedDataSource.LoadParams<>("u-1", 20),
                    new PageKeyedDataSource.LoadCallback<String, CouponModel>() {
                        @Override
                        public void onResult(List<CouponModel> data, String adjacentPageKey) {
                            page.addAll(data);
                        }
                    });
        } finally {
            RxJavaPlugins.reset();
            TimeZone.setDefault(zone);
        }
        CouponModel coupon = page.get(0);
        assertEquals("2027/03/31", coupon.getAvailableEndClientTime());
        assertEquals(100.0, coupon.getDiscountAmountDouble(), 0);
        assertTrue(coupon.getDiscountAmountStr(), coupon.getDiscountAmountStr().contains("100"));
        assertEquals("c-1", coupon.getConsultId());
        assertEquals("cat-1", coupon.getCategoryId());
    }

    @Test
    public void aCouponDiscountedInAnotherCurrencyKeepsItsPageListed() throws Exception {
        SharedOrigin.store("/KunPro/Coupon/u-2/Paging", "{\"data\":[{\"CouponName\":\"A\",\"DiscountInfo\":{\"USD\":{\"CurrencyCode\":\"USD\",\"DiscountValue\":5}}},"
                + "{\"CouponName\":\"B\",\"DiscountInfo\":{\"TWD\":{\"CurrencyCode\":\"TWD\",\"DiscountValue\":100}}}],\"paging\":{}}");
        CouponView view = (CouponView) Proxy.newProxyInstance(CouponView.class.getClassLoader(), new Class<?>[]{CouponView.class}, (p, m, a) -> null);
        List<CouponModel> page = new ArrayList<>();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            new CouponPageKeyedDataSource(null, "u-2", null, null, null, null, view).loadAfter(new PageKeyedDataSource.LoadParams<>("u-2", 20),
                    new PageKeyedDataSource.LoadCallback<String, CouponModel>() {
                        @Override
                        public void onResult(List<CouponModel> data, String adjacentPageKey) {
                            page.addAll(data);
                        }
                    });
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals(2, page.size());
        assertEquals(100.0, page.get(1).getDiscountAmountDouble(), 0);
    }
}
