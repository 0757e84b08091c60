/*
 * Contract for a screen that shows expert topics, comments and an expert profile, with loading and
 * error hooks. The loading defaults just route to showProgress and hideProgress, so implementers
 * need only those two.
 */
package app.expert3;

import com.selvedex.wacare.Expert.expertMain.ExpertModel;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Expert.model.TopicViewModel;

import java.util.List;

import app.base.BaseCallback;

public interface ExpertTopicView extends BaseCallback {
    void showCommentAdded(TopicCommentModel topicCommentModel);

    void showProgress();

    void hideProgress();

    void showCommentUpdated(TopicCommentModel topicCommentModel);

    void showEmpty();

    void showTopics(List<TopicViewModel> topicViewModels);

    void showExpert(ExpertModel expertModel);

    default void showLoading() {
        showProgress();
    }

    default void hideLoading() {
        hideProgress();
    }

    /**
     * Messages and request failures are silently ignored unless an implementation overrides these
     * no-op defaults.
     */
    default void showMessage(String message) {
    }

    default void showRequestFailed() {
    }
}
