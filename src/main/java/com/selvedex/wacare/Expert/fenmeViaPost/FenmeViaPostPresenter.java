/*
 * Links the post-editing screen's ExpertTopicView to ForumTopicApi. It builds a TopicCommentModel,
 * sends it as a new post or as a patch, and turns the API's callbacks into view calls. The
 * presenter is itself the CommentEditView passed to patch and post, so onCommentPatched,
 * onCommentPosted, onError and onSubscribe arrive here. The list, upload and first-expert requests
 * pass the view straight to the API instead. Call order matters: buildTopicComment and
 * patchTopicComment read the stored link preview, and postTopicComment reads the built model and
 * the image map.
 */
package com.selvedex.wacare.Expert.fenmeViaPost;

import android.content.Context;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.BackgroundExecutor;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Family.Model.HyperLinkPreviewModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import app.api.ForumTopicApi;
import app.family3.ErrorUtil;
import app.expert3.ExpertTopicView;
import app.net.NetworkUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class FenmeViaPostPresenter implements ForumTopicApi.CommentEditView {

    private final ExpertTopicView view;
    private final Context context;

    /**
     * Set by buildTopicComment. While it is still null, postTopicComment does nothing.
     */
    private TopicCommentModel topicComment;
    private HyperLinkPreviewModel linkPreview;

    /**
     * Holds two entries, "imageList" and "imageClearList", which postTopicComment attaches to the
     * model as its photos.
     */
    private Map<String, List<String>> imageLists;

    public FenmeViaPostPresenter(ExpertTopicView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Reads no presenter state, so the background runnable can call it statically. The API
     * delivers the result to the passed view, not to this presenter.
     */
    private static void requestTopicComment(String topicId, String foruId, ExpertTopicView view) {
        RequestFilterModel filterModel = RequestFilterModel.builder()
                .withLanguage(CommonHelper.getLocaleCode())
                .withLimit(StaticVariable.SIX)
                .withTopicId(topicId)
                .withForumId(foruId)
                .build();

        ForumTopicApi openBaseApi = new ForumTopicApi();
        openBaseApi.getFirstExpert(view, filterModel);
    }

    @Override
    public void onError(Throwable e, String errorKey) {
        ErrorUtil.logOnError(e, errorKey);
        view.showRequestFailed();
        view.hideProgress();
    }

    @Override
    public void onCommentPatched(HttpResult<TopicCommentModel> topicComment) {
        String message = " patchTopicCommentFinish:" + new Gson().toJson(topicComment);
        new CommonHelper().logMessage("===FenmeViaPostPresenter", message, 2);
        // Status code 1 with a payload counts as success. Any other code, or a missing payload,
        // shows the empty state.
        if (topicComment.getStatusCode() == 1 && CommonHelper.isNotNull(topicComment.getPayLoad())) {
            view.showCommentAdded(topicComment.getPayLoad());
        } else {
            view.showEmpty();
        }
    }

    @Override
    public void onCommentPosted(HttpResult<TopicCommentModel> topicComment) {
        String message = " postTopicCommentFinish:" + new Gson().toJson(topicComment);
        new CommonHelper().logMessage("===FenmeViaPostPresenter", message, 2);
        if (topicComment.getStatusCode() == 1 && CommonHelper.isNotNull(topicComment.getPayLoad())) {
            // Uses the same success test as a patch; a successful result goes to
            // showCommentUpdated.
            view.showCommentUpdated(topicComment.getPayLoad());
        } else {
            view.showEmpty();
        }
    }

    /**
     * Requests up to 100 topics from offset 0, with no language, forum or topic filter.
     */
    void loadComments(ExpertTopicView view) {
        RequestFilterModel filterModel = RequestFilterModel.builder()
                .withLimit(100)
                .withOffset(0)
                .build();

        ForumTopicApi openBaseApi = new ForumTopicApi();
        openBaseApi.getForumTopicList(filterModel, view);
    }


    /**
     * Passes the local file path to ForumTopicApi.getTopicAsList, which reports to the given view.
     */
    void uploadImage(String filePath, ExpertTopicView view) {
        ForumTopicApi forumTopicApi = new ForumTopicApi();
        forumTopicApi.getTopicAsList(filePath, view);
    }

    @Override
    public void onSubscribe(Disposable disposable) {

        // A non-blank offline message from NetworkUtil for this subscription is shown. Loading and
        // progress are hidden on every subscription, before any response arrives.
        NetworkUtil networkUtil = new NetworkUtil();
        String offlineResult = networkUtil.getOfflineMessage(context, disposable);
        if (CommonHelper.isNotBlank(offlineResult)) {
            view.showMessage(offlineResult);
        }
        view.hideLoading();
        view.hideProgress();
    }

    void buildTopicComment(@NotNull String topicId, @NotNull String preForum, @NotNull String subject, boolean anonymous,
                           int topicType, @NotNull String content, String textPicture, boolean isLottery,
                           ArrayList<String> photoPaths, ArrayList<String> clearPaths,
                           Boolean isNewForums, Boolean isLiveVideo, Boolean isIllegal) {

        // Arguments go into the builder exactly as written here: topicId becomes the title,
        // preForum the content, subject the HTML content, content the object id, textPicture the
        // user id, and isNewForums and isLiveVideo set aiReply and aiDiscussion. The current link
        // preview is captured at this moment.
        topicComment = TopicCommentModel.builder()
                .title(topicId)
                .content(preForum)
                .htmlContent(subject)
                .isAnonymous2(anonymous)
                .isLottery2(isLottery)
                .level(topicType)
                .objectId(content)
                .userId(textPicture)
                .hyperLinkPreviewModel(linkPreview)
                .aiReply(isNewForums)
                .aiDiscussion(isLiveVideo)
                .build();
        // Photo paths are stored as the model's tags and clear paths as its review tags.
        topicComment.setTags(photoPaths);
        topicComment.setReviewTags(clearPaths);
    }

    /**
     * Runs the request on BackgroundExecutor's executor and returns at once. The first argument
     * becomes the request's topic id and the second its forum id.
     */
    public void requestTopicCommentInBackground(String topic, String topicId, ExpertTopicView view) {
        Runnable bgRunnable = () -> FenmeViaPostPresenter.requestTopicComment(topic, topicId, view);
        BackgroundExecutor backgroundExecutor = new BackgroundExecutor();
        backgroundExecutor.getExecutor().execute(bgRunnable);
    }

    /**
     * Acts on the model passed in, not the one built here. Before logging and sending, it
     * overwrites that model's link preview with the stored one, which may be null.
     */
    void patchTopicComment(TopicCommentModel topicComment) {
        if (CommonHelper.isNotNull(topicComment)) {
            topicComment.setHyperLinkPreviewModel(linkPreview);
            String message = " patchTopicComment:" + new Gson().toJson(topicComment);
            new CommonHelper().logMessage("===FenmeViaPostPresenter", message, 2);
            ForumTopicApi forumTopicApi = new ForumTopicApi();
            forumTopicApi.patchTopicComment(this, topicComment);
        }
    }

    void postTopicComment() {
        // The image map is attached when the post is sent, so a setImageLists call made after
        // buildTopicComment still takes effect.
        if (CommonHelper.isNotNull(topicComment)) {
            topicComment.setPhotos(imageLists);
            ForumTopicApi forumTopicApi = new ForumTopicApi();
            forumTopicApi.postTopicComment(this, topicComment);
        }
    }

    void setHyperLinkPreview(HyperLinkPreviewModel linkPreview) {
        this.linkPreview = linkPreview;
    }

    void setImageLists(List<String> photoPaths, List<String> clearPaths) {
        // A new map is made on every call, so a model that was already sent keeps its old map
        // while the next post gets these lists.
        imageLists = null;
        imageLists = new HashMap<>();
        imageLists.put("imageList", photoPaths);
        imageLists.put("imageClearList", clearPaths);
    }
}
