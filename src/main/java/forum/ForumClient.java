/*
 * Wraps each forum endpoint declared in ForumService in a void method that subscribes a
 * caller-supplied RxJava Observer. One shared instance, created lazily through the Holder class,
 * builds a Retrofit from the host and forum path held by WaCareCore, and creates the ForumService
 * proxy that every request method uses. Each method turns its arguments into one ForumService call
 * and subscribes to the result, which starts the request. Filter models go through
 * CommonHelper.toFilterMap into a query map. Results and errors reach the caller only through the
 * Observer. Two loaders choose an endpoint from the filter model's type string.
 */
package forum;

import io.reactivex.Observer;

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
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Forum服务类
 */
public class ForumClient {
    /**
     * Holder is loaded, and the instance is constructed, only on the first getInstance call. JVM
     * class initialization makes that construction run once, even when several threads call at the
     * same time.
     */
    private static class Holder {
        private static final ForumClient instance = new ForumClient();
    }

    /**
     * Only the constructor reads this field; requests go through forumService.
     */
    private Retrofit retrofit;
    /**
     * Retrofit-generated proxy for ForumService that every request method calls into; the
     * constructor sets it before any of them can run.
     */
    private ForumService forumService;

    /**
     * Public, so callers can also build instances outside the singleton, and each such instance
     * makes its own Retrofit and proxy.
     */
    public ForumClient() {
        RetrofitFactory factory = new RetrofitFactory();
        // The API path model is read once, here, so the singleton keeps the base URL it saw on
        // first use and later host changes in WaCareCore do not reach it.
        WaCareCore wacareCore = WaCareCore.getInstance();
        // The base URL is the plain concatenation of host and forum path, so any separator must
        // already be in one of them: host "H/" plus path "F/" gives "H/F/". The relative paths in
        // ForumService then resolve under that.
        retrofit = factory.buildRetrofit(wacareCore.getApiPathModel().getHost() + wacareCore.getApiPathModel().getForumApiNew(), true);
        // Returns a proxy that turns each ForumService method call into an HTTP request described
        // by its annotations.
        forumService = retrofit.create(ForumService.class);
    }

    /**
     * The first call here also runs the constructor, and so touches WaCareCore, on the calling
     * thread.
     */
    public static ForumClient getInstance() {
        return Holder.instance;
    }

