/*
 * Declares the Retrofit endpoints for exam history, exam lists and exam photos. Each one returns
 * an RxJava Observable of HttpResult that DorteNiaService subscribes to. Paths resolve against the
 * base URL of the Retrofit client that creates the interface.
 */
package app.exam;

import io.reactivex.Observable;

import com.selvedex.wacare.Family.dorteNia.Model.ExamHistoryPostModel;
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ExamApi {

    /**
     * Takes a full paging URL instead of a fixed path; getExamHistoryByPaging calls it with a link
     * from an earlier page.
     */
    @GET
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<PageModel<List<Exam>>>> getExamListByUrl(@Url String url);


    /**
     * Called from addExamHistory; the converter the Retrofit client was built with serialises the
     * model as the JSON body.
     */
    @POST("Exam/History")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<List<Exam>>> queryExamHistory(@Body ExamHistoryPostModel examPostModel);

    /**
     * The key is substituted into the path, so key 7 requests Exam/History/7.
     */
    @DELETE("Exam/History/{Key}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult> deleteExamHistory(@Path("Key") Integer key);

    @PATCH("Exam/History")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<Exam>> updateExamHistory(@Body Exam exam);

    /**
     * Retrofit omits null arguments from the query string, so a null version sends no version
     * parameter at all.
     */
    @GET("Exam/List")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<List<Exam>>> getExamList(@Query("examTag") String headTag,
                                            @Query("examSubTag") String headSubTag,
                                            @Query("language") String language,
                                            @Query("version") Integer version);

    /**
     * Query names go out exactly as written: Limit, After, Before, Sort and Order are capitalised,
     * while the other names stay in lower camel case.
     */
    @GET("Exam/User/List")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<PageModel<List<Exam>>>> getUserExamList(@Query("ownerId") String ownerId,
                                                           @Query("examId") String examId,
                                                           @Query("examTag") String examTag,
                                                           @Query("examSubTag") String examSubTag,
                                                           @Query("Limit") Integer limit,
                                                           @Query("After") Integer after,
                                                           @Query("Before") Integer before,
                                                           @Query("sinceDataDateTime") String sinceDataDateTime,
                                                           @Query("untilDataDateTime") String untilDataDateTime,
                                                           @Query("Sort") String sort,
                                                           @Query("Order") String order);

    @GET("Exam/Photo/List")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<PageModel<List<Exam>>>> getExamPhotoList(@Query("ownerId") String ownerId,
                                                            @Query("Limit") Integer limit,
                                                            @Query("Sort") String sort);

    /**
     * The key fills the path segment, so key 42 targets Exam/Photo/List/42.
     */
    @DELETE("Exam/Photo/List/{Key}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult> deleteExamPhoto(@Path("Key") Integer key);
}
