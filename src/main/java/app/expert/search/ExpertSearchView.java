/*
 * Presenter-facing screen contract for expert search: topic, comment and expert lists, an empty
 * state for each, favorite updates, error text and loading.
 */
package app.expert.search;

import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;

import java.util.List;

import app.base.BaseCallback;

/**
 * ExpertSearchViews
 */
public interface ExpertSearchView extends BaseCallback {

    void showEmptyTopics();

    void showEmptyComments();

    void showEmptyExperts();

    /**
     * Takes the publish ID and the new favorite state.
     */
    void updateFavorite(String publishId, boolean isFavorite);

    void showTopicComments(List<TopicCommentModel> data);

    void showTopics2(List<TopicViewModel> data);

    void showExperts(List<Expert> data);

    void showError(String message);

    void hideLoading();
}
