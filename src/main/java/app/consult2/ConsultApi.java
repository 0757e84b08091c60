/*
 * Declares the Retrofit endpoints for consult and expert listings, searches, details, profiles,
 * schedules, chat-room checks and a license update. Each method returns an Observable that sends
 * its request only when subscribed and emits the converted HttpResult wrapper; the caller chooses
 * the threads. Several methods hit the same path, such as Consult/List or Consult/WidelyList, with
 * different parameter subsets, and the response items are read as Expert, ConsultModel or
 * ExpertModel depending on the method. Boxed query arguments left null are dropped from the URL,
 * while primitive ints are always sent.
 */
package app.consult2;

import io.reactivex.Observable;

import com.google.gson.JsonObject;

import com.selvedex.wacare.Expert.expertMain.ExpertModel;
import com.selvedex.wacare.Expert.model.CallModel;
import com.selvedex.wacare.Home.Model.ConsultModel;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.Setting.SettingTransactionHistory.SettingTransactionVideoHistory.TransactionHistoryVideoModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ConsultApi {

    /**
     * Every filter here is boxed or a String, so a null argument removes that parameter and
     * callers pass only the filters they need. The query-map and narrower Consult/List methods
     * below reach the same path.
     */
    @Deprecated
    @retrofit2.http.Headers("Content-Type: application/x-www-form-urlencoded")
    @retrofit2.http.GET("Consult/List")
    Observable<HttpResult<PageModel<List<Expert>>>> getConsultList(
            @retrofit2.http.Query("UserConsultId") String userConsultId,
            @retrofit2.http.Query("CategoryId") String categoryId,
            @retrofit2.http.Query("ConsultId") String consultId,
            @retrofit2.http.Query("Since") String since,
            @retrofit2.http.Query("Until") String until,
            @retrofit2.http.Query("Order") String order,
            @retrofit2.http.Query("Sort") String sort,
            @retrofit2.http.Query("Previous") Boolean previous,
            @retrofit2.http.Query("Limit") Integer limit
    );


    /**
     * Each list argument expands into one repeated parameter per element: CategoryIdList of [a, b]
     * sends CategoryIdList=a&CategoryIdList=b, and an empty list adds nothing. It shares its name
     * with the Consult/Nearby method below, and Java tells the two apart by their parameter lists.
     */
    @retrofit2.http.Headers("Content-Type: application/x-www-form-urlencoded")
    @retrofit2.http.GET("Consult/WidelyList")
    Observable<HttpResult<PageModel<List<Expert>>>> searchExperts(
            @retrofit2.http.Query("UserConsultId") String userConsultId,
            @retrofit2.http.Query("CategoryIdList") List<String> categoryIdList,
            @retrofit2.http.Query("ConsultId") String consultId,
            @retrofit2.http.Query("ExpertiseIdList") List<String> expertiseList,
            @retrofit2.http.Query("LanguageList") List<String> languageList,
            @retrofit2.http.Query("Keywords") List<String> keywords,
            @retrofit2.http.Query("Since") String since,
            @retrofit2.http.Query("Until") String until,
            @retrofit2.http.Query("Order") String order,
            @retrofit2.http.Query("Sort") String sort,
            @retrofit2.http.Query("Previous") Boolean previous,
            @retrofit2.http.Query("Limit") Integer limit,
            @retrofit2.http.Query("MinPrice") Integer minPrice,
            @retrofit2.http.Query("MaxPrice") Integer maxPrice,
            @retrofit2.http.Query("ConsultGender") String consultGender,
            @retrofit2.http.Query("UserLanguage") String userLanguage,
            @retrofit2.http.Query("IsFavorite") Boolean isFavorite,
            @retrofit2.http.Query("Latitude") Double lat,
            @retrofit2.http.Query("Longitude") Double lng,
            @retrofit2.http.Query("DistanceFirst") Boolean distanceFirst
    );


    /**
     * Retrofit URL-encodes the consult id before placing it in the path, so a slash inside it does
     * not create an extra segment.
     */
    @retrofit2.http.Headers("Content-Type: application/json")
    @retrofit2.http.GET("Consult/CareGuide/V2/{ConsultId}")
    Observable<HttpResult<PageModel<List<Object>>>> getCareGuide(
            @retrofit2.http.Path("ConsultId") String consultId
    );


    /**
     * A full or relative URL, such as a next-page link, replaces the endpoint path, and any query
     * it carries is sent unchanged.
     */
    @retrofit2.http.Headers("Content-Type: application/json")
    @retrofit2.http.GET
    Observable<HttpResult<PageModel<ArrayList<ConsultModel>>>> getConsultModelsByUrl(
            @retrofit2.http.Url String nextPageUrl
    );


    /**
     * This method and the two next to it differ only in the element type each list item is
     * converted to (ConsultModel, ExpertModel or Expert), so pick the one that matches the listing
     * the URL came from.
     */
    @retrofit2.http.Headers("Content-Type: application/json")
    @retrofit2.http.GET
    Observable<HttpResult<PageModel<ArrayList<ExpertModel>>>> getExpertModelsByUrl(
            @retrofit2.http.Url String url
    );


    @retrofit2.http.Headers("Content-Type: application/x-www-form-urlencoded")
    @retrofit2.http.GET
    Observable<HttpResult<PageModel<List<Expert>>>> getExpertsByUrl(
            @retrofit2.http.Url String nextPageUrl
    );

    /**
     * Each map entry becomes a single query parameter. A null key or value makes Retrofit throw
     * when it builds the request, so unset filters must be left out of the map. A key cannot
     * repeat, so a list filter can carry only one value this way.
     */
    @retrofit2.http.Headers("Content-Type: application/x-www-form-urlencoded")
    @retrofit2.http.GET("Consult/WidelyList")
    Observable<HttpResult<PageModel<List<Expert>>>> getWidelyExperts(
            @retrofit2.http.QueryMap Map<String, String> searchMap
    );

    /**
     * The path lies under ChatRoomK rather than Consult, and the result is a single CallModel, not
     * a page.
     */
    @retrofit2.http.Headers("Content-Type: application/json")
    @retrofit2.http.GET("ChatRoomK/{UserConsultId}/CheckConsult")
    Observable<HttpResult<CallModel>> checkConsult(
            @retrofit2.http.Path("UserConsultId") String userConsultId
    );

    /**
     * Path values bind by name, not by argument order. getConsultDetail("u", "c", "k") yields
     * Consult/u/k/c, because ConsultId, the third argument, fills the middle segment.
     */
    @retrofit2.http.Headers("Content-Type: application/x-www-form-urlencoded")
    @retrofit2.http.GET("Consult/{UserConsultId}/{ConsultId}/{CategoryId}")
    Observable<HttpResult<Expert>> getConsultDetail(
            @retrofit2.http.Path("UserConsultId") String userConsultId,
            @retrofit2.http.Path("CategoryId") String categoryId,
            @retrofit2.http.Path("ConsultId") String consultId
    );

    /**
     * This is the V2 path, and its items are read as ExpertModel. The map rules of
     * getWidelyExperts apply here too.
     */
    @retrofit2.http.Headers("Content-Type: application/x-www-form-urlencoded")
    @retrofit2.http.GET("Consult/V2/WidelyList")
    Observable<HttpResult<PageModel<List<ExpertModel>>>> getWidelyExpertsV2(
            @retrofit2.http.QueryMap Map<String, String> queryMap
    );

    /**
     * The segments follow the template, UserId before RoomId, and the result is one
     * TransactionHistoryVideoModel.
     */
    @retrofit2.http.Headers("Content-Type: application/json")
    @retrofit2.http.GET("ChatRoomK/{UserId}/UserConsultDetail/{RoomId}")
    Observable<HttpResult<TransactionHistoryVideoModel>> getTransactionDetail(
            @retrofit2.http.Path("UserId") String userId,
            @retrofit2.http.Path("RoomId") String roomId
    );
    /**
     * limit is a primitive int, so Limit is always sent, even as Limit=0. A null userId only drops
     * UserId.
     */
    @retrofit2.http.Headers("Content-Type: application/x-www-form-urlencoded")
    @retrofit2.http.GET("FrontPage/RecommendConsult")
    Observable<HttpResult<PageModel<List<ConsultModel>>>> getRecommendConsults(
            @retrofit2.http.Query("UserId") String userId,
            @retrofit2.http.Query("Limit") int limit
    );

    /**
     * UserId fills a path segment, and Retrofit throws on a null path value. OrganizationId is
     * optional, while the int Limit is always sent.
     */
    @retrofit2.http.Headers("Content-Type: application/x-www-form-urlencoded")
    @retrofit2.http.GET("Consult/FavoriteConsult/{UserId}")
    Observable<HttpResult<PageModel<List<Expert>>>> getFavoriteConsults(
            @retrofit2.http.Path("UserId") String userId,
            @retrofit2.http.Query("OrganizationId") String organizationId,
            @retrofit2.http.Query("Limit") int limit
    );

    /**
     * This uses the same WidelyList path as searchExperts but with seven filters and Offset
     * paging. Its items are read as ConsultModel.
     */
    @retrofit2.http.Headers("Content-Type: application/x-www-form-urlencoded")
    @retrofit2.http.GET("Consult/WidelyList")
    Observable<HttpResult<PageModel<List<ConsultModel>>>> searchWidelyConsults(
            @retrofit2.http.Query("Limit") Integer limit,
            @retrofit2.http.Query("Offset") Integer offset,
            @retrofit2.http.Query("UserLanguage") String userLanguage,
            @retrofit2.http.Query("Keywords") List<String> keywords,
            @retrofit2.http.Query("UserConsultId") String userConsultId,
            @retrofit2.http.Query("IsFavorite") Boolean isFavorite,
            @retrofit2.http.Query("Order") String order
    );


    /**
     * A single path segment is used here, unlike the three-segment path of getConsultDetail and
     * the /Detail suffix of getExpertDetails.
     */
    @retrofit2.http.Headers("Content-Type: application/x-www-form-urlencoded")
    @retrofit2.http.GET("Consult/{ConsultId}")
    Observable<HttpResult<Expert>> getExpertDetail(@retrofit2.http.Path("ConsultId") String consultId);

    /**
     * Even for one id the response is a page of Expert items, so a match arrives inside the list
     * and not as a single object.
     */
    @retrofit2.http.Headers("Content-Type: application/x-www-form-urlencoded")
    @retrofit2.http.GET("Consult/List")
    Observable<HttpResult<PageModel<List<Expert>>>> getExpertById(@retrofit2.http.Query("ConsultId") String consultId);

    /**
     * Limit is boxed, so passing null leaves the server's default page size in force.
     */
    @retrofit2.http.Headers("Content-Type: application/x-www-form-urlencoded")
    @retrofit2.http.GET("Consult/List")
    Observable<HttpResult<PageModel<List<Expert>>>> getExpertsByFilter(@retrofit2.http.Query("UserConsultId") String userConsultId,
                                                                       @retrofit2.http.Query("OrganizationId") String organizationId,
                                                                       @retrofit2.http.Query("Limit") Integer limit);

    /**
     * offset is a primitive int and is always sent, with Offset=0 for the first page. The fully
     * qualified ConsultModel is the same type imported above.
     */
    @retrofit2.http.Headers("Content-Type: application/x-www-form-urlencoded")
    @retrofit2.http.GET("Consult/List")
    Observable<HttpResult<PageModel<List<com.selvedex.wacare.Home.Model.ConsultModel>>>> getExpertsByCategory(@retrofit2.http.Query("CategoryId") String categoryId,
                                                                         @retrofit2.http.Query("Offset") int offset);

    /**
     * This filters Consult/List on both ids at once. Either one can be null to filter only on the
     * other.
     */
    @retrofit2.http.Headers("Content-Type: application/x-www-form-urlencoded")
    @retrofit2.http.GET("Consult/List")
    Observable<HttpResult<PageModel<List<Expert>>>> getExpertByPair(@retrofit2.http.Query("ConsultId") String consultId,
                                                                    @retrofit2.http.Query("CategoryId") String categoryId);

    /**
     * The body stays a raw JsonObject with no model mapping, so callers read its fields by name.
     */
    @retrofit2.http.Headers("Content-Type: application/x-www-form-urlencoded")
    @retrofit2.http.GET("Consult/{ConsultId}/Profile")
    Observable<HttpResult<JsonObject>> getExpertProfile(@retrofit2.http.Path("ConsultId") String consultId);

    /**
     * Like getExpertProfile, this returns an unmapped JsonObject.
     */
    @retrofit2.http.Headers("Content-Type: application/x-www-form-urlencoded")
    @retrofit2.http.GET("Consult/{ConsultId}/Schedule")
    Observable<HttpResult<JsonObject>> getExpertSchedule(@retrofit2.http.Path("ConsultId") String consultId);

    /**
     * FormUrlEncoded puts both fields in the PUT body as LicenseNum=...&IssueDate=..., each
     * URL-encoded. A null field is left out. The raw HttpResult carries no typed data.
     */
    @retrofit2.http.Headers("Content-Type: application/x-www-form-urlencoded")
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.PUT("Consult/{ConsultId}/License")
    Observable<HttpResult> updateExpertLicense(@retrofit2.http.Path("ConsultId") String consultId,
                                               @retrofit2.http.Field("LicenseNum") String licenseNum,
                                               @retrofit2.http.Field("IssueDate") String issueDate);

    /**
     * This sends a single boxed OrganizationId and a repeated OrganizationIdList side by side.
     * offset is primitive and always present.
     */
    @retrofit2.http.Headers("Content-Type: application/x-www-form-urlencoded")
    @retrofit2.http.GET("Consult/List")
    Observable<HttpResult<PageModel<List<com.selvedex.wacare.Home.Model.ConsultModel>>>> getSortedExperts(@retrofit2.http.Query("OrganizationId") Integer organizationId,
                                                                     @retrofit2.http.Query("Offset") int offset,
                                                                     @retrofit2.http.Query("OnlineStatus") String onlineStatus,
                                                                     @retrofit2.http.Query("OrganizationIdList") List<String> organizationIds,
                                                                     @retrofit2.http.Query("TransactionState") String transactionState,
                                                                     @retrofit2.http.Query("IsAgreement") Boolean isAgreement,
                                                                     @retrofit2.http.Query("Order") String order);

    /**
     * The map version of Consult/List follows the same rules as getWidelyExperts: no null keys or
     * values, and one value per key.
     */
    @retrofit2.http.Headers("Content-Type: application/x-www-form-urlencoded")
    @retrofit2.http.GET("Consult/List")
    Observable<HttpResult<PageModel<List<Expert>>>> queryExperts(@retrofit2.http.QueryMap Map<String, String> queryMap);

    /**
     * This calls the V2 list with up to twenty filters. Null arguments are omitted, each list
     * argument becomes repeated parameters, and the order of arguments does not change the URL.
     */
    @retrofit2.http.Headers("Content-Type: application/x-www-form-urlencoded")
    @retrofit2.http.GET("Consult/V2/List")
    Observable<HttpResult<PageModel<List<Expert>>>> getExpertsWithFilter(@retrofit2.http.Query("FpsConsultId") String fpsConsultId,
                                                                         @retrofit2.http.Query("ClassificationLevelCodes") List<String> classificationLevelCodes,
                                                                         @retrofit2.http.Query("OnlineStatus") String onlineStatus,
                                                                         @retrofit2.http.Query("TransactionStateCodes") List<String> transactionStateCodes,
                                                                         @retrofit2.http.Query("OrganizationIds") List<String> organizationIds,
                                                                         @retrofit2.http.Query("UserTags") List<String> userTags,
                                                                         @retrofit2.http.Query("PostulantId") String postulantId,
                                                                         @retrofit2.http.Query("Unit") String unit,
                                                                         @retrofit2.http.Query("UserConsultId") String userConsultId,
                                                                         @retrofit2.http.Query("UserQaId") String userQaId,
                                                                         @retrofit2.http.Query("Shell") Boolean shell,
                                                                         @retrofit2.http.Query("OrganizationId") Integer organizationId,
                                                                         @retrofit2.http.Query("TaskId") Integer taskId,
                                                                         @retrofit2.http.Query("SortType") Integer sortType,
                                                                         @retrofit2.http.Query("SortOrder") String sortOrder,
                                                                         @retrofit2.http.Query("UserId") String userId,
                                                                         @retrofit2.http.Query("IsOrganization") Boolean isOrganization,
                                                                         @retrofit2.http.Query("Latitude") Double latitude,
                                                                         @retrofit2.http.Query("Longitude") Double longitude,
                                                                         @retrofit2.http.Query("CollectionOnly") Boolean collectionOnly);

    /**
     * Latitude, Longitude, Distance and Count are Strings and are sent exactly as given, so the
     * caller controls their formatting, for example "25.03".
     */
    @retrofit2.http.Headers("Content-Type: application/x-www-form-urlencoded")
    @retrofit2.http.GET("Consult/Nearby")
    Observable<HttpResult<PageModel<List<Expert>>>> searchExperts(@retrofit2.http.Query("Latitude") String latitude,
                                                                  @retrofit2.http.Query("Longitude") String longitude,
                                                                  @retrofit2.http.Query("CountTarget") String countTarget,
                                                                  @retrofit2.http.Query("OrganizationId") String organizationId,
                                                                  @retrofit2.http.Query("Distance") String distance,
                                                                  @retrofit2.http.Query("TransactionState") String transactionState,
                                                                  @retrofit2.http.Query("Count") String count,
                                                                  @retrofit2.http.Query("IsAnswer") Boolean isAnswer,
                                                                  @retrofit2.http.Query("SortType") Integer sortType);

    /**
     * The /Detail suffix makes this a different endpoint from getExpertDetail, though both return
     * a single Expert.
     */
    @retrofit2.http.Headers("Content-Type: application/x-www-form-urlencoded")
    @retrofit2.http.GET("Consult/{ConsultId}/Detail")
    Observable<HttpResult<Expert>> getExpertDetails(@retrofit2.http.Path("ConsultId") String consultId);

    /**
     * Despite the Count path, the response is read as a page of ExpertModel items. The map follows
     * the same rules as the other QueryMap methods.
     */
    @retrofit2.http.Headers("Content-Type: application/x-www-form-urlencoded")
    @retrofit2.http.GET("Consult/Count")
    Observable<HttpResult<PageModel<List<ExpertModel>>>> getExpertCount(@retrofit2.http.QueryMap Map<String, String> queryMap);
}
