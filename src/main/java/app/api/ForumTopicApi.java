/*
 * Wraps each forum, comment and expert request in an anonymous ApiObserver and hands it to a
 * singleton client (ForumClient, one of two ExpertRepository classes, or ConsultApi), which runs
 * the request and drives the observer. Results flow back through small view interfaces declared
 * alongside the methods that use them, each extending BaseView for showError and onSubscribe. Most
 * observers pass the Disposable to the view in onSubscribe and send failures to showError with a
 * label string. Paging methods carry PageKeyedDataSource params and callbacks through untouched,
 * so the view can finish the paging load once data arrives. The class keeps no state, so calls are
 * independent and may run in any order.
 */
package app.api;

import android.util.Log;

import observer.ApiObserver;

import app.expert2.ExpertSearchCallback;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.expertFenmeVia.FenmeViaThemeView;
import com.selvedex.wacare.Expert.expertMain.ExpertModel;
import com.selvedex.wacare.Expert.model.CommentReportModel;
import com.selvedex.wacare.Expert.model.ExpertFavoriteReqModel;
import com.selvedex.wacare.Expert.model.TargetStatusRequest;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import app.expert3.ExpertTopicView;

import app.consult2.ExpertRepository;


import forum.ForumClient;

import api.ConsultApi;

import io.reactivex.disposables.Disposable;

import base.BaseView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import androidx.paging.PageKeyedDataSource;

/**
 * Has no fields and a constructor that does nothing, so any instance behaves the same and a new
 * one can be made per call site.
 */
public class ForumTopicApi {
    public ForumTopicApi() {

    }

    /**
     * Receives the single-topic result from getTopicView; showError and onSubscribe come from
     * BaseView and are called by the observer too.
     */
    public interface TopicDetailView extends BaseView {
        void onTopicViewLoaded(@NotNull HttpResult<TopicViewModel> result);
    }
    /**
     * Subscribes to one topic through putTopicSubscription, passing both the topic id and the
     * fcmToken; every emitted result, whatever its status code, is handed unfiltered to
     * onTopicViewLoaded, so the view has to check the status itself.
     */
    public void getTopicView(String topicId, String fcmToken, @NotNull TopicDetailView view) {
        ApiObserver<HttpResult<TopicViewModel>> subscription = new ApiObserver<HttpResult<TopicViewModel>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<TopicViewModel> t) {
                view.onTopicViewLoaded(t);
            }

