/*
 * Connects the forum theme screen to ForumTopicApi. Each public *InBackground method creates a
 * BackgroundExecutor and runs one private request on its executor. The API then calls back into
 * the listener methods here, which check the HttpResult and pass data to the FenmeViaThemeView.
 * Comment posting keeps state: setLinkPreview must come before createTopicComment, which copies
 * the preview into the shared topicComment. setCommentPhotos or submitCommentInBackground then
 * sends that model.
 */
package com.selvedex.wacare.Expert.expertFenmeVia;

import app.api.ForumTopicApi;
import app.expert2.ExpertSearchCallback;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.expertMain.ExpertModel;
import com.selvedex.wacare.Expert.model.CommentReportModel;
import com.selvedex.wacare.Expert.model.ExpertFavoriteReqModel;
import com.selvedex.wacare.Expert.model.TargetStatusRequest;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.Family.Model.HyperLinkPreviewModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import stream.ListStream;

import org.jetbrains.annotations.NotNull;

import base.BaseView;
import androidx.paging.PageKeyedDataSource;

public class FenmeViaThemePresenter implements ForumTopicApi.CommentActionView, ForumTopicApi.CommentEditView, ForumTopicApi.CommentListView, BaseView, ForumTopicApi.ForumTopicView {

    /**
     * Preview copied into the next topicComment built. Changing it afterwards does not affect an
     * already built comment.
     */
    private HyperLinkPreviewModel linkPreview;
    /**
     * Comment being composed. It is null until createTopicComment runs, and submitting with it
     * null sends nothing.
     */
    private TopicCommentModel topicComment;

    /**
     * Screen that receives every result and error handled by this presenter.
     */
    private FenmeViaThemeView view;

    public FenmeViaThemePresenter(FenmeViaThemeView view) {
        this.view = view;
    }

    private void loadTopicDetail(String topicId) {
        // A blank id skips the request, so no callback arrives.
        if (CommonHelper.isBlank(topicId)) return;
        // Sends the id to ForumTopicApi.deleteTopicComment with this presenter as callback. The
        // reply comes through the onComment* handlers.
        new ForumTopicApi().deleteTopicComment(topicId, this);
    }

    private void loadTopicList(String keyword, String category) {
        // keyword goes into the filter's userId and category into its topicId. The page size comes
        // from StaticVariable.PAGE_SIZE.
        RequestFilterModel filterModel =
                RequestFilterModel.builder()
                        .withLanguage(CommonHelper.getLocaleCode())
                        .withLimit(StaticVariable.PAGE_SIZE)
                        .withUserId(keyword)
                        .withTopicId(category)
                        .build();
        // The result arrives in showFirstExpert.
        new ForumTopicApi().getFirstExpertForTopic(this, filterModel);
    }


    private void loadTopicLatest(String topicId, ExpertSearchCallback callback) {
        RequestFilterModel filterModel =
                RequestFilterModel.builder()
                        .withLimit(StaticVariable.PAGE_SIZE)
                        .withForumId(topicId)
                        .build();
        // The caller's callback is passed through, and the topics come back in
        // onForumTopicsWithConsult together with that same callback.
        new ForumTopicApi().getForumTopicListWithConsult(filterModel,  this, null, null, callback);
    }


    private void loadCommentList(int pageNumber, String topicId) {
        // The page number is passed as given; only PAGE_SIZE and the locale are fixed here.
        RequestFilterModel filterModel =
                RequestFilterModel.builder()
                        .withLanguage(CommonHelper.getLocaleCode())
                        .withLimit(StaticVariable.PAGE_SIZE)
                        .withPage(pageNumber)
                        .withTopicId(topicId)
                        .build();
        new ForumTopicApi().getHotCommentPage(filterModel, this, null, null);
    }

    private void loadForumTopic(String topicId) {
        // The result arrives in onTopicLoaded, or onTopicLoadFailed on failure.
        new ForumTopicApi().getTopic(topicId, this);
    }


    private void loadTopicsByFilter(RequestFilterModel filterModel) {
        new ForumTopicApi().getLatestComments(filterModel, this);
    }


    /**
     * Static and without a callback, so the view gets no success notice for this request. Only the
     * id is sent, to checkTopicComment.
     */
    private static void removeTopic(String topicId) {
        new ForumTopicApi().checkTopicComment(topicId);
    }

    private void submitComment() {
        // With no comment built yet, this silently does nothing.
        if (CommonHelper.isNotNull(topicComment))
            new ForumTopicApi().postTopicComment(this, topicComment);
    }

    private void loadTopicStatus(String topicId) {
        if (CommonHelper.isBlank(topicId)) return;
        // Sends the id to postTopicCommentLike. onCommentLiked then updates the like state on the
        // view.
        new ForumTopicApi().postTopicCommentLike(topicId, this);
    }

