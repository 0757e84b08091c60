/*
 * Declares the Retrofit task endpoints: creating, updating and deleting assignments, accepting,
 * rejecting and finishing a designee's task, listing tasks, history and system tasks, reading
 * completion percentages, and recording onboarding tour progress. Each method returns an RxJava
 * Observable, so the HTTP call starts only when something subscribes. Most responses are wrapped
 * in HttpResult, and the methods that return a raw HttpResult leave the payload untyped. @Body
 * models are serialized by the converter registered on the Retrofit instance that creates this
 * interface.
 */
package app.family.task;

import io.reactivex.Observable;

import com.selvedex.wacare.Family.Model.FamilyMissionMemoUpdateModel;
import com.selvedex.wacare.Family.Model.GetTaskPercentageModel;
import com.selvedex.wacare.Family.Model.TaskGetInfoModel;
import com.selvedex.wacare.Family.Model.TaskListModel;
import com.selvedex.wacare.Family.Model.TaskPostInfoModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface TaskApi {

    /*
    * 更新任務小組成員的狀態
    */
    @Headers({"Content-Type: application/json"})
    @PUT("Task/Designee/Update")
    Observable<HttpResult<TaskGetInfoModel>> updateDesignee(@Body FamilyMissionMemoUpdateModel requireFamilyMissionUpdateModel);

    /*
     * 獲取任務的任務指定者所有的任務數量
     */
    @GET("Task/Sync/{UserId}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<Map<String, Integer>>> syncTasks(@Path("UserId") String assignMentId);

    /**
     * Fills both path segments and always sends index, sum and taskDateTime; because index and sum
     * are primitive ints, zero is sent rather than omitted. The response shape matches
     * listDesigneeTasks, which takes the same two ids as query parameters instead of path
     * segments.
     */
    @GET("Task/{AssignmentId}/Assignment/{DesigneeId}/All/List")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<TaskListModel>> listAllDesigneeTasksByAssignment(
            @Path("AssignmentId") String assignmentId,
            @Path("DesigneeId") String designeeId,
            @Query("index") int index,
            @Query("sum") int sum,
            @Query("taskDateTime") String taskDateTime);

    /*
    * 創建任務資訊
    */
    @Headers({"Content-Type: application/json"})
    @POST("Task/Assignment")
    Observable<HttpResult<TaskPostInfoModel>> createAssignment(@Body TaskPostInfoModel requireTaskUpdateModel);

    /*
    * 獲取系統任務
    */
    @GET("Task/SystemTask")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<PageModel<ArrayList<TaskGetInfoModel>>>> listSystemTasks(
            @Query("Fields") String fields,
            @Query("TaskType") String intent,
            @Query("Limit") int limit);

    /**
     * Sends a PATCH that carries no body, so the task is identified only by the TaskId segment.
     * The response is a raw HttpResult, so callers get no typed payload.
     */
    @Headers({"Content-Type: application/json"})
    @PATCH("Task/Designee/Accept/{TaskId}")
    Observable<HttpResult> acceptTask(@Path("TaskId") String taskId);

    /**
     * Targets the fixed Finished/me path, unlike getSpecifiedFinishedPercentage, which hits
     * Finished and adds a taskDateTime filter; both take the designee and assignment ids as query
     * parameters.
     */
    @GET("Task/Designee/Specify/Finished/me")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<GetTaskPercentageModel>> getFinishedPercentage(@Query("designeeId") String designeeId,
                                                                            @Query("assignmentId") String assignmentId);


    /*
    * 是否完成任務新手教學
    */
    @GET("Task/Tour/isFinish")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<ArrayList<TaskGetInfoModel>>> isTourFinishedList(
            @Query("userId") String userId,
            @Query("taskIdList") List<String> taskIdList);

    /*
    * 刪除指定的任務id
    */
    @DELETE("Task/Assignment/{TaskId}")
    @Headers({"Content-Type: application/json"})
    Observable<HttpResult> deleteTaskAssignment(@Path("TaskId") String taskId);

    /**
     * Same paged listing as listAllDesigneeTasksByAssignment, but with designeeId and assignmentId
     * as query parameters; a null id is dropped from the query string, while index and sum are
     * always present.
     */
    @GET("Task/Designee/List")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<TaskListModel>> listDesigneeTasks(
            @Query("designeeId") String designeeId,
            @Query("assignmentId") String assignmentId,
            @Query("index") int index,
            @Query("sum") int sum,
            @Query("taskDateTime") String taskDateTime);

    /**
     * Counterpart of acceptTask on the Reject path: a PATCH with no body that returns a raw
     * HttpResult, so callers can only inspect the envelope.
     */
    @Headers({"Content-Type: application/json"})
    @PATCH("Task/Designee/Reject/{TaskId}")
    Observable<HttpResult> rejectTask(@Path("TaskId") String taskId);

    /*
    * 獲取任務的紀錄
    */
    @GET("Task/{TaskId}/History")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<PageModel<ArrayList<TaskGetInfoModel>>>> listTaskHistory(@Path("TaskId") String path,
                                                                                      @Query("Fields") String fields,
                                                                                      @Query("Today") Boolean today,
                                                                                      @Query("After") Integer after,
                                                                                      @Query("Before") Integer before,
                                                                                      @Query("Since") String since,
                                                                                      @Query("Until") String until,
                                                                                      @Query("Order") String Order,
                                                                                      @Query("Sort") String sort,
                                                                                      @Query("Previous") Boolean Previous,
                                                                                      @Query("Limit") Integer Limit);

    /**
     * Pages followed assignments with index and sum, but the response type is a raw HttpResult, so
     * the listing arrives untyped and callers must read the payload themselves.
     */
    @GET("Task/Designee/Followed/{AssignmentId}")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult> listFollowedAssignments(@Path("AssignmentId") String assignmentId,
                                                      @Query("index") int index,
                                                      @Query("sum") int sum);

    /**
     * Shares the Task/Tour/isFinish endpoint with isTourFinishedList but sends taskIdList as a
     * single query value, so the caller supplies the ids already combined into one string; the
     * List overload instead emits one taskIdList parameter per element.
     */
    @GET("Task/Tour/isFinish")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<ArrayList<TaskGetInfoModel>>> isTourFinishedIds(
            @Query("userId") String userId,
            @Query("taskIdList") String taskIdList);

    /**
     * Marks a task finished with a PUT that has no body; acceptTask and rejectTask use PATCH for
     * the same kind of call.
     */
    @Headers({"Content-Type: application/json"})
    @PUT("Task/Designee/Finish/{TaskId}")
    Observable<HttpResult> finishTask(@Path("TaskId") String taskId);

    /**
     * The taskDateTime value comes from the parameter named today; passing null omits the date
     * filter from the query.
     */
    @GET("Task/Designee/Specify/Finished")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<GetTaskPercentageModel>> getSpecifiedFinishedPercentage(@Query("designeeId") String designeeId,
                                                                                     @Query("assignmentId") String assignmentId,
                                                                                     @Query("taskDateTime") String today);

    /**
     * Returns the same percentage model as the two Specify variants, but is scoped only by
     * designee and date, with no assignment id.
     */
    @GET("Task/Designee/Finished")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<GetTaskPercentageModel>> getDesigneeFinishedPercentage(@Query("designeeId") String designeeId,
                                                                                    @Query("taskDateTime") String today);

    /*
     * 列出指定任務成員的所有任務
     */
    @GET("Task/Designee/All/List")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<TaskListModel>> listDesigneeAllTasks(
            @Query("designeeId") String designeeId,
            @Query("index") int index,
            @Query("sum") int sum,
            @Query("taskDateTime") String taskDateTime);

    /*
    * 更新任務
    */
    @Headers({"Content-Type: application/json"})
    @PUT("Task/Assignment")
    Observable<HttpResult<TaskGetInfoModel>> updateAssignment(@Body TaskPostInfoModel requireTaskUpdateModel);

    /*
     * 獲取任務類型的任務數量
     */
    @GET("Task/Designee/Sum")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<TaskListModel>> getDesigneeTaskSum(
            @Query("designeeId") String designeeId,
            @Query("index") int index,
            @Query("sum") int sum,
            @Query("taskDateTime") String taskDateTime);

    /*
    * 創建新手教學的紀錄
    */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("Task/Tour")
    Observable<HttpResult> createTour(@Field("userId") String userId,
                                         @Field("taskIdList") String taskIdList);

    /**
     * Lists a user's assignments by the UserId segment using the same filter set as
     * listTaskHistory, with Distinct in place of Today. Every filter is a String or boxed type, so
     * any of them can be null to drop it; for example, setting only limit to 10 yields just
     * Limit=10 in the query.
     */
    @GET("Task/{UserId}/Assignment")
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<PageModel<ArrayList<TaskGetInfoModel>>>> listUserAssignments(@Path("UserId") String path,
                                                                                          @Query("Fields") String fields,
                                                                                          @Query("Distinct") String distinct,
                                                                                          @Query("After") Integer after,
                                                                                          @Query("Before") Integer before,
                                                                                          @Query("Since") String since,
                                                                                          @Query("Until") String until,
                                                                                          @Query("Order") String order,
                                                                                          @Query("Sort") String sort,
                                                                                          @Query("Previous") Boolean previous,
                                                                                          @Query("Limit") Integer limit);

}
