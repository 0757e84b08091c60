package com.selvedex.wacare.Expert.expertFenmeVia;

import android.view.View;

import com.selvedex.wacare.Expert.expertMain.ExpertModel;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.util.List;

import app.base.BaseCallback;
import base.BaseView;

/**
 * The forum screens' view: the theme and search result lists and the comment data sources report
 * pages, comments, topics and errors through it. Error texts from the data sources go to onMessage.
 */
public interface ExpertFenmeViaView extends BaseCallback, BaseView {
    void showExpertInfo(ExpertModel expert);

    void showPageNumber(int pageNumber);

    void showComments(List<TopicCommentModel> comments);

    void showTopic(TopicViewModel topic);

    void setLikeState(boolean state);

    void showCommentDetail(TopicCommentModel comment);

    void hideLoading();

    void showLevelBadge(boolean show);

    void onCommentPosted();

    void showEmptyState();

    void showDialog(String title, String content, String ok);

    void onCommentItemClick(View view, int position, TopicCommentModel comment);

    void refreshCommentList();

    void onTopicResult(HttpResult<TopicViewModel> result);

    void loadTopic(String topicId);

    void onExpertLoaded(Expert expert);

    void onMessage(String message);

    default void showError(String message) {
        onMessage(message);
    }

    default void showErrorMessage(String message) {
        onMessage(message);
    }
}