            @Override
            public void onError(Throwable t) {
                // The second argument is only a label string given to showError along with the
                // throwable; what is shown or logged is up to the view.
                view.showError(t, "---deleteTopicComment");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Handing the Disposable to the view lets it cancel or track the request; without
                // this the view would have no handle on the call in flight.
                view.onSubscribe(d);
            }
        };
        ForumClient.getInstance().putTopicSubscription(subscription, topicId, fcmToken, true);
    }

    /**
     * Callback for getConsultList; receives one page of Expert records wrapped in HttpResult.
     */
    public interface ConsultListView extends BaseView {
        void showConsultList(@NotNull HttpResult<PageModel<List<Expert>>> result);
    }

    /**
     * Asks ExpertRepository for experts matching the filter and forwards each result to
     * showConsultList as-is, with no status check or filtering here.
     */
    public void getConsultList(RequestFilterModel filter, ConsultListView stub) {
        ApiObserver<HttpResult<PageModel<List<Expert>>>> subscription = new ApiObserver<HttpResult<PageModel<List<Expert>>>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<PageModel<List<Expert>>> t) {
                stub.showConsultList(t);
            }

            @Override
            public void onError(Throwable t) {
                stub.showError(t, "apiGetConsultList");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                stub.onSubscribe(d);
            }
        };
        ExpertRepository.getInstance().getExpertsCached(subscription, filter, true);
    }

    /**
     * Loads forum topics for the filter, drops a fixed set of topic ids and passes the rest to
     * showTopics; unlike getForumTopicListWithConsult it needs no paging callbacks.
     */
    public void getForumTopicList(RequestFilterModel model, ExpertTopicView stub) {
        // The whole filter model is turned into JSON by Gson and appended to the log text, so each
        // request's filter values show up in the verbose log.
        new CommonHelper().logMessage("ForumTopicApiUtil", "apiGetForumListTopic" + new Gson().toJson(model), Log.VERBOSE);
        ApiObserver<HttpResult<PageModel<List<TopicViewModel>>>> subscription = new ApiObserver<HttpResult<PageModel<List<TopicViewModel>>>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<PageModel<List<TopicViewModel>>> t) {
                // The view is only called when the status code is positive. Any other code shows
                // the user nothing; errors go to showError.
                if (t.getStatusCode() > 0) {
                    // A new list is built so that the payload list itself is left unchanged; for
                    // example, ten topics of which one has an excluded id give a list of nine for
                    // the view.
                    List<TopicViewModel> topics = new ArrayList<>();
                    // Topics with these ids are left out of the list
                    for (TopicViewModel topic : t.getPayLoad().getData()) {
                        // Precondition: with a positive status code, the payload, its data list
                        // and every topic id must be non-null, since each is dereferenced here
                        // without a check.
                        if (!topic.getTopicId().equals("23286832033270")
                                && !topic.getTopicId().equals("92013142033270")
                                && !topic.getTopicId().equals("055968484321160")
                                && !topic.getTopicId().equals("28753561568240")
                                && !topic.getTopicId().equals("21890648214170")
                                && !topic.getTopicId().equals("216113512241100")) {
                            topics.add(topic);
                        }
                    }
                    // May receive an empty list, either when the page had no topics or when every
                    // topic on it was excluded.
                    stub.showTopics(topics);
                }
            }

            @Override
            public void onError(Throwable t) {
                stub.showError(t, "---apiGetForumListTopic");
            }

            @Override
            public void onComplete() {
            }

            // The disposable is handed to the view, which holds the subscription.
            @Override
            public void onSubscribe(Disposable d) {
                stub.onSubscribe(d);
            }
        };
        ForumClient.getInstance().getTopics(subscription, model, true);
    }

    /**
     * Paging view for topic lists: the first method finishes the initial load, and the second
     * finishes each later page, keyed by the page key passed back to it.
     */
    public interface ForumTopicView extends BaseView {
        void onForumTopicsWithConsult(HttpResult<PageModel<List<TopicViewModel>>> result,
                                      PageKeyedDataSource.LoadInitialParams<String> idsCallback,
                                      PageKeyedDataSource.LoadInitialCallback<String, TopicViewModel> mapsCallback, ExpertSearchCallback searchCallback);

        void onForumTopicPage(HttpResult<PageModel<List<TopicViewModel>>> result,
                              PageKeyedDataSource.LoadParams<String> errorCallback,
                              PageKeyedDataSource.LoadCallback<String, TopicViewModel> mappingCallback,
                              String pageKey);
    }

    /**
     * Same request and logging as getForumTopicList, but nothing is filtered out; it marks the
     * first consult topic and hands the whole result, plus the paging and search callbacks, to
     * onForumTopicsWithConsult.
     */
    public void getForumTopicListWithConsult(RequestFilterModel model,
                                             @NotNull ForumTopicView view,
                                             PageKeyedDataSource.LoadInitialParams<String> idsCallback,
                                             PageKeyedDataSource.LoadInitialCallback<String, TopicViewModel> mapsCallback,
                                             ExpertSearchCallback searchCallback) {
        new CommonHelper().logMessage("ForumTopicApiUtil", "apiGetForumListTopic" + new Gson().toJson(model), Log.VERBOSE);
        ApiObserver<HttpResult<PageModel<List<TopicViewModel>>>> subscription = new ApiObserver<HttpResult<PageModel<List<TopicViewModel>>>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<PageModel<List<TopicViewModel>>> t) {
                // Only the first consult topic is flagged
                for (TopicViewModel topic : t.getPayLoad() != null ? t.getPayLoad().getData() : new ArrayList<TopicViewModel>()) {
                    if (topic.getConsultTopic()) {
                        topic.setConsultTopicLocal(true);
                        break;
                    }
                }
                // Called for every result, even with a null payload or a non-positive status; the
                // view gets the untouched paging objects so it can complete the initial load
                // itself.
                view.onForumTopicsWithConsult(t, idsCallback, mapsCallback, searchCallback);
            }

            @Override
            public void onError(Throwable t) {
                view.showError(t, "---apiGetForumListTopic");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                view.onSubscribe(d);
            }
        };
        ForumClient.getInstance().getTopics(subscription, model, true);
    }

    /**
     * Loads a later page of topics; the topicId argument is what is sent to getTopicsByUrl, while
     * pageKey never reaches the request and is only handed back to onForumTopicPage.
     */
    public void getTopicPage(@NotNull ForumTopicView view,
                             String topicId,
                             PageKeyedDataSource.LoadParams<String> errorCallback,
                             PageKeyedDataSource.LoadCallback<String, TopicViewModel> mappingCallback,
                             String pageKey) {
        ApiObserver<HttpResult<PageModel<List<TopicViewModel>>>> subscription = new ApiObserver<HttpResult<PageModel<List<TopicViewModel>>>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<PageModel<List<TopicViewModel>>> t) {
                // No status check here; the view decides whether to call mappingCallback with data
                // or treat the page as failed.
                view.onForumTopicPage(t, errorCallback, mappingCallback, pageKey);
            }

            @Override
            public void onError(Throwable t) {
                view.showError(t, "---apiGetTopic");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                view.onSubscribe(d);
            }
        };
        ForumClient.getInstance().getTopicsByUrl(subscription, topicId, true);
    }

    /**
     * Fetches a single topic and wraps it in a one-element list so that the list-based showTopics
     * can show it.
     */
    public void getTopicAsList(String topicId,
                               @NotNull ExpertTopicView view) {
        ApiObserver<HttpResult<TopicViewModel>> subscription = new ApiObserver<HttpResult<TopicViewModel>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<TopicViewModel> t) {
                // Only a positive status code leads to showTopics; errors are ignored and no
                // Disposable is passed on, so the view gets no signal when the call fails and
                // cannot cancel it.
                if (t.getStatusCode()>0) {
                    ArrayList<TopicViewModel> topics = new ArrayList<>();
                    topics.add(t.getPayLoad());
                    view.showTopics(topics);
                }
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        };
        ForumClient.getInstance().getTopic(subscription, topicId, true);
    }

    /**
     * Callbacks for a topic detail screen: loading the topic, its comments and first expert, and
     * the results of liking or deleting a comment.
     */
    public interface CommentActionView extends BaseView {
        void showTopicComments(List<TopicCommentModel> comments);

        void onTopicLoadFailed();

        void onTopicLoaded(@NotNull HttpResult<TopicViewModel> result);

        void showFirstExpert(ExpertModel payLoad);

        void onCommentLiked(@NotNull HttpResult<TopicCommentModel> result);

        void onCommentDeleted(@NotNull HttpResult<TopicCommentModel> result);
    }

    /**
     * Loads one topic for the detail screen and passes every result to onTopicLoaded without
     * checking its status.
     */
    public void getTopic(String topicId,
                         @NotNull CommentActionView view) {
        ApiObserver<HttpResult<TopicViewModel>> subscription = new ApiObserver<HttpResult<TopicViewModel>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<TopicViewModel> t) {
                view.onTopicLoaded(t);
            }

            @Override
            public void onError(Throwable t) {
                // On failure the view first gets showError and then onTopicLoadFailed, so the
                // screen can both report the error and leave its loading state.
                view.showError(t, "---apiGetTopic");
                view.onTopicLoadFailed();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                view.onSubscribe(d);
            }
        };
        ForumClient.getInstance().getTopic(subscription, topicId, true);
    }

    /**
     * Initial load of a comment list through loadConsultComments; the result and both paging
     * objects go straight to onCommentList.
     */
    public void getForumTopicHot(RequestFilterModel model,
                                 @NotNull CommentListView view,
                                 PageKeyedDataSource.LoadInitialParams<String> idsCallback,
                                 PageKeyedDataSource.LoadInitialCallback<String, TopicCommentModel> mapsCallback) {
        ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>> subscription = new ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<PageModel<List<TopicCommentModel>>> t) {
                view.onCommentList(t, idsCallback, mapsCallback);
            }

            @Override
            public void onError(Throwable t) {
                view.showError(t, "---apiGetForumTopicHot");
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                view.onSubscribe(d);
            }
        };
        ForumClient.getInstance().loadConsultComments(subscription, model, true);
    }

    /**
     * Same shape as getForumTopicHot but fetched through loadCommentsByType; the two differ only
     * in the client method and the error label.
     */
    public void getForumTopicLatest(RequestFilterModel model,
                                    @NotNull CommentListView view,
                                    PageKeyedDataSource.LoadInitialParams<String> idsCallback,
                                    PageKeyedDataSource.LoadInitialCallback<String, TopicCommentModel> mapsCallback) {
        ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>> subscription = new ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<PageModel<List<TopicCommentModel>>> t) {
                view.onCommentList(t, idsCallback, mapsCallback);
            }

            @Override
            public void onError(Throwable t) {
                view.showError(t, "---apiGetForumTopicLatest");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                view.onSubscribe(d);
            }
        };
        ForumClient.getInstance().loadCommentsByType(subscription, model, true);
    }


    /**
     * Sends a favorite change for an expert and ignores the reply: the observer does nothing on
     * data, error or subscribe, so callers get no result and cannot cancel it.
     */
    public void postExpertFavorite(@NotNull ExpertFavoriteReqModel reqModel) {
        ApiObserver<HttpResult<Expert>> subscription = new ApiObserver<HttpResult<Expert>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<Expert> t) {
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        };
        // Fully qualified because this ExpertRepository is a different class from the imported
        // app.consult2.ExpertRepository used elsewhere in this file.
        expert.api.ExpertRepository.getInstance().updateFavoriteExpert(subscription, reqModel, true);
    }

    /**
     * Deletes a comment by id and passes every reply to onCommentDeleted; the view must read the
     * status code to know whether the delete went through.
     */
    public void deleteTopicComment(String commentId, @NotNull CommentActionView view) {
        ApiObserver<HttpResult<TopicCommentModel>> subscription = new ApiObserver<HttpResult<TopicCommentModel>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<TopicCommentModel> t) {
                view.onCommentDeleted(t);
            }

            @Override
            public void onError(Throwable t) {
                view.showError(t, "---deleteTopicComment");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                view.onSubscribe(d);
            }
        };
        ForumClient.getInstance().deleteComment(subscription, commentId, true);
    }

    /**
     * Likes a comment by id; the request is sent even when view is null, and each callback checks
     * for null so the reply is then simply dropped.
     */
    public void postTopicCommentLike(String commentId, @NotNull CommentActionView view) {
        ApiObserver<HttpResult<TopicCommentModel>> subscription = new ApiObserver<HttpResult<TopicCommentModel>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<TopicCommentModel> t) {
                // The check is repeated in every callback, since the observer may be called after
                // the reference was captured and each call needs its own guard.
                if (view != null) {
                    view.onCommentLiked(t);
                }

            }

            @Override
            public void onError(Throwable t) {

                if (view != null) {
                    view.showError(t, "---postTopicCommentLike");
                }

            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                if (view != null) {
                    view.onSubscribe(d);
                }

            }
        };
        ForumClient.getInstance().likeComment(subscription, commentId, true);
    }

    /**
     * onCommentList finishes an initial paged load; onCommentPage finishes a later page and gets a
     * refresh key back along with the paging objects.
     */
    public interface CommentListView extends BaseView {
        void onCommentPage(
                @NotNull HttpResult<PageModel<List<TopicCommentModel>>> result,
                PageKeyedDataSource.LoadParams<String> errorCallback,
                PageKeyedDataSource.LoadCallback<String, TopicCommentModel> mappingCallback,
                String refreshKey);

        void onCommentList(
                @NotNull HttpResult<PageModel<List<TopicCommentModel>>> result,
                PageKeyedDataSource.LoadInitialParams<String> idListener,
                PageKeyedDataSource.LoadInitialCallback<String, TopicCommentModel> mapListener);
    }

    /**
     * Initial load of comments through getBroadcastComments, sending the given id and fcmToken;
     * the result goes unchanged to onCommentList.
     */
    public void getCommentList(String commentId,
                               String fcmToken,
                               CommentListView view,
                               PageKeyedDataSource.LoadInitialParams<String> idsCallback,
                               PageKeyedDataSource.LoadInitialCallback<String, TopicCommentModel> mapsCallback
    ) {
        ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>> subscription = new ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<PageModel<List<TopicCommentModel>>> t) {
                view.onCommentList(t, idsCallback, mapsCallback);
            }

            @Override
            public void onError(Throwable t) {
                view.showError(t, "---apiGetForumListTopic");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                view.onSubscribe(d);
            }
        };
        ForumClient.getInstance().getBroadcastComments(subscription, commentId, fcmToken, true);
    }

    /**
     * Get list of comment
     *
     * @param view
     */
    public void getCommentHotByPaging(@NotNull CommentListView view,
                                      String pageKey,
                                      PageKeyedDataSource.LoadParams<String> errorCallback,
                                      PageKeyedDataSource.LoadCallback<String, TopicCommentModel> mappingCallback,
                                      String refreshKey) {
        // Logs only the method name at verbose level; unlike the topic list methods, no request
        // data is written to the log.
        new CommonHelper().logMessage("ForumTopicApiUtil", "getCommentHotByPaging", Log.VERBOSE);
        ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>> subscription = new ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<PageModel<List<TopicCommentModel>>> t) {
                view.onCommentPage(t, errorCallback, mappingCallback, refreshKey);
            }

            @Override
            public void onError(Throwable t) {
                view.showError(t, "---getCommentHotByPaging");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                view.onSubscribe(d);
            }
        };
        // pageKey is the value sent to getCommentsByUrl, while refreshKey is never sent and only
        // goes back to onCommentPage for the view to use.
        ForumClient.getInstance().getCommentsByUrl(subscription, pageKey, true);
    }

    /**
     * Same request as getCommentHotByPaging; which comments come back depends only on pageKey, and
     * this variant differs just in skipping the log line and in its error label.
     */
    public void getCommentLatestByPaging(@NotNull CommentListView view,
                                         String pageKey,
                                         PageKeyedDataSource.LoadParams<String> errorCallback,
                                         PageKeyedDataSource.LoadCallback<String, TopicCommentModel> mappingCallback,
                                         String refreshKey) {
        ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>> subscription = new ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<PageModel<List<TopicCommentModel>>> t) {
                view.onCommentPage(t, errorCallback, mappingCallback, refreshKey);
            }

            @Override
            public void onError(Throwable t) {
                view.showError(t, "---getCommentLatestByPaging");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                view.onSubscribe(d);
            }
        };
        ForumClient.getInstance().getCommentsByUrl(subscription, pageKey, true);
    }

    /**
     * Fetches experts via getExpertCount and shows only the first one; for a page of three
     * experts, index 0 goes to showExpert, and an empty page shows nothing.
     */
    public void getFirstExpert(ExpertTopicView view, RequestFilterModel filter) {
        ApiObserver<HttpResult<PageModel<List<ExpertModel>>>> subscription = new ApiObserver<HttpResult<PageModel<List<ExpertModel>>>>() {

            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable disposable) {

            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<PageModel<List<ExpertModel>>> result) {
                // Precondition: payload and data must be non-null, since both are read before the
                // size check.
                if (result.getPayLoad().getData().size()>0) {
                    view.showExpert(result.getPayLoad().getData().get(0));
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        };
        ExpertRepository.getInstance().getExpertCount(subscription, filter, true);
    }

    /**
     * Same lookup as getFirstExpert but for CommentActionView, and it also passes the Disposable
     * and any error on to the view.
     */
    public void getFirstExpertForTopic(CommentActionView view, RequestFilterModel filter) {
        ApiObserver<HttpResult<PageModel<List<ExpertModel>>>> subscription = new ApiObserver<HttpResult<PageModel<List<ExpertModel>>>>() {

            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable disposable) {
                view.onSubscribe(disposable);
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<PageModel<List<ExpertModel>>> result) {
                if (result.getPayLoad().getData().size()>0) {
                    view.showFirstExpert(result.getPayLoad().getData().get(0));
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable throwable) {
                view.showError(throwable, "---apiGetForumTopicLatest");
            }

            @Override
            public void onComplete() {

            }
        };
        ExpertRepository.getInstance().getExpertCount(subscription, filter, true);
    }

    /**
     * Initial comment load through getLatestComments, with the result and paging objects sent on
     * to onCommentList unchanged.
     */
    public void getHotCommentPage(RequestFilterModel model, @NotNull CommentListView view, PageKeyedDataSource.LoadInitialParams<String> idsCallback, PageKeyedDataSource.LoadInitialCallback<String, TopicCommentModel> mapsCallback) {
        ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>> subscription = new ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<PageModel<List<TopicCommentModel>>> t) {
                view.onCommentList(t, idsCallback, mapsCallback);
            }

            @Override
            public void onError(Throwable t) {
                view.showError(t, "---apiGetForumTopicLatest");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                view.onSubscribe(d);
            }
        };
        ForumClient.getInstance().getLatestComments(subscription, model, true);
    }

    /**
     * Initial comment load through getPostComments; like the other list loaders, it forwards the
     * result without checking its status.
     */
    public void getCommentListByForum(RequestFilterModel model, CommentListView view, PageKeyedDataSource.LoadInitialParams<String> idsCallback, PageKeyedDataSource.LoadInitialCallback<String, TopicCommentModel> mapsCallback) {
        ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>> subscription = new ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<PageModel<List<TopicCommentModel>>> t) {
                view.onCommentList(t, idsCallback, mapsCallback);
            }

            @Override
            public void onError(Throwable t) {
                view.showError(t, "---apiGetForumListTopic");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                view.onSubscribe(d);
            }
        };
        ForumClient.getInstance().getPostComments(subscription, model, true);
    }

    /**
     * Loads recommended comments and passes only the inner data list to showTopicComments, so
     * payload must be non-null on every reply and the status code is not looked at.
     */
    public void getLatestComments(RequestFilterModel model, @NotNull CommentActionView view) {
        ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>> subscription = new ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<PageModel<List<TopicCommentModel>>> t) {
                view.showTopicComments(t.getPayLoad().getData());
            }

            @Override
            public void onError(Throwable t) {
                view.showError(t, "---apiGetForumTopicLatest");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                view.onSubscribe(d);
            }
        };
        ForumClient.getInstance().getRecommendComments(subscription, model, true);
    }

    /**
     * Initial comment load through getSubscribedTopicComments; only the client method and error
     * label set it apart from the neighbouring list loaders.
     */
    public void getCommentListForum(RequestFilterModel model, CommentListView view, PageKeyedDataSource.LoadInitialParams<String> idsCallback, PageKeyedDataSource.LoadInitialCallback<String, TopicCommentModel> mapsCallback) {
        ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>> subscription = new ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<PageModel<List<TopicCommentModel>>> t) {
                view.onCommentList(t, idsCallback, mapsCallback);
            }

            @Override
            public void onError(Throwable t) {
                view.showError(t, "---apiGetForumListTopic");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                view.onSubscribe(d);
            }
        };
        ForumClient.getInstance().getSubscribedTopicComments(subscription, model, true);
    }

    /**
     * Initial comment load through getComments, forwarding the result and paging objects to
     * onCommentList.
     */
    public void getCommentListPage(RequestFilterModel model, CommentListView view, PageKeyedDataSource.LoadInitialParams<String> idsCallback, PageKeyedDataSource.LoadInitialCallback<String, TopicCommentModel> mapsCallback) {
        ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>> subscription = new ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<PageModel<List<TopicCommentModel>>> t) {
                view.onCommentList(t, idsCallback, mapsCallback);
            }

            @Override
            public void onError(Throwable t) {
                view.showError(t, "---apiGetForumListTopic");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                view.onSubscribe(d);
            }
        };
        ForumClient.getInstance().getComments(subscription, model, true);
    }

    /**
     * Initial comment load through getUserComments, forwarding the result and paging objects to
     * onCommentList.
     */
    public void getCommentListAll(RequestFilterModel model, CommentListView view, PageKeyedDataSource.LoadInitialParams<String> idsCallback, PageKeyedDataSource.LoadInitialCallback<String, TopicCommentModel> mapsCallback) {
        ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>> subscription = new ApiObserver<HttpResult<PageModel<List<TopicCommentModel>>>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<PageModel<List<TopicCommentModel>>> t) {
                view.onCommentList(t, idsCallback, mapsCallback);
            }

            @Override
            public void onError(Throwable t) {
                view.showError(t, "---apiGetForumListTopic");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                view.onSubscribe(d);
            }
        };
        ForumClient.getInstance().getUserComments(subscription, model, true);
    }


    /**
     * Callbacks for editing: onCommentPatched after an update and onCommentPosted after a new
     * comment is created.
     */
    public interface CommentEditView extends BaseView {
        void onCommentPatched(@NotNull HttpResult<TopicCommentModel> result);

        void onCommentPosted(@NotNull HttpResult<TopicCommentModel> result);
    }

    /**
     * Sends the edited comment through postComment; only a positive status code reaches
     * onCommentPatched, so any other code leaves the view without a callback.
     */
    public void patchTopicComment(CommentEditView view, TopicCommentModel model) {
        ApiObserver<HttpResult<TopicCommentModel>> subscription = new ApiObserver<HttpResult<TopicCommentModel>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<TopicCommentModel> t) {
                if (t.getStatusCode() > 0) {
                    view.onCommentPatched(t);
                }
            }

            @Override
            public void onError(Throwable t) {
                view.showError(t, "patchTopicComment");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                view.onSubscribe(d);
            }
        };
        ForumClient.getInstance().postComment(subscription, model, true);
    }

    /**
     * Sends the CommentReportModel through ConsultApi.reportComment and ignores the reply
     * entirely; no view is involved and nothing is reported back on success or failure.
     */
    public void searchExperts(CommentReportModel commentReportModel) {
        ApiObserver<HttpResult<PageModel<List<Expert>>>> subscription = new ApiObserver<HttpResult<PageModel<List<Expert>>>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<PageModel<List<Expert>>> t) {
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        };
        ConsultApi.getInstance().reportComment(subscription, commentReportModel, true);
    }

    /**
     * Sends the status update through updateTargetStatus; on any reply the content is ignored and
     * the view is only told to refresh its comment list.
     */
    public void getExpertConsult(TargetStatusRequest status, FenmeViaThemeView view) {
        ApiObserver<HttpResult<PageModel<List<Expert>>>> subscription = new ApiObserver<HttpResult<PageModel<List<Expert>>>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<PageModel<List<Expert>>> t) {
                view.refreshCommentList();

            }

            @Override
            public void onError(Throwable t) {
                view.showError(t, "apiGetConsultList");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                view.onSubscribe(d);

            }
        };
        ConsultApi.getInstance().updateTargetStatus(subscription, status, true);
    }

    /**
     * Creates a new comment through createComment; as with patching, only a positive status code
     * reaches onCommentPosted.
     */
    public void postTopicComment(CommentEditView view, TopicCommentModel model) {
        ApiObserver<HttpResult<TopicCommentModel>> subscription = new ApiObserver<HttpResult<TopicCommentModel>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<TopicCommentModel> t) {
                if (t.getStatusCode() > 0) {
                    view.onCommentPosted(t);
                }
            }

            @Override
            public void onError(Throwable t) {
                view.showError(t, "postTopicComment");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                view.onSubscribe(d);
            }
        };
        ForumClient.getInstance().createComment(subscription, model, true);
    }

    /**
     * Sends a click for the given topic id through clickComment; no view is involved and errors
     * are ignored.
     */
    public void checkTopicComment(String topicId) {
        ApiObserver<HttpResult<TopicCommentModel>> topicCommentClick = new ApiObserver<HttpResult<TopicCommentModel>>() {
            @Override
            public void onNext(@io.reactivex.annotations.NonNull HttpResult<TopicCommentModel> t) {
                // The status code is read but its value is not kept or acted on, so the reply has
                // no effect.
                t.getStatusCode();
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        };
        ForumClient.getInstance().clickComment(topicCommentClick, topicId, true);

    }


}
