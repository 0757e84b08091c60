/*
 * Retrofit declarations for the health-data service: weather and air quality by GPS, IC card
 * upload, creating, patching and deleting check-up records, and family physiological levels,
 * histories, language labels and activity ranking. Each method returns an RxJava Observable that
 * TaiService subscribes on an I/O thread, and every relative path resolves against the base URL
 * TaiService builds. Typed responses come wrapped in HttpResult, while the physiological endpoints
 * leave the payload as a raw Gson JsonObject or JsonArray for the caller to parse. Query
 * parameters passed as null are left out of the URL, which TaiService relies on for blank optional
 * filters.
 */
package tai;

import io.reactivex.Observable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvedex.wacare.Family.Model.AddTaiDataModel;
import com.selvedex.wacare.Family.Model.EnvironmentalModel;
import com.selvedex.wacare.Family.Model.ICModel;
import com.selvedex.wacare.Family.Model.TaiDataAnalysisModel;
import com.selvedex.wacare.Family.Model.TaiDataResultModel;
import com.selvedex.wacare.Family.Model.WeatherListModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.PATCH;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * With Retrofit's RxJava adapter, the HTTP request is made when the returned Observable is
 * subscribed, and again for each further subscription, not when the method is called.
 */
public interface TaiApi {
    //天氣資訊(GPS)
    @Headers({"Content-Type: application/json"})
    @GET( "Tai/WeatherGps")
    Observable<HttpResult<WeatherListModel>> getWeatherGps(@Query("UserId") String userId,
                                                        @Query("LocalDate") String localDate,
                                                        @Query("Longitude") Double longitude,
                                                        @Query("Latitude")Double latitude);

    //空氣品質AQI(GPS)
    @Headers({"Content-Type: application/json"})
    @GET( "Tai/AqiGps")
    Observable<HttpResult<EnvironmentalModel>> getAqiGps(@Query("UserId") String userId,
                                                       @Query("StartDate") String startDate,
                                                       @Query("IsNotice") boolean IsNotice);
    //IC卡
    @Headers({"Content-Type: application/json"})
    @POST("Tai/IC")
    Observable<HttpResult> postIc(@Body ICModel model);

    //體檢資料
    @Headers({"Content-Type: application/json"})
    @POST( "Tai/TaiData")
    Observable<HttpResult<TaiDataResultModel<ICModel.ICData>>> postTaiData(@Body AddTaiDataModel<ICModel.ICData> model);

    //新增體檢數據
    @Headers({"Content-Type: application/json"})
    @POST("Tai/TaiData")
    Observable<HttpResult<TaiDataResultModel<TaiDataAnalysisModel>>> postTaiDataAnalysis(@Body AddTaiDataModel<TaiDataAnalysisModel> model);

    //修改體檢數據
    @Headers({"Content-Type: application/json"})
    @PATCH("Tai/TaiData")
    Observable<HttpResult<TaiDataResultModel<TaiDataAnalysisModel>>> putTaiData(@Body AddTaiDataModel<TaiDataAnalysisModel> model);

    //刪除體檢數據
    @Headers({"Content-Type: application/json"})
    @DELETE("Tai/TaiData/{UserId}")
    Observable<HttpResult<TaiDataResultModel<TaiDataAnalysisModel>>> deleteTaiData(@Path("UserId") String userId, @Query("taiKey") Integer taiKey);

    /**
     * userUidList is a List, so Retrofit repeats the key once per element: for example, ["a","b"]
     * gives userUidList=a&userUidList=b, and an empty list adds no key at all.
     */
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @GET( "Tai/V2/FamilyPhysiologicalLevel")
    Observable<HttpResult<JsonObject>> getFamilyPhysiologicalLevelSummary(@Query("userUidList") List<String> userUidList,
                                                                      @Query("startTime") String startTime,
                                                                      @Query("endTime") String endTime,
                                                                      @Query("timeZone") String timeZone);

    /**
     * Takes the same four parameters as the V2 summary call above but hits the unversioned path,
     * so callers can switch between the two without changing their arguments.
     */
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @GET( "Tai/FamilyPhysiologicalLevel")
    Observable<HttpResult<JsonObject>> getFamilyPhysiologicalLevel(@Query("userUidList") List<String> userUidList,
                                                                              @Query("startTime") String startTime,
                                                                              @Query("endTime") String endTime,
                                                                              @Query("timeZone") String timeZone);

    /**
     * Here userUidList is one String sent under a single key, unlike the List-typed calls above; a
     * null timeType or isGroupBy is omitted from the query.
     */
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @GET( "Tai/FamilyOnePhysiologicalDateLevelHistory")
    Observable<HttpResult<JsonObject>> getFamilyOnePhysiologicalDateLevelHistory(@Query("userUidList") String userUidList,
                                                                  @Query("physiologicalCode") String physiologicalCode,
                                                                   @Query("timeType") String timeType,
                                                                   @Query("startTime") String startTime,
                                                                   @Query("endTime") String endTime,
                                                                  @Query("isGroupBy") Boolean isGroupBy);

    /**
     * pKey and pageRow are primitives, so they are always sent, for example pKey=0&pageRow=20; the
     * Boolean and String filters are sent only when non-null.
     */
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @GET( "Tai/FamilyOnePhysiologicalLevelHistory")
    Observable<HttpResult<JsonObject>> getFamilyOnePhysiologicalLevelHistory(@Query("userUidList") String userUidList,
                                                                      @Query("physiologicalCollectionCode") String physiologicalCollectionCode,
                                                                      @Query("pKey") long pKey,
                                                                      @Query("pageRow") int pageRow,
                                                                      @Query("isNew") Boolean isNew,
                                                                      @Query("timeType") String timeType,
                                                                      @Query("isGroupBy") Boolean isGroupBy,
                                                                      @Query("status") String status);

    /**
     * Same path and query keys as the method above, except that the code goes out as
     * physiologicalCode instead of physiologicalCollectionCode.
     */
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @GET( "Tai/FamilyOnePhysiologicalLevelHistory")
    Observable<HttpResult<JsonObject>> getFamilyOnePhysiologicalLevelHistoryPage(@Query("userUidList") String userUidList,
                                                                            @Query("physiologicalCode") String physiologicalCode,
                                                                            @Query("pKey") long pKey,
                                                                            @Query("pageRow") int pageRow,
                                                                            @Query("isNew") Boolean isNew,
                                                                            @Query("timeType") String timeType,
                                                                            @Query("isGroupBy") Boolean isGroupBy,
                                                                            @Query("status") String status);

    /**
     * The lang value that TaiService supplies is the language code held by WaCareCore.
     */
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @GET( "Tai/PhysiologicaLevelLang")
    Observable<HttpResult<JsonObject>> getPhysiologicalLevelLang(@Query("lang") String lang);

    /**
     * The only method here whose payload is a JsonArray rather than a JsonObject, so callers must
     * parse it as a list.
     */
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @GET( "Tai/GroupActivityRanking")
    Observable<HttpResult<JsonArray>> getGroupActivityRanking(@Query("userUidList") List<String> userUidList);
}
