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

import qh.a_2;
import qh.b_2;
import qh.f_2;
import qh.k_2;
import qh.n_2;
import qh.o_2;
import qh.p_2;
import qh.s_2;
import qh.t_2;
import qh.u_2;
import qh.x_2;

/**
 * Every method carries the same k_2 Content-Type value, even those that send no body. Paths have
 * no leading slash, so each resolves under the base URL that ForumClient builds.
 */
public interface ForumService {

    @k_2("Content-Type: application/json")
    @f_2("Topic")
    Observable<HttpResult<PageModel<List<TopicViewModel>>>> getTopics(@u_2 Map<String, String> options);

    /**
     * The name given to s_2 must match the {TopicId} placeholder exactly, case included, or the
     * segment is not filled.
     */
    @k_2("Content-Type: application/json")
    @f_2("Topic/{TopicId}")
    Observable<HttpResult<TopicViewModel>> getTopic(@s_2("TopicId") String topicId);

    /**
     * createComment and postComment share the TopicComment path but carry different annotations
     * (n_2 and o_2), so the two are not interchangeable.
     */
    @k_2("Content-Type: application/json")
    @n_2("TopicComment")
    Observable<HttpResult<TopicCommentModel>> createComment(@a_2 TopicCommentModel model);

    @k_2("Content-Type: application/json")
    @f_2("TopicComment/Latest/List")
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getLatestComments(@u_2 Map<String, String> options);

    @k_2("Content-Type: application/json")
    @f_2("TopicComment/UserCommentList")
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getUserComments(@u_2 Map<String, String> options);

    @k_2("Content-Type: application/json")
    @f_2("TopicComment/CommentList")
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getComments(@u_2 Map<String, String> options);

    /**
     * limit is a String, so the caller formats the number; "20" is sent as given.
     */
    @k_2("Content-Type: application/json")
    @f_2("TopicComment/HotComment")
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getHotComments(@t_2("limit") String limit);

    @k_2("Content-Type: application/json")
    @f_2("Topic/RecommendTags")
    Observable<HttpResult<PageModel<List<TorraVexModel>>>> getRecommendTags(
            @t_2("UserId") String userId);

    @k_2("Content-Type: application/json")
    @f_2("Topic/AllTag")
    Observable<HttpResult<PageModel<List<TorraVexModel>>>> getAllTags();

    @k_2("Content-Type: application/json")
    @f_2("TopicComment/SubscribedTopics/Comments")
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getSubscribedTopicComments(@u_2 Map<String, String> options);

    /**
     * UserId fills the path segment, while dataDateTime is passed on its own under DataDateTime
     * and is not parsed here.
     */
    @k_2("Content-Type: application/json")
    @f_2("TopicComment/BroadcastComment/{UserId}")
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getBroadcastComments(@s_2("UserId") String userId,
                                                                             @t_2("DataDateTime") String dataDateTime);

    @k_2("Content-Type: application/json")
    @f_2("TopicComment/PostCommentList")
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getPostComments(@u_2 Map<String, String> options);

    @k_2("Content-Type: application/json")
    @f_2("TopicComment/List")
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getCommentList(@u_2 Map<String, String> options);

    @k_2("Content-Type: application/json")
    @f_2("TopicComment/RecommendComment")
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getRecommendComments(@u_2 Map<String, String> options);

    /**
     * Items are typed only as Object, so callers must check what each element is before using it.
     */
    @k_2("Content-Type: application/json")
    @f_2("Topic/RecommendList")
    Observable<HttpResult<PageModel<List<Object>>>> getRecommendTopics(@t_2("UserId") String userId);

    @k_2("Content-Type: application/json")
    @f_2("Feng/Hot/List")
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getHotFengComments(@u_2 Map<String, String> options);

    @k_2("Content-Type: application/json")
    @f_2("Topic/HotTags/{TopicId}")
    Observable<HttpResult<PageModel<List<TorraVexModel>>>> getHotTags(@s_2("TopicId") String topicId);

    // Requests the full URL given by the caller.
    @k_2("Content-Type: application/json")
    @f_2
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getCommentsByUrl(@x_2 String url);

    // Requests the full URL given by the caller.
    @k_2("Content-Type: application/json")
    @f_2
    Observable<HttpResult<PageModel<ArrayList<TorraVexModel>>>> getTagsByUrl(@x_2 String url);

