/*
 * Declares the forum HTTP API as a Retrofit interface; ForumClient obtains an implementation
 * through Retrofit.create and subscribes to the Observables it returns. Each method pairs an HTTP
 * verb and path with parameter annotations that fill path segments, query keys, a query map or a
 * request body. Every reply is wrapped in HttpResult, mostly around a PageModel of list items.
 * Three methods take a caller-supplied URL instead of a fixed path.
 */
package forum;

import io.reactivex.Observable;

import com.google.gson.JsonObject;
import com.selvedex.wacare.Expert.TorraVex.TorraVexModel;
import com.selvedex.wacare.Expert.model.CommentVotesModel;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Every method carries the same Headers Content-Type value, even those that send no body. Paths have
 * no leading slash, so each resolves under the base URL that ForumClient builds.
 */
public interface ForumService {

    /**
     * options comes from CommonHelper.toFilterMap in ForumClient, and each entry becomes one query
     * key.
     */
    @Headers("Content-Type: application/json")
    @GET("Topic")
    Observable<HttpResult<PageModel<List<TopicViewModel>>>> getTopics(@QueryMap Map<String, String> options);

    /**
     * The name given to Path must match the {TopicId} placeholder exactly, case included, or the
     * segment is not filled.
     */
    @Headers("Content-Type: application/json")
    @GET("Topic/{TopicId}")
    Observable<HttpResult<TopicViewModel>> getTopic(@Path("TopicId") String topicId);

    /**
     * createComment and postComment share the TopicComment path but carry different annotations
     * (PATCH and POST), so the two are not interchangeable.
     */
    @Headers("Content-Type: application/json")
    @PATCH("TopicComment")
    Observable<HttpResult<TopicCommentModel>> createComment(@Body TopicCommentModel model);

    /**
     * Shared by ForumClient.getLatestComments and by the Consult and NewTopic branches of
     * loadCommentsByType.
     */
    @Headers("Content-Type: application/json")
    @GET("TopicComment/Latest/List")
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getLatestComments(@QueryMap Map<String, String> options);

    /**
     * Query keys come entirely from the options map.
     */
    @Headers("Content-Type: application/json")
    @GET("TopicComment/UserCommentList")
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getUserComments(@QueryMap Map<String, String> options);

    /**
     * CommentList, not to be confused with the List endpoint below.
     */
    @Headers("Content-Type: application/json")
    @GET("TopicComment/CommentList")
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getComments(@QueryMap Map<String, String> options);

    /**
     * limit is a String, so callers set its exact text; a null value drops the key.
     */
    @Headers("Content-Type: application/json")
    @GET("TopicComment/HotComment")
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getHotComments(@Query("limit") String limit);

    @Headers("Content-Type: application/json")
    @GET("Topic/RecommendTags")
    Observable<HttpResult<PageModel<List<TorraVexModel>>>> getRecommendTags(
            @Query("UserId") String userId);

    /**
     * Takes no parameters.
     */
    @Headers("Content-Type: application/json")
    @GET("Topic/AllTag")
    Observable<HttpResult<PageModel<List<TorraVexModel>>>> getAllTags();

    @Headers("Content-Type: application/json")
    @GET("TopicComment/SubscribedTopics/Comments")
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getSubscribedTopicComments(@QueryMap Map<String, String> options);

    /**
     * UserId is a path segment and DataDateTime a query key; a null dataDateTime omits that key.
     */
    @Headers("Content-Type: application/json")
    @GET("TopicComment/BroadcastComment/{UserId}")
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getBroadcastComments(@Path("UserId") String userId,
                                                                             @Query("DataDateTime") String dataDateTime);

    @Headers("Content-Type: application/json")
    @GET("TopicComment/PostCommentList")
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getPostComments(@QueryMap Map<String, String> options);

    /**
     * In the shown code only ForumClient.loadConsultComments calls this, for the FromConsult type.
     */
    @Headers("Content-Type: application/json")
    @GET("TopicComment/List")
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getCommentList(@QueryMap Map<String, String> options);

    /**
     * ForumClient calls this directly and from the Random branch of loadCommentsByType.
     */
    @Headers("Content-Type: application/json")
    @GET("TopicComment/RecommendComment")
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getRecommendComments(@QueryMap Map<String, String> options);

    /**
     * The element type is declared as Object rather than a model class.
     */
    @Headers("Content-Type: application/json")
    @GET("Topic/RecommendList")
    Observable<HttpResult<PageModel<List<Object>>>> getRecommendTopics(@Query("UserId") String userId);

    /**
     * ForumClient reaches this for every filter type other than FromConsult.
     */
    @Headers("Content-Type: application/json")
    @GET("Feng/Hot/List")
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getHotFengComments(@QueryMap Map<String, String> options);

