package coupon;

import com.selvedex.wacare.Expert.model.CouponCompanyModel;
import com.selvedex.wacare.Setting.Model.CouponCheckReqModel;
import com.selvedex.wacare.Setting.Model.CouponModel;
import com.selvedex.wacare.Setting.Model.CouponTransferModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** Coupons on host + kunProApi. List queries send their RequestFilterModel as the JSON body. */
public interface CouponApi {

    /** Coupons usable for one product of one expert; mode is the consult type of the product. */
    @POST("Coupon/{UserId}/Usable")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<PageModel<List<CouponModel>>>> getUsableCoupons(@Path("UserId") String userId,
                                                                        @Query("ConsultId") String consultId,
                                                                        @Query("CategoryId") String categoryId,
                                                                        @Query("ConsultType") String consultType,
                                                                        @Query("ProductId") String productId,
                                                                        @Body RequestFilterModel filter);

    @GET("Coupon/{UserId}/{CouponId}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<CouponModel>> getCoupon(@Path("UserId") String userId, @Path("CouponId") String couponId,
                                                  @Query("LanguageCode") String languageCode);

    /** The coupon a company code gives the user. */
    @POST("Coupon/Company")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<CouponModel>> getCompanyCoupon(@Body CouponCompanyModel company);

    @POST("Coupon/{UserId}/Code/{CouponCode}")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<CouponModel>> addUserCouponByCode(@Path("UserId") String userId,
                                                            @Path("CouponCode") String couponCode);

    @DELETE("Coupon/{UserId}/Code/{CouponCode}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<Object>> deleteCoupon(@Path("UserId") String userId, @Path("CouponCode") String couponCode);

    @POST("Coupon/UserCoupon/{UserCouponId}")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<PageModel<List<CouponModel>>>> getCouponInfo(@Path("UserCouponId") String userCouponId,
                                                                     @Body RequestFilterModel filter);

    @POST("Coupon/{UserId}/List")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<PageModel<List<CouponModel>>>> getUserCoupons(@Path("UserId") String userId,
                                                                      @Query("CouponId") String couponId,
                                                                      @Query("UserCouponId") String userCouponId,
                                                                      @Query("Sort") String sortField,
                                                                      @Query("Order") String sortType,
                                                                      @Body RequestFilterModel filter);

    @GET("Coupon/{UserId}/Paging")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<PageModel<List<CouponModel>>>> getUserCouponsByPaging(@Path("UserId") String userId);

    /** For each coupon asked about, whether it may be used (by coupon id, then by check name). */
    @POST("Coupon/Available")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<Map<String, Map<String, Boolean>>>> checkCouponAvailable(@Body CouponCheckReqModel check);

    @POST("Coupon/UserCoupon/{UserCouponId}/Transfer")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<Object>> transferCoupon(@Path("UserCouponId") String userCouponId,
                                                  @Body CouponTransferModel transfer);
}
