package forum;

import bf.r_2;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RetrofitFactory;

import java.util.Arrays;
import java.util.List;

import retrofit2.Retrofit;

/**
 * Forum服务类
 */
public class ForumClient {
    /**
     * Holder idiom: the JVM creates instance only when getInstance first touches Holder. Class
     * initialization runs once, even under concurrent first calls.
     */
    private static class Holder {
        private static final ForumClient instance = new ForumClient();
    }

    private Retrofit retrofit;
    private ForumService forumService;

    /**
     * The constructor is public, so each new ForumClient() builds its own Retrofit and service,
     * apart from the shared instance. WaCareCore and its API path model are read here, so they
     * must be ready first.
     */
    public ForumClient() {
        RetrofitFactory factory = new RetrofitFactory();
        WaCareCore wacareCore = WaCareCore.getInstance();
        // Host and forum path are joined with no separator, so one of them must supply the slash
        // between them. Retrofit also requires the joined base URL to end in "/".
        retrofit = factory.buildRetrofit(wacareCore.getApiPathModel().getHost() + wacareCore.getApiPathModel().getForumApiNew(), true);
        // The service is created once here and reused by every request method below.
        forumService = retrofit.create(ForumService.class);
    }

    /**
     * Always returns the same object; the first call runs the constructor and so needs WaCareCore
     * already set up.
     */
    public static ForumClient getInstance() {
        return Holder.instance;
    }