    public void loadTopicDetailInBackground(String topicId) {
        // Each call builds a new BackgroundExecutor rather than sharing one. Two background calls
        // made in a row have no ordering guarantee stated here.
        Runnable runnable = () -> loadTopicDetail(topicId);
        BackgroundExecutor bgExecutor = new BackgroundExecutor();
        bgExecutor.getExecutor().execute(runnable);
    }

    public void loadTopicListInBackground(String keyword, String category) {
        Runnable runnable = () -> loadTopicList(keyword, category);
        BackgroundExecutor bgExecutor = new BackgroundExecutor();
        bgExecutor.getExecutor().execute(runnable);
    }

    public void loadTopicLatestInBackground(String topicId, ExpertSearchCallback callback) {
        Runnable runnable = () -> loadTopicLatest(topicId, callback);
        BackgroundExecutor bgExecutor = new BackgroundExecutor();
        bgExecutor.getExecutor().execute(runnable);
    }

    public void loadCommentListInBackground(String topicId, int pageNumber) {
        Runnable runnable = () -> loadCommentList(pageNumber, topicId);
        BackgroundExecutor bgExecutor = new BackgroundExecutor();
        bgExecutor.getExecutor().execute(runnable);
    }

    public void loadForumTopicInBackground(String topicId) {
        Runnable runnable = () -> loadForumTopic(topicId);
        BackgroundExecutor bgExecutor = new BackgroundExecutor();
        bgExecutor.getExecutor().execute(runnable);
    }


    public void loadTopicsByFilterInBackground(RequestFilterModel filterModel) {
        Runnable runnable = () -> loadTopicsByFilter(filterModel);
        BackgroundExecutor bgExecutor = new BackgroundExecutor();
        bgExecutor.getExecutor().execute(runnable);
    }

    public void removeTopicInBackground(String topicId) {
        Runnable runnable = () -> removeTopic(topicId);
        BackgroundExecutor bgExecutor = new BackgroundExecutor();
        bgExecutor.getExecutor().execute(runnable);
    }

    public void createTopicComment(@NotNull String topicId, @NotNull String comment, boolean publicSite, int cType, @NotNull String tGroupId, String tGroupName, Boolean is_anonymous, Boolean isIndependent) {
        // Any earlier draft is replaced, including photos set on it.
        topicComment = null;
        // Argument-to-field mapping as written: topicId becomes content, comment becomes
        // htmlContent, publicSite becomes isAnonymous2, cType becomes level, tGroupId becomes
        // objectId, tGroupName becomes userId, is_anonymous becomes aiReply and isIndependent
        // becomes aiDiscussion.
        topicComment = TopicCommentModel.builder()
                .content(topicId)
                .htmlContent(comment)
                .isAnonymous2(publicSite)
                .level(cType)
                .objectId(tGroupId)
                .userId(tGroupName)
                .hyperLinkPreviewModel(linkPreview)
                .aiReply(is_anonymous)
                .aiDiscussion(isIndependent)
                .build();
    }

    public void submitCommentInBackground() {
        // Reads topicComment when the task runs, not when it is queued, so a createTopicComment
        // call in between changes what is sent.
        Runnable runnable = () -> submitComment();
        BackgroundExecutor bgExecutor = new BackgroundExecutor();
        bgExecutor.getExecutor().execute(runnable);
    }

    public void setLinkPreview(HyperLinkPreviewModel linkPreview) {
        this.linkPreview = linkPreview;
    }

    public void setCommentPhotos(@NotNull List<String> photoPaths, @NotNull List<String> photoUriStrings) {
        // Photos are attached and the comment is submitted only if a draft exists; otherwise both
        // are skipped.
        if (CommonHelper.isNotNull(topicComment)) {
            // CommonHelper.buildImageMap combines the file paths and URI strings into the map
            // stored on the comment.
            Map<String, List<String>> imgMap = CommonHelper.buildImageMap(photoPaths, photoUriStrings);
            topicComment.setPhotos(imgMap);
            submitCommentInBackground();
        }
    }

    public void loadTopicStatusInBackground(String topicId) {
        Runnable runnable = () -> loadTopicStatus(topicId);
        BackgroundExecutor bgExecutor = new BackgroundExecutor();
        bgExecutor.getExecutor().execute(runnable);
    }


    /**
     * 更新最愛
     */
    public void updateFavorite(ExpertFavoriteReqModel favorite) {
        // Runs on the calling thread and registers no result callback. saveExpertRequest below
        // works the same way.
        new ForumTopicApi().postExpertFavorite(favorite);
    }

    @Override
    public void onApiError(Throwable throwable, String url) {
        // API errors are passed to the view together with the failing URL.
        view.onApiError(throwable, url);
    }

    public void saveExpertRequest(CommentReportModel model) {
        new ForumTopicApi().searchExperts(model);
    }

    @Override
    public void showTopicComments(List<TopicCommentModel> datas) {
        view.showComments(datas);
    }

    @Override
    public void onCommentPatched(HttpResult<TopicCommentModel> model) {

    }

    @Override
    public void onTopicLoadFailed() {
        // Only hides the loading indicator; no error message is shown here.
        view.hideLoading();
    }