    /**
     * Shared pattern for every request method: O and T always get Schedulers.io(). isIoScheduler
     * changes only what E gets: Schedulers.io() when true, AndroidSchedulers.mainThread() when false. Nothing is returned,
     * so apiObserver is the only handle on the outcome.
     */
    public void getTopics(Observer apiObserver, RequestFilterModel requestFilterModel, boolean isIoScheduler) {
        // The Observer is a raw type, so nothing checks it against the emitted
        // HttpResult<PageModel<List<TopicViewModel>>>. An observer written for another item type
        // can fail with a ClassCastException in onNext.
        if (isIoScheduler) {
            // toFilterMap runs on the calling thread, since it is evaluated as an argument before
            // subscribeOn takes effect. Its map becomes the query of GET Topic.
            forumService.getTopics(CommonHelper.toFilterMap(requestFilterModel)).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            // Same request as above; only the delivery thread differs, so here the observer may
            // update views from onNext and onError.
            forumService.getTopics(CommonHelper.toFilterMap(requestFilterModel)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * topicId fills the TopicId segment of Topic/{TopicId}. Retrofit encodes the value, so a "/"
     * inside it does not add a path level.
     */
    public void getTopic(Observer apiObserver, String topicId, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getTopic(topicId).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.getTopic(topicId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * Sends model as the body of PATCH TopicComment, whereas postComment sends the same model type
     * with POST to the same path.
     */
    public void createComment(Observer apiObserver, TopicCommentModel model, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.createComment(model).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.createComment(model).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * Queries TopicComment/Latest/List, the same endpoint that loadCommentsByType uses for the
     * Consult and NewTopic types.
     */
    public void getLatestComments(Observer apiObserver, RequestFilterModel model, boolean isIoScheduler) {
        new StringBuilder().append("getForumTopicLatest: ")
                .append(new Gson().toJson(model));

        if (isIoScheduler) {
            forumService.getLatestComments(CommonHelper.toFilterMap(model)).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.getLatestComments(CommonHelper.toFilterMap(model)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * The filter map becomes the query of TopicComment/UserCommentList.
     */
    public void getUserComments(Observer apiObserver, RequestFilterModel model, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getUserComments(CommonHelper.toFilterMap(model)).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.getUserComments(CommonHelper.toFilterMap(model)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }


    /**
     * Queries TopicComment/CommentList. This is not TopicComment/List, which loadConsultComments
     * reads for the FromConsult type.
     */
    public void getComments(Observer apiObserver, RequestFilterModel model, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getComments(CommonHelper.toFilterMap(model)).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.getComments(CommonHelper.toFilterMap(model)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * limit is passed as text in the limit query key, so "10" gives
     * TopicComment/HotComment?limit=10. Retrofit leaves a null limit out of the URL.
     */
    public void getHotComments(Observer apiObserver, String limit, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getHotComments(limit).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.getHotComments(limit).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * userId becomes the UserId query of Topic/RecommendTags, and the page holds TorraVexModel
     * items.
     */
    public void getRecommendTags(Observer apiObserver, String userId, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getRecommendTags(userId).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.getRecommendTags(userId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * Queries Topic/RecommendList with UserId. Its items are declared as Object, so the observer
     * gets no model type for them.
     */
    public void getRecommendTopics(Observer apiObserver, String userId, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getRecommendTopics(userId).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.getRecommendTopics(userId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * Needs no request data; it issues GET Topic/AllTag.
     */
    public void getAllTags(Observer apiObserver, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getAllTags().subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.getAllTags().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * The filter map becomes the query of TopicComment/SubscribedTopics/Comments.
     */
    public void getSubscribedTopicComments(Observer apiObserver, RequestFilterModel model, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getSubscribedTopicComments(CommonHelper.toFilterMap(model)).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.getSubscribedTopicComments(CommonHelper.toFilterMap(model)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * userId fills the path and dataDateTime the DataDateTime key: userId "u1" with dataDateTime
     * "d" gives TopicComment/BroadcastComment/u1?DataDateTime=d. A null dataDateTime drops the
     * key.
     */
    public void getBroadcastComments(Observer apiObserver, String userId, String dataDateTime, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getBroadcastComments(userId, dataDateTime).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.getBroadcastComments(userId, dataDateTime).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * The filter map becomes the query of TopicComment/PostCommentList.
     */
    public void getPostComments(Observer apiObserver, RequestFilterModel model, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getPostComments(CommonHelper.toFilterMap(model)).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.getPostComments(CommonHelper.toFilterMap(model)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * Queries TopicComment/RecommendComment, the same call loadCommentsByType makes for the Random
     * type.
     */
    public void getRecommendComments(Observer apiObserver, RequestFilterModel model, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getRecommendComments(CommonHelper.toFilterMap(model)).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.getRecommendComments(CommonHelper.toFilterMap(model)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * topicId fills Topic/HotTags/{TopicId}. Unlike getTopic, the reply is a page of TorraVexModel
     * tags.
     */
    public void getHotTags(Observer apiObserver, String topicId, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getHotTags(topicId).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.getHotTags(topicId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * url replaces the endpoint path: Retrofit uses an absolute URL as given and resolves a
     * relative one against the base URL built in the constructor.
     */
    public void getCommentsByUrl(Observer apiObserver, String url, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getCommentsByUrl(url).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.getCommentsByUrl(url).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * Handles url the same way as getCommentsByUrl, but the page holds TorraVexModel items in an
     * ArrayList.
     */
    public void getTagsByUrl(Observer apiObserver, String url, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getTagsByUrl(url).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.getTagsByUrl(url).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * Handles url the same way; the page holds TopicViewModel items, matching getTopics.
     */
    public void getTopicsByUrl(Observer apiObserver, String url, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getTopicsByUrl(url).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.getTopicsByUrl(url).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * searchStr goes into the SearchStr query key of Topic/TopicByTag; loadDistinctTags sends the
     * same key to Topic/DistinctTags.
     */
    public void getTopicsByTag(Observer apiObserver, String searchStr, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getTopicsByTag(searchStr).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.getTopicsByTag(searchStr).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * tag is the body of POST Topic/Tag, and the observer receives a single TorraVexModel rather
     * than a page.
     */
    public void saveTag(Observer apiObserver, JsonObject tag, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.saveTag(tag).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.saveTag(tag).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * relevantTags is sent as the request body, and the reply is a page of TorraVexModel tags.
     */
    public void getRelevantTags(Observer apiObserver, JsonObject relevantTags, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getRelevantTags(relevantTags).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.getRelevantTags(relevantTags).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * Needs no request data; it issues GET TopicComment/CourseEssence.
     */
    public void getCourseEssenceComments(Observer apiObserver, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getCourseEssenceComments().subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.getCourseEssenceComments().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * Issues DELETE TopicComment/{CommentId}, and the reply still wraps a TopicCommentModel.
     */
    public void deleteComment(Observer apiObserver, String commentId, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.deleteComment(commentId).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.deleteComment(commentId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * The two ids fill TopicSubscription/{SubscriberId}/{TopicId} in that order, so swapped
     * arguments address a different resource. It is sent as PUT without a body.
     */
    public void putTopicSubscription(Observer apiObserver, String subscriberId, String topicId, boolean isIoScheduler) {

        new StringBuilder().append("putTopicSubscription subscriberId: ").append(subscriberId);
        new StringBuilder().append("putTopicSubscription topicId: ").append(topicId);

        if (isIoScheduler) {
            forumService.putTopicSubscription(subscriberId, topicId).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.putTopicSubscription(subscriberId, topicId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * topicCommentModel is the body of POST TopicComment; createComment is the PATCH counterpart
     * on the same path.
     */
    public void postComment(Observer apiObserver, TopicCommentModel topicCommentModel, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.postComment(topicCommentModel).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.postComment(topicCommentModel).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * Issues POST TopicComment/Like/{CommentId} without a body, and each call sends its own
     * request.
     */
    public void likeComment(Observer apiObserver, String commentId, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.likeComment(commentId).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.likeComment(commentId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * Issues POST TopicComment/ClickComment/{CommentId} without a body.
     */
    public void clickComment(Observer apiObserver, String commentId, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.clickComment(commentId).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.clickComment(commentId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * key is written into the path as decimal text: commentId "c1" with key 2 gives
     * TopicComment/Vote/c1/2. The reply is a page of CommentVotesModel.
     */
    public void voteComment(Observer apiObserver, String commentId, int key, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.voteComment(commentId, key).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.voteComment(commentId, key).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * The match is exact and case-sensitive, so "fromconsult" takes the else branch. mFilterModel
     * and its type must be non-null, since equals is called on getType().
     */
    public void loadConsultComments(Observer apiObserver, RequestFilterModel mFilterModel, boolean isIoScheduler) {
        if (mFilterModel.getType().equals("FromConsult")) {

            if (isIoScheduler) {
                // "FromConsult" reads TopicComment/List, which nothing else in this class calls.
                forumService.getCommentList(CommonHelper.toFilterMap(mFilterModel)).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(apiObserver);
            } else {
                forumService.getCommentList(CommonHelper.toFilterMap(mFilterModel)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(apiObserver);
            }
        } else {
            if (isIoScheduler) {
                // Fallback for every type other than "FromConsult", including "Consult" and
                // null-free unknown values: it queries Feng/Hot/List.
                forumService.getHotFengComments(CommonHelper.toFilterMap(mFilterModel)).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(apiObserver);
            } else {
                forumService.getHotFengComments(CommonHelper.toFilterMap(mFilterModel)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(apiObserver);
            }
        }
    }

    // Types other than the four handled here send no request.
    public void loadCommentsByType(Observer apiObserver, RequestFilterModel mFilterModel, boolean isIoScheduler) {

        // The match is case-sensitive, so "consult" sends nothing. A null type throws
        // NullPointerException here before any request is made.
        if (mFilterModel.getType().equals("Consult")) {

            if (isIoScheduler) {
                forumService.getLatestComments(CommonHelper.toFilterMap(mFilterModel)).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(apiObserver);
            } else {
                forumService.getLatestComments(CommonHelper.toFilterMap(mFilterModel)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(apiObserver);
            }

        } else if (mFilterModel.getType().equals("NewTopic")) {

            // NewTopic issues the same TopicComment/Latest/List call as Consult, with the map
            // built from the same model.
            if (isIoScheduler) {
                forumService.getLatestComments(CommonHelper.toFilterMap(mFilterModel)).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(apiObserver);
            } else {
                forumService.getLatestComments(CommonHelper.toFilterMap(mFilterModel)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(apiObserver);
            }

        } else if (mFilterModel.getType().equals("Random")) {

            // Random issues the same TopicComment/RecommendComment call as getRecommendComments.
            if (isIoScheduler) {
                forumService.getRecommendComments(CommonHelper.toFilterMap(mFilterModel)).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(apiObserver);
            } else {
                forumService.getRecommendComments(CommonHelper.toFilterMap(mFilterModel)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(apiObserver);
            }

        } else if (mFilterModel.getType().equals("ReCommentReCommentTopic")) {

            // objectId is wrapped in a one-element list and sent as the ObjectIds key beside the
            // filter map. For objectId "t1", the request to TopicComment/V2/Latest/List carries
            // ObjectIds=t1.
            if (isIoScheduler) {
                forumService.getV2LatestComments(Arrays.asList(new String[]{mFilterModel.getObjectId()}), CommonHelper.toFilterMap(mFilterModel)).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(apiObserver);
            } else {
                forumService.getV2LatestComments(Arrays.asList(new String[]{mFilterModel.getObjectId()}), CommonHelper.toFilterMap(mFilterModel)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(apiObserver);
            }

        }
    }

    /**
     * searchStr becomes the SearchStr query of Topic/DistinctTags, and the tags come back in an
     * ArrayList.
     */
    public void loadDistinctTags(Observer apiObserver, String searchStr, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getDistinctTags(searchStr).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.getDistinctTags(searchStr).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }

    /**
     * Each topicIds element repeats the TopicIds key. For example, ["a","b"] with "en", "10" and
     * 20 gives LanguageCode=en&limit=10&Offset=20&TopicIds=a&TopicIds=b. offset is a primitive, so
     * it is sent even when 0.
     */
    public void loadRandomComments(Observer apiObserver, String languageCode, String limit, int offset, List<String> topicIds, boolean isIoScheduler) {
        if (isIoScheduler) {
            forumService.getRandomLatestComments(languageCode, limit, offset, topicIds).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        } else {
            forumService.getRandomLatestComments(languageCode, limit, offset, topicIds).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(apiObserver);
        }
    }


}