    /**
     * Shared pattern for every request method: O and T always get mf.a_2.c(). isIoScheduler
     * changes only what E gets: mf.a_2.c() when true, ef.a_2.a() when false. Nothing is returned,
     * so apiObserver is the only handle on the outcome.
     */
    public void getTopics(r_2 apiObserver, RequestFilterModel requestFilterModel, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getTopics(CommonHelper.toFilterMap(requestFilterModel)).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.getTopics(CommonHelper.toFilterMap(requestFilterModel)).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    /**
     * topicId fills the {TopicId} segment of the path.
     */
    public void getTopic(r_2 apiObserver, String topicId, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getTopic(topicId).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.getTopic(topicId).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    /**
     * Uses the n_2 TopicComment endpoint; postComment uses the o_2 one on the same path.
     */
    public void createComment(r_2 apiObserver, TopicCommentModel model, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.createComment(model).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.createComment(model).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    /**
     * Filters reach the request only through CommonHelper.toFilterMap(model).
     */
    public void getLatestComments(r_2 apiObserver, RequestFilterModel model, boolean isIoScheduler) {
        new StringBuilder().append("getForumTopicLatest: ")
                .append(new Gson().toJson(model));

        if (isIoScheduler) {
            forumService.getLatestComments(CommonHelper.toFilterMap(model)).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.getLatestComments(CommonHelper.toFilterMap(model)).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    public void getUserComments(r_2 apiObserver, RequestFilterModel model, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getUserComments(CommonHelper.toFilterMap(model)).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.getUserComments(CommonHelper.toFilterMap(model)).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }


    /**
     * Targets TopicComment/CommentList, which differs from the TopicComment/List endpoint that
     * loadConsultComments and getCommentList use.
     */
    public void getComments(r_2 apiObserver, RequestFilterModel model, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getComments(CommonHelper.toFilterMap(model)).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.getComments(CommonHelper.toFilterMap(model)).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    /**
     * limit is forwarded as text, with no parsing or bounds check here.
     */
    public void getHotComments(r_2 apiObserver, String limit, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getHotComments(limit).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.getHotComments(limit).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    public void getRecommendTags(r_2 apiObserver, String userId, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getRecommendTags(userId).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.getRecommendTags(userId).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    /**
     * Result items are typed Object; see ForumService.getRecommendTopics.
     */
    public void getRecommendTopics(r_2 apiObserver, String userId, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getRecommendTopics(userId).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.getRecommendTopics(userId).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    /**
     * Takes no filter, so every call asks for the whole tag list.
     */
    public void getAllTags(r_2 apiObserver, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getAllTags().O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.getAllTags().O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    public void getSubscribedTopicComments(r_2 apiObserver, RequestFilterModel model, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getSubscribedTopicComments(CommonHelper.toFilterMap(model)).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.getSubscribedTopicComments(CommonHelper.toFilterMap(model)).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    /**
     * userId fills the path, and dataDateTime is passed through as text.
     */
    public void getBroadcastComments(r_2 apiObserver, String userId, String dataDateTime, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getBroadcastComments(userId, dataDateTime).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.getBroadcastComments(userId, dataDateTime).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    public void getPostComments(r_2 apiObserver, RequestFilterModel model, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getPostComments(CommonHelper.toFilterMap(model)).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.getPostComments(CommonHelper.toFilterMap(model)).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    public void getRecommendComments(r_2 apiObserver, RequestFilterModel model, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getRecommendComments(CommonHelper.toFilterMap(model)).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.getRecommendComments(CommonHelper.toFilterMap(model)).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    public void getHotTags(r_2 apiObserver, String topicId, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getHotTags(topicId).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.getHotTags(topicId).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    /**
     * url is handed over untouched; the three ByUrl methods differ only in the result type they
     * expect.
     */
    public void getCommentsByUrl(r_2 apiObserver, String url, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getCommentsByUrl(url).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.getCommentsByUrl(url).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    public void getTagsByUrl(r_2 apiObserver, String url, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getTagsByUrl(url).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.getTagsByUrl(url).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    public void getTopicsByUrl(r_2 apiObserver, String url, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getTopicsByUrl(url).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.getTopicsByUrl(url).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    /**
     * searchStr goes under SearchStr, the same name loadDistinctTags uses.
     */
    public void getTopicsByTag(r_2 apiObserver, String searchStr, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getTopicsByTag(searchStr).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.getTopicsByTag(searchStr).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    /**
     * The caller builds the tag JsonObject; nothing here checks its fields.
     */
    public void saveTag(r_2 apiObserver, JsonObject tag, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.saveTag(tag).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.saveTag(tag).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    public void getRelevantTags(r_2 apiObserver, JsonObject relevantTags, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getRelevantTags(relevantTags).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.getRelevantTags(relevantTags).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    public void getCourseEssenceComments(r_2 apiObserver, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getCourseEssenceComments().O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.getCourseEssenceComments().O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    /**
     * commentId fills the {CommentId} segment; the reply is typed as one comment.
     */
    public void deleteComment(r_2 apiObserver, String commentId, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.deleteComment(commentId).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.deleteComment(commentId).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    /**
     * Argument order must match the path: subscriberId first, then topicId.
     */
    public void putTopicSubscription(r_2 apiObserver, String subscriberId, String topicId, boolean isIoScheduler) {

        new StringBuilder().append("putTopicSubscription subscriberId: ").append(subscriberId);
        new StringBuilder().append("putTopicSubscription topicId: ").append(topicId);

        if (isIoScheduler) {
            forumService.putTopicSubscription(subscriberId, topicId).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.putTopicSubscription(subscriberId, topicId).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    public void postComment(r_2 apiObserver, TopicCommentModel topicCommentModel, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.postComment(topicCommentModel).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.postComment(topicCommentModel).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    /**
     * Like, click and vote all put commentId in the path and take no body.
     */
    public void likeComment(r_2 apiObserver, String commentId, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.likeComment(commentId).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.likeComment(commentId).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    public void clickComment(r_2 apiObserver, String commentId, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.clickComment(commentId).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.clickComment(commentId).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    /**
     * key becomes a path segment; see ForumService.voteComment for a worked example.
     */
    public void voteComment(r_2 apiObserver, String commentId, int key, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.voteComment(commentId, key).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.voteComment(commentId, key).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    /**
     * getType() must be non-null, or equals throws NullPointerException. Only an exact,
     * case-sensitive "FromConsult" reaches TopicComment/List. Every other value, including "",
     * goes to Feng/Hot/List.
     */
    public void loadConsultComments(r_2 apiObserver, RequestFilterModel mFilterModel, boolean isIoScheduler) {
        if (mFilterModel.getType().equals("FromConsult")) {

            if (isIoScheduler) {
                forumService.getCommentList(CommonHelper.toFilterMap(mFilterModel)).O(mf.a_2.c())
                        .E(mf.a_2.c())
                        .T(mf.a_2.c())
                        .a(apiObserver);
            } else {
                forumService.getCommentList(CommonHelper.toFilterMap(mFilterModel)).O(mf.a_2.c())
                        .E(ef.a_2.a())
                        .T(mf.a_2.c())
                        .a(apiObserver);
            }
        } else {
            if (isIoScheduler) {
                forumService.getHotFengComments(CommonHelper.toFilterMap(mFilterModel)).O(mf.a_2.c())
                        .E(mf.a_2.c())
                        .T(mf.a_2.c())
                        .a(apiObserver);
            } else {
                forumService.getHotFengComments(CommonHelper.toFilterMap(mFilterModel)).O(mf.a_2.c())
                        .E(ef.a_2.a())
                        .T(mf.a_2.c())
                        .a(apiObserver);
            }
        }
    }

    // Types other than the four handled here send no request.
    public void loadCommentsByType(r_2 apiObserver, RequestFilterModel mFilterModel, boolean isIoScheduler) {

        // getType() is read again for each branch, so it must be non-null and stay the same during
        // the call. Consult and NewTopic send an identical request.
        if (mFilterModel.getType().equals("Consult")) {

            if (isIoScheduler) {
                forumService.getLatestComments(CommonHelper.toFilterMap(mFilterModel)).O(mf.a_2.c())
                        .E(mf.a_2.c())
                        .T(mf.a_2.c())
                        .a(apiObserver);
            } else {
                forumService.getLatestComments(CommonHelper.toFilterMap(mFilterModel)).O(mf.a_2.c())
                        .E(ef.a_2.a())
                        .T(mf.a_2.c())
                        .a(apiObserver);
            }

        } else if (mFilterModel.getType().equals("NewTopic")) {

            if (isIoScheduler) {
                forumService.getLatestComments(CommonHelper.toFilterMap(mFilterModel)).O(mf.a_2.c())
                        .E(mf.a_2.c())
                        .T(mf.a_2.c())
                        .a(apiObserver);
            } else {
                forumService.getLatestComments(CommonHelper.toFilterMap(mFilterModel)).O(mf.a_2.c())
                        .E(ef.a_2.a())
                        .T(mf.a_2.c())
                        .a(apiObserver);
            }

        } else if (mFilterModel.getType().equals("Random")) {

            // Random maps to TopicComment/RecommendComment, not to a random-list endpoint.
            if (isIoScheduler) {
                forumService.getRecommendComments(CommonHelper.toFilterMap(mFilterModel)).O(mf.a_2.c())
                        .E(mf.a_2.c())
                        .T(mf.a_2.c())
                        .a(apiObserver);
            } else {
                forumService.getRecommendComments(CommonHelper.toFilterMap(mFilterModel)).O(mf.a_2.c())
                        .E(ef.a_2.a())
                        .T(mf.a_2.c())
                        .a(apiObserver);
            }

        } else if (mFilterModel.getType().equals("ReCommentReCommentTopic")) {

            // objectId is wrapped in a fixed-size, one-element list for ObjectIds. The full filter
            // map is sent alongside it, so any matching keys travel as well.
            if (isIoScheduler) {
                forumService.getV2LatestComments(Arrays.asList(new String[]{mFilterModel.getObjectId()}), CommonHelper.toFilterMap(mFilterModel)).O(mf.a_2.c())
                        .E(mf.a_2.c())
                        .T(mf.a_2.c())
                        .a(apiObserver);
            } else {
                forumService.getV2LatestComments(Arrays.asList(new String[]{mFilterModel.getObjectId()}), CommonHelper.toFilterMap(mFilterModel)).O(mf.a_2.c())
                        .E(ef.a_2.a())
                        .T(mf.a_2.c())
                        .a(apiObserver);
            }

        }
    }

    public void loadDistinctTags(r_2 apiObserver, String searchStr, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getDistinctTags(searchStr).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.getDistinctTags(searchStr).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }

    /**
     * limit stays text while offset is an int. topicIds is passed on as given.
     */
    public void loadRandomComments(r_2 apiObserver, String languageCode, String limit, int offset, List<String> topicIds, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getRandomLatestComments(languageCode, limit, offset, topicIds).O(mf.a_2.c())
                    .E(mf.a_2.c())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        } else {
            forumService.getRandomLatestComments(languageCode, limit, offset, topicIds).O(mf.a_2.c())
                    .E(ef.a_2.a())
                    .T(mf.a_2.c())
                    .a(apiObserver);
        }
    }


}
