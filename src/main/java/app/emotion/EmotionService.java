package app.emotion;

import io.reactivex.Observable;

import com.google.gson.JsonObject;
import com.selvedex.wacare.Family.Model.EmotionCalendarModel;
import com.selvedex.wacare.Family.Model.EmotionModel;
import com.selvedex.wacare.Home.Model.LeaveMessageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.util.List;

import qh.a_2;
import qh.f_2;
import qh.k_2;
import qh.n_2;
import qh.o_2;
import qh.s_2;
import qh.t_2;

/**
 * Paths have no leading '/', so they resolve under the base URL built in EmotionApiClient.
 */
public interface EmotionService {

    @f_2("Affect/{AffectId}")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<EmotionModel>> getAffect(@s_2("AffectId") String affectId);


    /**
     * Three methods share "Affect/{UserId}/List" and differ only in their query names:
     * Before/After/Previous here, After/CursorList in getAffectList, and IsShare/CreatorIds in
     * getSharedAffectList.
     */
    @f_2("Affect/{UserId}/List")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<JsonObject>> getAffectListBefore(
            @s_2("UserId") String userId,
            @t_2("Limit") int limit,
            @t_2("Before") String before,
            @t_2("After") String after,
            @t_2("Previous") Boolean previous
    );



    @f_2("Affect/{UserId}/List")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<JsonObject>> getAffectList(
            @s_2("UserId") String userId,
            @t_2("Limit") int limit,
            @t_2("After") String after,
            @t_2("CursorList") String cursorList
    );



    @f_2("Affect/{UserId}/List")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<JsonObject>> getSharedAffectList(
            @s_2("UserId") String userId,
            @t_2("IsShare") Boolean isShare,
            @t_2("CreatorIds") List<String> creator,
            @t_2("Limit") int limit
    );

    /**
     * The path segment "Calender" and the lowercase startTime/endTime query names are sent exactly
     * as written here.
     */
    @f_2("Affect/{UserId}/Calender")
    @k_2("Content-Type: application/json;charset=utf-8")
    Observable<HttpResult<List<EmotionCalendarModel>>> getAffectCalendar(
            @s_2("UserId") String userId,
            @t_2("startTime") String startTime,
            @t_2("endTime") String endTime
    );

    @k_2({
            "Content-Type: application/json",
            "Authorization: "
    })
    @n_2("Affect")
    Observable<HttpResult> updateAffect(@a_2 EmotionModel emotionModel);

    @k_2("Content-Type: application/json")
    @o_2("Affect")
    Observable<HttpResult> addAffect(@a_2 EmotionModel emotionModel);

    @k_2("Content-Type: application/json")
    @o_2("Comment")
    Observable<HttpResult> addComment(@a_2 LeaveMessageModel commentMessage);

    /**
     * The three Comment/List methods differ only in their query parameters. Limit is a primitive
     * int, so unlike the Boolean and String arguments it can never be null.
     */
    @f_2("Comment/List")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<LeaveMessageModel>> getCommentList(
            @t_2("Limit") int limit,
            @t_2("serviceName") String serviceName,
            @t_2("Before") String before,
            @t_2("After") String after,
            @t_2("Previous") Boolean isPrevious,
            @t_2("serviceId") String serviceId
    );

    @f_2("Comment/List")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<LeaveMessageModel>> getCommentListAfter(
            @t_2("Limit") int limit,
            @t_2("serviceName") String serviceName,
            @t_2("After") String after,
            @t_2("CursorList") String cursor,
            @t_2("serviceId") String serviceId
    );

    @f_2("Comment/List")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<LeaveMessageModel>> getCommentListByService(
            @t_2("Limit") int limit,
            @t_2("serviceName") String serviceName,
            @t_2("serviceId") String serviceId
    );

    /**
     * Archiving takes an EmotionModel body, not a LeaveMessageModel.
     */
    @k_2("Content-Type: application/json")
    @n_2("Comment/Archive")
    Observable<HttpResult<LeaveMessageModel>> archiveComment(@a_2 EmotionModel emotionModel);

    @qh.b_2("Affect/{AffectId}")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult> deleteAffect(@s_2("AffectId") String affectID);
}