    @Override
    public void onTopicLoaded(HttpResult<TopicViewModel> model) {
        // A topic is shown only when the result and its payload are non-null and statusCode is
        // positive. For example, status 2 is shown but status 0 is only logged.
        if (CommonHelper.isNotNull(model) && CommonHelper.isNotNull(model.getPayLoad()) && model.getStatusCode() > 0) {
            view.showTopic(model.getPayLoad());
        } else {
            new CommonHelper().logMessage("===FenmeViaThemePresenter", "ForumTopic is empty!", 4);
        }
    }

    @Override
    public void onCommentPage(HttpResult<PageModel<List<TopicCommentModel>>> result, PageKeyedDataSource.LoadParams<String> errorCallback, PageKeyedDataSource.LoadCallback<String, TopicCommentModel> errorMappingCallback, String isMss) {
    }

    @Override
    public void onCommentList(HttpResult<PageModel<List<TopicCommentModel>>> result, PageKeyedDataSource.LoadInitialParams<String> articleIdListener, PageKeyedDataSource.LoadInitialCallback<String, TopicCommentModel> articleMapListener) {
        // result itself is read without a null check; only the payload and its data list are
        // checked. An empty page leads to showEmptyState.
        if (CommonHelper.isNotNull(result.getPayLoad()) && CommonHelper.isNotEmptyCollection(result.getPayLoad().getData())) {
            // Fallback passed to orElse, so showCommentDetail is never handed null here.
            TopicCommentModel defaultModel = TopicCommentModel.builder().build();
            view.showCommentDetail(ListStream.of(result.getPayLoad().getData()).findFirst().orElse(defaultModel));
        } else {
            new CommonHelper().logMessage("===FenmeViaThemePresenter", "onGetForumTopicLatestSuccess is empty!", 4);
            view.showEmptyState();
        }
    }

    @Override
    public void onCommentPosted(HttpResult<TopicCommentModel> result) {
        // Requires statusCode exactly 1. A status of 2 would be accepted by onTopicLoaded but
        // ignored here.
        if (result.getStatusCode() == 1 && CommonHelper.isNotNull(result.getPayLoad())) {
            view.onCommentPosted();
        }
    }

    @Override
    public void onCommentDeleted(HttpResult<TopicCommentModel> result) {
        if (result.getStatusCode() == 1 && CommonHelper.isNotNull(result.getPayLoad())) {
            TopicCommentModel model = result.getPayLoad();
            // The badge shows for level 2 or 3. Level 1 or 4 hides it.
            view.showLevelBadge(model.getLevel() == 2 || model.getLevel() == 3);
        }
    }

    @Override
    public void onCommentLiked(HttpResult<TopicCommentModel> result) {
        // Both the result and its payload are checked, so a null reply leaves the like state
        // unchanged.
        if (CommonHelper.isNotNull(result)) {
            if (CommonHelper.isNotNull(result.getPayLoad())) {
                view.setLikeState(result.getPayLoad().isLike());
            }
        }
    }

    @Override
    public void showFirstExpert(ExpertModel expertModel) {
        view.showExpertInfo(expertModel);   //將屬性帶入畫面
    }

    @Override
    public void onForumTopicsWithConsult(HttpResult<PageModel<List<TopicViewModel>>> result,
                   PageKeyedDataSource.LoadInitialParams<String> idListener,
                   PageKeyedDataSource.LoadInitialCallback<String, TopicViewModel> mapListener,
                   ExpertSearchCallback callback) {
        // Logs the whole result as JSON at level 2 before checking it.
        new CommonHelper().logMessage("===FenmeViaThemePresenter","onGetForumTopicListSuccess:"+new Gson().toJson(result),2);
        if (CommonHelper.isNotNull(result.getPayLoad()) && CommonHelper.isNotEmptyCollection(result.getPayLoad().getData())) {
            TopicViewModel defaultModel = null;
            // The fallback is null, so the null check below guards showTopic. Only the first topic
            // of the page is shown.
            TopicViewModel topicViewModel = ListStream.of(result.getPayLoad().getData()).findFirst().orElse(defaultModel);
            if (CommonHelper.isNotNull(topicViewModel)) {
                view.showTopic(topicViewModel);
            }
        } else {
            new CommonHelper().logMessage("===FenmeViaThemePresenter", "ForumTopic List is empty!", 4);
        }
    }

    @Override
    public void onForumTopicPage(HttpResult<PageModel<List<TopicViewModel>>> model, PageKeyedDataSource.LoadParams<String> callback, PageKeyedDataSource.LoadCallback<String, TopicViewModel> mapping, String isMss) {
    }


    public void loadTopicsForExpert(TargetStatusRequest model, FenmeViaThemeView view) {
        // Uses the view passed as a parameter as the callback, not the presenter's own view field.
        new ForumTopicApi().getExpertConsult(model, view);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Hands each subscription to the view. With the interface's default addDisposable the
        // disposable is ignored.
        view.addDisposable(disposable);
    }
}
