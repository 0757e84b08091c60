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

import http.BodyParam;
import http.Delete;
import http.FieldParam;
import http.FormEncoded;
import http.Get;
import http.HeaderValues;
import http.Patch;
import http.PathParam;
import http.Post;
import http.Put;
import http.QueryParam;

/**
 * Query and field names are sent exactly as written. Their casing differs between endpoints, for
 * example Limit versus index, and must match the server.
 */
public interface TaskApi {

    /*
    * 更新任務小組成員的狀態
    */
    @HeaderValues({"Content-Type: application/json"})
    @Put("Task/Designee/Update")
    Observable<HttpResult<TaskGetInfoModel>> updateDesignee(@BodyParam FamilyMissionMemoUpdateModel requireFamilyMissionUpdateModel);

    /*
     * 獲取任務的任務指定者所有的任務數量
     */
    @Get("Task/Sync/{UserId}")
    @HeaderValues({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<Map<String, Integer>>> syncTasks(@PathParam("UserId") String assignMentId);

    /**
     * Assignment and designee ids go in the path here, unlike listDesigneeTasks, which sends them
     * as query parameters.
     */
    @Get("Task/{AssignmentId}/Assignment/{DesigneeId}/All/List")
    @HeaderValues({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<TaskListModel>> listAllDesigneeTasksByAssignment(
            @PathParam("AssignmentId") String assignmentId,
            @PathParam("DesigneeId") String designeeId,
            @QueryParam("index") int index,
            @QueryParam("sum") int sum,
            @QueryParam("taskDateTime") String taskDateTime);

    /*
    * 創建任務資訊
    */
    @HeaderValues({"Content-Type: application/json"})
    @Post("Task/Assignment")
    Observable<HttpResult<TaskPostInfoModel>> createAssignment(@BodyParam TaskPostInfoModel requireTaskUpdateModel);

    /*
    * 獲取系統任務
    */
    @Get("Task/SystemTask")
    @HeaderValues({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<PageModel<ArrayList<TaskGetInfoModel>>>> listSystemTasks(
            @QueryParam("Fields") String fields,
            @QueryParam("TaskType") String intent,
            @QueryParam("Limit") int limit);

    /**
     * Accept and reject are PATCH calls with no body, while finishing a task uses PUT. The reply
     * has no typed payload.
     */
    @HeaderValues({"Content-Type: application/json"})
    @Patch("Task/Designee/Accept/{TaskId}")
    Observable<HttpResult> acceptTask(@PathParam("TaskId") String taskId);

    /**
     * This /me variant takes designeeId and assignmentId as query parameters but no taskDateTime;
     * getSpecifiedFinishedPercentage is the one that filters by date.
     */
    @Get("Task/Designee/Specify/Finished/me")
    @HeaderValues({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<GetTaskPercentageModel>> getFinishedPercentage(@QueryParam("designeeId") String designeeId,
                                                                            @QueryParam("assignmentId") String assignmentId);


    /*
    * 是否完成任務新手教學
    */
    @Get("Task/Tour/isFinish")
    @HeaderValues({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<ArrayList<TaskGetInfoModel>>> isTourFinishedList(
            @QueryParam("userId") String userId,
            @QueryParam("taskIdList") List<String> taskIdList);

    /*
    * 刪除指定的任務id
    */
    @Delete("Task/Assignment/{TaskId}")
    @HeaderValues({"Content-Type: application/json"})
    Observable<HttpResult> deleteTaskAssignment(@PathParam("TaskId") String taskId);

    /**
     * Takes the same ids as the path form, passed as query parameters. index and sum are primitive
     * ints and are always sent.
     */
    @Get("Task/Designee/List")
    @HeaderValues({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<TaskListModel>> listDesigneeTasks(
            @QueryParam("designeeId") String designeeId,
            @QueryParam("assignmentId") String assignmentId,
            @QueryParam("index") int index,
            @QueryParam("sum") int sum,
            @QueryParam("taskDateTime") String taskDateTime);

    @HeaderValues({"Content-Type: application/json"})
    @Patch("Task/Designee/Reject/{TaskId}")
    Observable<HttpResult> rejectTask(@PathParam("TaskId") String taskId);

    /*
    * 獲取任務的紀錄
    */
    @Get("Task/{TaskId}/History")
    @HeaderValues({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<PageModel<ArrayList<TaskGetInfoModel>>>> listTaskHistory(@PathParam("TaskId") String path,
                                                                                      @QueryParam("Fields") String fields,
                                                                                      @QueryParam("Today") Boolean today,
                                                                                      @QueryParam("After") Integer after,
                                                                                      @QueryParam("Before") Integer before,
                                                                                      @QueryParam("Since") String since,
                                                                                      @QueryParam("Until") String until,
                                                                                      @QueryParam("Order") String Order,
                                                                                      @QueryParam("Sort") String sort,
                                                                                      @QueryParam("Previous") Boolean Previous,
                                                                                      @QueryParam("Limit") Integer Limit);

    /**
     * The reply is a raw HttpResult, so the payload type is not checked at compile time.
     */
    @Get("Task/Designee/Followed/{AssignmentId}")
    @HeaderValues({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult> listFollowedAssignments(@PathParam("AssignmentId") String assignmentId,
                                                      @QueryParam("index") int index,
                                                      @QueryParam("sum") int sum);

    /**
     * Same endpoint as isTourFinishedList, but all ids travel in one taskIdList string instead of
     * a list.
     */
    @Get("Task/Tour/isFinish")
    @HeaderValues({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<ArrayList<TaskGetInfoModel>>> isTourFinishedIds(
            @QueryParam("userId") String userId,
            @QueryParam("taskIdList") String taskIdList);

    /**
     * Finishing uses PUT, unlike accept and reject, which use PATCH on the same Task/Designee
     * path.
     */
    @HeaderValues({"Content-Type: application/json"})
    @Put("Task/Designee/Finish/{TaskId}")
    Observable<HttpResult> finishTask(@PathParam("TaskId") String taskId);

    /**
     * The Java parameter today is sent under the query name taskDateTime.
     */
    @Get("Task/Designee/Specify/Finished")
    @HeaderValues({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<GetTaskPercentageModel>> getSpecifiedFinishedPercentage(@QueryParam("designeeId") String designeeId,
                                                                                     @QueryParam("assignmentId") String assignmentId,
                                                                                     @QueryParam("taskDateTime") String today);

    /**
     * Same date filter as above but with no assignment filter; today is again sent as
     * taskDateTime.
     */
    @Get("Task/Designee/Finished")
    @HeaderValues({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<GetTaskPercentageModel>> getDesigneeFinishedPercentage(@QueryParam("designeeId") String designeeId,
                                                                                    @QueryParam("taskDateTime") String today);

    /*
     * 列出指定任務成員的所有任務
     */
    @Get("Task/Designee/All/List")
    @HeaderValues({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<TaskListModel>> listDesigneeAllTasks(
            @QueryParam("designeeId") String designeeId,
            @QueryParam("index") int index,
            @QueryParam("sum") int sum,
            @QueryParam("taskDateTime") String taskDateTime);

    /*
    * 更新任務
    */
    @HeaderValues({"Content-Type: application/json"})
    @Put("Task/Assignment")
    Observable<HttpResult<TaskGetInfoModel>> updateAssignment(@BodyParam TaskPostInfoModel requireTaskUpdateModel);

    /*
     * 獲取任務類型的任務數量
     */
    @Get("Task/Designee/Sum")
    @HeaderValues({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<TaskListModel>> getDesigneeTaskSum(
            @QueryParam("designeeId") String designeeId,
            @QueryParam("index") int index,
            @QueryParam("sum") int sum,
            @QueryParam("taskDateTime") String taskDateTime);

    /*
    * 創建新手教學的紀錄
    */
    @FormEncoded
    @HeaderValues({"Content-Type: application/x-www-form-urlencoded"})
    @Post("Task/Tour")
    Observable<HttpResult> createTour(@FieldParam("userId") String userId,
                                         @FieldParam("taskIdList") String taskIdList);

    /**
     * UserId is filled through the parameter named path. The boxed filters such as After, Before,
     * Previous and Limit may be passed as null, unlike the primitive counts elsewhere.
     */
    @Get("Task/{UserId}/Assignment")
    @HeaderValues({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<PageModel<ArrayList<TaskGetInfoModel>>>> listUserAssignments(@PathParam("UserId") String path,
                                                                                          @QueryParam("Fields") String fields,
                                                                                          @QueryParam("Distinct") String distinct,
                                                                                          @QueryParam("After") Integer after,
                                                                                          @QueryParam("Before") Integer before,
                                                                                          @QueryParam("Since") String since,
                                                                                          @QueryParam("Until") String until,
                                                                                          @QueryParam("Order") String order,
                                                                                          @QueryParam("Sort") String sort,
                                                                                          @QueryParam("Previous") Boolean previous,
                                                                                          @QueryParam("Limit") Integer limit);

}