    /**
     * Uses the same TopicId placeholder name as getTopic, but returns tags.
     */
    @Headers("Content-Type: application/json")
    @GET("Topic/HotTags/{TopicId}")
    Observable<HttpResult<PageModel<List<TorraVexModel>>>> getHotTags(@Path("TopicId") String topicId);

    // Requests the full URL given by the caller.
    @Headers("Content-Type: application/json")
    @GET
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getCommentsByUrl(@Url String url);

    // Requests the full URL given by the caller.
    @Headers("Content-Type: application/json")
    @GET
    Observable<HttpResult<PageModel<ArrayList<TorraVexModel>>>> getTagsByUrl(@Url String url);

    /**
     * Uses the same SearchStr key as getTopicsByTag, but returns tags in an ArrayList.
     */
    @Headers("Content-Type: application/json")
    @GET("Topic/DistinctTags")
    Observable<HttpResult<PageModel<ArrayList<TorraVexModel>>>> getDistinctTags(@Query("SearchStr") String searchStr);

    // Requests the full URL given by the caller.
    @Headers("Content-Type: application/json")
    @GET
    Observable<HttpResult<PageModel<List<TopicViewModel>>>> getTopicsByUrl(@Url String url);

    /**
     * The reply uses the same page type as getTopics.
     */
    @Headers("Content-Type: application/json")
    @GET("Topic/TopicByTag")
    Observable<HttpResult<PageModel<List<TopicViewModel>>>> getTopicsByTag(@Query("SearchStr") String searchStr);

    /**
     * The reply is a single TorraVexModel, not a page.
     */
    @Headers("Content-Type: application/json")
    @POST("Topic/Tag")
    Observable<HttpResult<TorraVexModel>> saveTag(@Body JsonObject model);

    /**
     * Sends its criteria as a JsonObject body under POST, unlike the other tag reads, which use
     * GET.
     */
    @Headers("Content-Type: application/json")
    @POST("Topic/RelevantTags")
    Observable<HttpResult<PageModel<List<TorraVexModel>>>> getRelevantTags(@Body JsonObject model);

    /**
     * CommentId fills the path, and the DELETE reply still carries a TopicCommentModel.
     */
    @Headers("Content-Type: application/json")
    @DELETE("TopicComment/{CommentId}")
    Observable<HttpResult<TopicCommentModel>> deleteComment(@Path("CommentId") String commentId);

    /**
     * The annotation names, not the parameter order, decide which segment each value fills.
     */
    @Headers("Content-Type: application/json")
    @PUT("TopicSubscription/{SubscriberId}/{TopicId}")
    Observable<HttpResult<TopicViewModel>> putTopicSubscription(@Path("SubscriberId") String subscriberId,
                                                         @Path("TopicId") String topicId);

    /**
     * Same path as createComment, reached here with POST.
     */
    @Headers("Content-Type: application/json")
    @POST("TopicComment")
    Observable<HttpResult<TopicCommentModel>> postComment(@Body TopicCommentModel model);

    /**
     * Has no Body parameter, so the request carries no content from the caller.
     */
    @Headers("Content-Type: application/json")
    @POST("TopicComment/Like/{CommentId}")
    Observable<HttpResult<TopicCommentModel>> likeComment(@Path("CommentId") String commentId);

    /**
     * Has no body either; only the path identifies the comment.
     */
    @Headers("Content-Type: application/json")
    @POST("TopicComment/ClickComment/{CommentId}")
    Observable<HttpResult<TopicCommentModel>> clickComment(@Path("CommentId") String commentId);

    /**
     * Key is an int path value and is written as its decimal text.
     */
    @Headers("Content-Type: application/json")
    @POST("TopicComment/Vote/{CommentId}/{Key}")
    Observable<HttpResult<PageModel<ArrayList<CommentVotesModel>>>> voteComment(@Path("CommentId") String commentId,
                                                                         @Path("Key") int key);

    /**
     * A List passed to Query repeats the ObjectIds key once per element, and the options entries
     * follow it in the URL.
     */
    @Headers("Content-Type: application/json")
    @GET("TopicComment/V2/Latest/List")
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getV2LatestComments(@Query("ObjectIds") List<String> TopicIds,
                                                                            @QueryMap Map<String, String> options);

    /**
     * Takes no parameters.
     */
    @Headers("Content-Type: application/json")
    @GET("TopicComment/CourseEssence")
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getCourseEssenceComments();

    /**
     * Offset is a primitive and is always sent. TopicIds repeats its key per element, and an empty
     * list adds no TopicIds key.
     */
    @Headers("Content-Type: application/json")
    @GET("TopicComment/RandomLatest/List")
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getRandomLatestComments(@Query("LanguageCode") String LanguageCode,
                                                                                @Query("limit") String limit,
                                                                                @Query("Offset") int offset,
                                                                                @Query("TopicIds") List<String> TopicIds);
}
