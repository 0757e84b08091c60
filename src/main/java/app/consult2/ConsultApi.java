package app.consult2;

import io.reactivex.Observable;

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
     * Deprecated; this one targets Consult/List, not the WidelyList search.
     */
    @Deprecated
    @http.RoomOpenHelper("Content-Type: application/x-www-form-urlencoded")
    @http.EmotionDataSource("Consult/List")
    Observable<HttpResult<PageModel<List<Expert>>>> getConsultList(
            @http.Query("UserConsultId") String userConsultId,
            @http.Query("CategoryId") String categoryId,
            @http.Query("ConsultId") String consultId,
            @http.Query("Since") String since,
            @http.Query("Until") String until,
            @http.Query("Order") String order,
            @http.Query("Sort") String sort,
            @http.Query("Previous") Boolean previous,
            @http.Query("Limit") Integer limit
    );


    /**
     * Consult/WidelyList is also reached by getWidelyExperts and searchWidelyConsults. This method
     * and getWidelyExperts parse Expert items, while searchWidelyConsults parses ConsultModel
     * items. Boxed arguments may be null.
     */
    @http.RoomOpenHelper("Content-Type: application/x-www-form-urlencoded")
    @http.EmotionDataSource("Consult/WidelyList")
    Observable<HttpResult<PageModel<List<Expert>>>> searchExperts(
            @http.Query("UserConsultId") String userConsultId,
            @http.Query("CategoryIdList") List<String> categoryIdList,
            @http.Query("ConsultId") String consultId,
            @http.Query("ExpertiseIdList") List<String> expertiseList,
            @http.Query("LanguageList") List<String> languageList,
            @http.Query("Keywords") List<String> keywords,
            @http.Query("Since") String since,
            @http.Query("Until") String until,
            @http.Query("Order") String order,
            @http.Query("Sort") String sort,
            @http.Query("Previous") Boolean previous,
            @http.Query("Limit") Integer limit,
            @http.Query("MinPrice") Integer minPrice,
            @http.Query("MaxPrice") Integer maxPrice,
            @http.Query("ConsultGender") String consultGender,
            @http.Query("UserLanguage") String userLanguage,
            @http.Query("IsFavorite") Boolean isFavorite,
            @http.Query("Latitude") Double lat,
            @http.Query("Longitude") Double lng,
            @http.Query("DistanceFirst") Boolean distanceFirst
    );


    /**
     * Items are typed as Object, so callers convert them.
     */
    @http.RoomOpenHelper("Content-Type: application/json")
    @http.EmotionDataSource("Consult/CareGuide/V2/{ConsultId}")
    Observable<HttpResult<PageModel<List<Object>>>> getCareGuide(
            @http.Path("ConsultId") String consultId
    );


    /**
     * No fixed path here; the request goes to the url argument, such as nextPageUrl. The next two
     * methods follow the same pattern with other item types, and getExpertsByUrl also uses a
     * different header string.
     */
    @http.RoomOpenHelper("Content-Type: application/json")
    @http.EmotionDataSource
    Observable<HttpResult<PageModel<ArrayList<ConsultModel>>>> getConsultModelsByUrl(
            @http.Url String nextPageUrl
    );


    @http.RoomOpenHelper("Content-Type: application/json")
    @http.EmotionDataSource
    Observable<HttpResult<PageModel<ArrayList<ExpertModel>>>> getExpertModelsByUrl(
            @http.Url String url
    );


    @http.RoomOpenHelper("Content-Type: application/x-www-form-urlencoded")
    @http.EmotionDataSource
    Observable<HttpResult<PageModel<List<Expert>>>> getExpertsByUrl(
            @http.Url String nextPageUrl
    );

    /**
     * Same path and item type as searchExperts.
     */
    @http.RoomOpenHelper("Content-Type: application/x-www-form-urlencoded")
    @http.EmotionDataSource("Consult/WidelyList")
    Observable<HttpResult<PageModel<List<Expert>>>> getWidelyExperts(
            @http.LinkPreviewCallback Map<String, String> searchMap
    );

    /**
     * Returns a single CallModel rather than a page.
     */
    @http.RoomOpenHelper("Content-Type: application/json")
    @http.EmotionDataSource("ChatRoomK/{UserConsultId}/CheckConsult")
    Observable<HttpResult<CallModel>> checkConsult(
            @http.Path("UserConsultId") String userConsultId
    );

    /**
     * Path values bind by name, not by position. The URL order is user, consult, category, but the
     * arguments take category before consult.
     */
    @http.RoomOpenHelper("Content-Type: application/x-www-form-urlencoded")
    @http.EmotionDataSource("Consult/{UserConsultId}/{ConsultId}/{CategoryId}")
    Observable<HttpResult<Expert>> getConsultDetail(
            @http.Path("UserConsultId") String userConsultId,
            @http.Path("CategoryId") String categoryId,
            @http.Path("ConsultId") String consultId
    );

    /**
     * Uses the V2 path and parses ExpertModel items rather than Expert.
     */
    @http.RoomOpenHelper("Content-Type: application/x-www-form-urlencoded")
    @http.EmotionDataSource("Consult/V2/WidelyList")
    Observable<HttpResult<PageModel<List<ExpertModel>>>> getWidelyExpertsV2(
            @http.LinkPreviewCallback Map<String, String> queryMap
    );

    @http.RoomOpenHelper("Content-Type: application/json")
    @http.EmotionDataSource("ChatRoomK/{UserId}/UserConsultDetail/{RoomId}")
    Observable<HttpResult<TransactionHistoryVideoModel>> getTransactionDetail(
            @http.Path("UserId") String userId,
            @http.Path("RoomId") String roomId
    );
    /**
     * Limit is a primitive int here and in getFavoriteConsults, so a value is always passed; the
     * Integer limits elsewhere accept null.
     */
    @http.RoomOpenHelper("Content-Type: application/x-www-form-urlencoded")
    @http.EmotionDataSource("FrontPage/RecommendConsult")
    Observable<HttpResult<PageModel<List<ConsultModel>>>> getRecommendConsults(
            @http.Query("UserId") String userId,
            @http.Query("Limit") int limit
    );

    /**
     * UserId goes in the path, while OrganizationId is a query value.
     */
    @http.RoomOpenHelper("Content-Type: application/x-www-form-urlencoded")
    @http.EmotionDataSource("Consult/FavoriteConsult/{UserId}")
    Observable<HttpResult<PageModel<List<Expert>>>> getFavoriteConsults(
            @http.Path("UserId") String userId,
            @http.Query("OrganizationId") String organizationId,
            @http.Query("Limit") int limit
    );

    /**
     * Offset-based paging on the same path as searchExperts, but the result is parsed as
     * ConsultModel items.
     */
    @http.RoomOpenHelper("Content-Type: application/x-www-form-urlencoded")
    @http.EmotionDataSource("Consult/WidelyList")
    Observable<HttpResult<PageModel<List<ConsultModel>>>> searchWidelyConsults(
            @http.Query("Limit") Integer limit,
            @http.Query("Offset") Integer offset,
            @http.Query("UserLanguage") String userLanguage,
            @http.Query("Keywords") List<String> keywords,
            @http.Query("UserConsultId") String userConsultId,
            @http.Query("IsFavorite") Boolean isFavorite,
            @http.Query("Order") String order
    );

}
