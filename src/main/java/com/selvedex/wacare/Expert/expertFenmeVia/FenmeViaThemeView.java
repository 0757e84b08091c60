/*
 * Contract for the forum theme screen, which the presenter calls with data, state and errors. It
 * extends the ExpertFenmeViaView, BaseCallback and BaseView contracts. Default methods route
 * subscription and message callbacks to addDisposable and showMessage, and leave the rest empty.
 */
package com.selvedex.wacare.Expert.expertFenmeVia;

import android.view.View;

import com.selvedex.wacare.Expert.expertMain.ExpertModel;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;

import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.util.List;

import io.reactivex.disposables.Disposable;

import app.base.BaseCallback;
import base.BaseView;

public interface FenmeViaThemeView  extends ExpertFenmeViaView, BaseCallback, BaseView {
    void showExpertInfo(ExpertModel expert);

    void showPageNumber(int pageNumber);

    void showComments(List<TopicCommentModel> comments);

    void showTopic(TopicViewModel topic);

    void setLikeState(boolean z);

    void showCommentDetail(TopicCommentModel topicCommentModel);

    void hideLoading();

    void showLevelBadge(boolean z);

    void onCommentPosted();

    void showEmptyState();

    void showMessage(String message);

    void showDialog(String title, String message, String article);

    void onCommentItemClick(View view, int position, TopicCommentModel comment);

    void refreshCommentList();

    /**
     * Does nothing by default. An implementation must override it to dispose of subscriptions
     * later.
     */
    default void addDisposable(Disposable disposable) {
    }

    /**
     * Routes to addDisposable, so overriding addDisposable covers this path too.
     */
    default void onSubscribed(Disposable disposable) {
        addDisposable(disposable);
    }

    /**
     * Both message defaults below delegate to showMessage, so one implementation handles all three
     * message entry points.
     */
    default void showMessage8(String message) {
        showMessage(message);
    }

    default void onMessage(String message) {
        showMessage(message);
    }

    /**
     * No-op defaults. Implementations override only the callbacks they use.
     */
    default void onTopicResult(HttpResult<TopicViewModel> result) {
    }

    default void loadTopic(String topicId) {
    }

    default void onExpertLoaded(Expert expert) {
    }
}