    /**
     * Returns ArrayList rather than List, the same shape as getTagsByUrl.
     */
    @k_2("Content-Type: application/json")
    @f_2("Topic/DistinctTags")
    Observable<HttpResult<PageModel<ArrayList<TorraVexModel>>>> getDistinctTags(@t_2("SearchStr") String searchStr);

    // Requests the full URL given by the caller.
    @k_2("Content-Type: application/json")
    @f_2
    Observable<HttpResult<PageModel<List<TopicViewModel>>>> getTopicsByUrl(@x_2 String url);

    @k_2("Content-Type: application/json")
    @f_2("Topic/TopicByTag")
    Observable<HttpResult<PageModel<List<TopicViewModel>>>> getTopicsByTag(@t_2("SearchStr") String searchStr);

    /**
     * The JsonObject body goes out exactly as the caller built it; no model class shapes or checks
     * its fields.
     */
    @k_2("Content-Type: application/json")
    @o_2("Topic/Tag")
    Observable<HttpResult<TorraVexModel>> saveTag(@a_2 JsonObject model);

    /**
     * Sends its criteria as a JsonObject body under o_2, unlike the other tag reads, which use
     * f_2.
     */
    @k_2("Content-Type: application/json")
    @o_2("Topic/RelevantTags")
    Observable<HttpResult<PageModel<List<TorraVexModel>>>> getRelevantTags(@a_2 JsonObject model);

    @k_2("Content-Type: application/json")
    @b_2("TopicComment/{CommentId}")
    Observable<HttpResult<TopicCommentModel>> deleteComment(@s_2("CommentId") String commentId);

    /**
     * Both ids are Strings filling SubscriberId and then TopicId. Swapped arguments still compile
     * and land in the wrong segments.
     */
    @k_2("Content-Type: application/json")
    @p_2("TopicSubscription/{SubscriberId}/{TopicId}")
    Observable<HttpResult<TopicViewModel>> putTopicSubscription(@s_2("SubscriberId") String subscriberId,
                                                         @s_2("TopicId") String topicId);

    @k_2("Content-Type: application/json")
    @o_2("TopicComment")
    Observable<HttpResult<TopicCommentModel>> postComment(@a_2 TopicCommentModel model);

    @k_2("Content-Type: application/json")
    @o_2("TopicComment/Like/{CommentId}")
    Observable<HttpResult<TopicCommentModel>> likeComment(@s_2("CommentId") String commentId);

    @k_2("Content-Type: application/json")
    @o_2("TopicComment/ClickComment/{CommentId}")
    Observable<HttpResult<TopicCommentModel>> clickComment(@s_2("CommentId") String commentId);

    /**
     * key is an int path segment: commentId "c1" with key 2 gives TopicComment/Vote/c1/2.
     */
    @k_2("Content-Type: application/json")
    @o_2("TopicComment/Vote/{CommentId}/{Key}")
    Observable<HttpResult<PageModel<ArrayList<CommentVotesModel>>>> voteComment(@s_2("CommentId") String commentId,
                                                                         @s_2("Key") int key);

    /**
     * The Java parameter is named TopicIds, but the list goes out under the name ObjectIds,
     * alongside every entry of the options map.
     */
    @k_2("Content-Type: application/json")
    @f_2("TopicComment/V2/Latest/List")
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getV2LatestComments(@t_2("ObjectIds") List<String> TopicIds,
                                                                            @u_2 Map<String, String> options);

    @k_2("Content-Type: application/json")
    @f_2("TopicComment/CourseEssence")
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getCourseEssenceComments();

    /**
     * Names are sent exactly as written, so the mixed case (LanguageCode, limit, Offset, TopicIds)
     * must be kept. limit is a String while offset is an int.
     */
    @k_2("Content-Type: application/json")
    @f_2("TopicComment/RandomLatest/List")
    Observable<HttpResult<PageModel<List<TopicCommentModel>>>> getRandomLatestComments(@t_2("LanguageCode") String LanguageCode,
                                                                                @t_2("limit") String limit,
                                                                                @t_2("Offset") int offset,
                                                                                @t_2("TopicIds") List<String> TopicIds);
}
