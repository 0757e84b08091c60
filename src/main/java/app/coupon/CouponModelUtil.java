/*
 * Prepares coupon pages from the server for display and formats coupon end dates.
 * convertCouponPage runs convertCoupon over each coupon on a page. That step turns the UTC time
 * fields into yyyy/MM/dd client strings, fills the TWD discount amount and text, and splits the
 * code owner into consult and category ids. formatExpiredDate then reads those client strings and
 * relies on the year coming first.
 */
package app.coupon;

import app.family3.ErrorUtil;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.MoneyFormatter;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Setting.Model.CouponModel;
import com.selvedex.wacare.Setting.Model.DiscountInfo;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.Arrays;
import java.util.List;

import java.util.stream.Collectors;
import stream.ListStream;

public class CouponModelUtil {
    /**
     * Reads the first slash-separated segment as a year. Above 9000, as with a string starting
     * 9999/, it returns the deadline-forever string. Otherwise it returns str unchanged, or an
     * empty string when CommonHelper.isNotBlank rejects it.
     */
    public static String formatExpiredDate(String str) {
        try {
            if (Integer.parseInt(str.split("/")[0]) > 9000) {
                return WaCareCore.getAppContext().getString(R.string.couponReceive_TextView_deadlineForever);
            }
        } catch (Exception e) {
            ErrorUtil.logExceptionWithTag("===CouponUtilModelUtil", "getExpiredDateStr error", e);
        }

        return CommonHelper.isNotBlank(str) ? str : "";
    }

    /**
     * 转换优惠券
     */
    public static HttpResult<PageModel<List<CouponModel>>> convertCouponPage(HttpResult<PageModel<List<CouponModel>>> list) {
        // Only a result with a positive status and a non-empty data list is converted; any other
        // result comes back untouched. The coupons are changed in place and the same HttpResult
        // object is returned.
        if (list.getStatusCode() > 0 && CommonHelper.isNotNull(list.getPayLoad()) && CommonHelper.isNotEmptyCollection(list.getPayLoad().getData()) && CommonHelper.isNotNull(list.getPayLoad().getData().size() > 0)) {
            WaCareCore core = WaCareCore.getInstance();
            list.getPayLoad().setData(ListStream.of(list.getPayLoad().getData())
                    .map((coupon) -> convertCoupon(core, coupon))
                    .collect(Collectors.toList()));
        }
        return list;
    }

    private static CouponModel convertCoupon(WaCareCore core, CouponModel coupon) {
        // The yyyy/MM/dd output is the shape that formatExpiredDate splits on slashes.
        coupon.setAvailableStartClientTime(WaCareCore.convertDateFormat(coupon.getAvailableStartUTCTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd"));
        coupon.setAvailableEndClientTime(WaCareCore.convertDateFormat(coupon.getAvailableEndUTCTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd"));
        coupon.setCollectStartClientTime(WaCareCore.convertDateFormat(coupon.getCollectStartUTCTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd"));
        coupon.setCollectEndClientTime(WaCareCore.convertDateFormat(coupon.getCollectEndUTCTime(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd"));
        if (CommonHelper.isNotEmptyMap(coupon.getDiscountInfo())) {
            // Only the TWD entry is read. A non-empty map without it leaves the discount amount
            // unset.
            DiscountInfo twd = coupon.getDiscountInfo().get("TWD");
            if (twd != null) {
                coupon.setDiscountAmountDouble(twd.getDiscountDouble());
                coupon.setDiscountAmountStr(MoneyFormatter.format(twd.getDiscountDouble(), twd.getCurrencyCode()));
            }
        }
        // The code owner has the form "consultId.categoryId"
        if (CommonHelper.isNotBlank(coupon.getCodeOwner())) {
            // split takes a regex, so the dot is escaped. "12.3" gives consultId "12" and
            // categoryId "3". "12" gives an empty categoryId. Segments after the second are
            // ignored, and a blank code owner leaves both ids as they were.
            List<String> splitList = Arrays.asList(coupon.getCodeOwner().split("\\."));
            boolean isRecoverTeacherId = CommonHelper.isNotEmptyCollection(splitList) && splitList.size() > 0;
            boolean isRecoverCategoryId = CommonHelper.isNotEmptyCollection(splitList) && splitList.size() > 1;
            String consultId = isRecoverTeacherId ? CommonHelper.toSafeString(splitList.get(0)) : "";
            String categoryId = isRecoverCategoryId ? CommonHelper.toSafeString(splitList.get(1)) : "";
            coupon.setConsultId(consultId);
            coupon.setCategoryId(categoryId);
        }
        return coupon;
    }
}
