package expert.channel;

import io.reactivex.Observable;

import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;
import com.selvedex.wacare.Expert.model.ClickAmountModel;
import com.selvedex.wacare.Expert.model.GpsModel;
import com.selvedex.wacare.Expert.model.PointClassProfessionModel;
import com.selvedex.wacare.Expert.model.UserScoreModel;
import com.selvedex.wacare.Expert.model.VideoRecordModel;
import com.selvedex.wacare.Home.Model.SearchKeyWordModel2;
import com.selvedex.wacare.Security.EncryptModel;
import com.selvedex.wacare.Security.EncryptionModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.ArrayList;

import qh.a_2;
import qh.b_2;
import qh.f_2;
import qh.k_2;
import qh.o_2;
import qh.s_2;
import qh.t_2;
import qh.x_2;

/**
 * Endpoint declarations for the expert channel. Each {Name} placeholder in a path is filled by the
 * parameter annotated with the same name, so renaming only one side breaks the binding.
 */
public interface ExpertVideoApi {
    /**
     * This and recordVideoClick are the only form-urlencoded declarations; every other one
     * declares JSON.
     */
    @k_2("Content-Type: application/x-www-form-urlencoded")
    @f_2("SearchKeyword")
    Observable<HttpResult<PageModel<ArrayList<SearchKeyWordModel2>>>> searchKeyword(@t_2("SearchStr") String searchStr);

    @k_2({"Content-Type: application/json"})
    @f_2("Channel/Expert/{ConsultId}/{CategoryId}/Video/V2/{VideoId}")
    Observable<HttpResult<ChannelExpertVideoModel>> getChannelExpertVideo(
        @s_2("ConsultId") String consultId,
        @s_2("CategoryId") String categoryId,
        @s_2("VideoId") String videoId,
        @t_2("UserCode") String userCode,
        @t_2("Device") String device,
        @t_2("Version") String version
    );

    /**
     * The payload arrives as an EncryptModel. ConsultChannelService decrypts it with its own key
     * and parses it before the caller sees it.
     */
    @k_2({"Content-Type: application/json"})
    @f_2("CourseAttendance/UserInfo/{UserId}/{VideoId}")
    Observable<HttpResult<EncryptModel>> getCreditInfo(@s_2("UserId") String userId, @s_2("VideoId") String videoId);


    /**
     * The click is identified entirely by the four path values; no body parameter is declared.
     */
    @k_2({"Content-Type: application/x-www-form-urlencoded"})
    @o_2("Channel/Expert/{ConsultId}/{CategoryId}/Video/{VideoId}/{UserId}/Click")
    Observable<HttpResult<ClickAmountModel>> recordVideoClick(
        @s_2("ConsultId") String consultId,
        @s_2("CategoryId") String categoryId,
        @s_2("VideoId") String videoId,
        @s_2("UserId") String userId
    );

    @k_2({"Content-Type: application/json"})
    @f_2("CarbonFootPrint/Video/{VideoId}")
    Observable<HttpResult<GpsModel>> getCarbonFootPrint(@s_2("VideoId") String videoId);

    @k_2({"Content-Type: application/json"})
    @f_2("Channel/Expert/{ConsultId}/{CategoryId}/Package/Get")
    Observable<HttpResult<ArrayList<ChannelExpertVideoModel>>> getExpertPackages(
        @s_2("ConsultId") String consultId,
        @s_2("CategoryId") String categoryId,
        @t_2("PackageId") String packageId
    );

    @k_2({"Content-Type: application/json"})
    @o_2("CourseAttendance/Attend/{UserId}/{VideoId}")
    Observable<HttpResult<ChannelExpertVideoModel>> attendCourse(
        @s_2("UserId") String userId,
        @s_2("VideoId") String videoId,
        @a_2 ChannelExpertVideoModel body
    );

    @k_2({"Content-Type: application/json"})
    @f_2("VideoViewRecord/{UserId}/{VideoId}")
    Observable<HttpResult<VideoRecordModel>> getVideoViewRecord(@s_2("UserId") String userId, @s_2("VideoId") String videoId);

    /**
     * No path is given in the annotation; the request target comes from the url argument alone.
     */
    @k_2({"Content-Type: application/json"})
    @f_2
    Observable<HttpResult<PageModel<ArrayList<UserScoreModel>>>> getUserScoresByUrl(@x_2 String url);

    @k_2({"Content-Type: application/json"})
    @o_2("UserScore")
    Observable<HttpResult<UserScoreModel>> postUserScore(@a_2 UserScoreModel body);

    /**
     * Declared with a raw HttpResult, so the response payload has no typed model.
     */
    @k_2({"Content-Type: application/json"})
    @o_2("CourseAttendance/UserInfo")
    Observable<HttpResult> postCreditInfo(@a_2 EncryptionModel body);

    @k_2({"Content-Type: application/json"})
    @o_2("CarbonFootPrint/{UserId}/{VideoId}")
    Observable<HttpResult<GpsModel>> updateCarbonFootPrint(
        @s_2("UserId") String userId,
        @s_2("VideoId") String videoId,
        @a_2 GpsModel body
    );

    @k_2({"Content-Type: application/json"})
    @f_2("CourseAttendance/LatestUserInfo/{UserId}")
    Observable<HttpResult<EncryptModel>> getLatestCreditInfo(@s_2("UserId") String userId);

    /**
     * The whole list is passed under the single query name Profession.
     */
    @k_2({"Content-Type: application/json"})
    @f_2("CourseAttendance/PointCourseProfession/{UserId}")
    Observable<HttpResult<PageModel<ArrayList<PointClassProfessionModel>>>> getPointCourseProfessions(
        @s_2("UserId") String userId,
        @t_2("Profession") ArrayList<String> professionId
    );

    /**
     * Limit and Offset select a page of scores; ConsultChannelService always passes Offset 0.
     */
    @k_2({"Content-Type: application/json"})
    @f_2("UserScore")
    Observable<HttpResult<PageModel<ArrayList<UserScoreModel>>>> getUserScores(
        @t_2("UserId") String userId,
        @t_2("ScoreId") String scoreId,
        @t_2("Limit") int limit,
        @t_2("Sort") String sort,
        @t_2("Order") String order,
        @t_2("Offset") int offset
    );

    /**
     * The UserId path value plus the ScoreType and ScoreId query values identify the entry; no
     * body is sent.
     */
    @k_2({"Content-Type: application/json"})
    @b_2("UserScore/{UserId}")
    Observable<HttpResult<UserScoreModel>> deleteUserScore(
        @s_2("UserId") String userId,
        @t_2("ScoreType") String scoreType,
        @t_2("ScoreId") String scoreId
    );

    @k_2({"Content-Type: application/json"})
    @o_2("VideoViewRecord")
    Observable<HttpResult<VideoRecordModel>> uploadVideoRecord(@a_2 VideoRecordModel body);
}
