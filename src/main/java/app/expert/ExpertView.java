/*
 * Display contract that the expert video presenter drives. Each method renders one kind of result
 * (payment or paid-video screens, click counts, GPS, transactions, topic comments, user scores,
 * status) or handles loading and subscriptions. It extends BaseView and BaseCallback. The
 * presenter also passes an ExpertView straight to some interactor calls as their callback.
 */
package app.expert;

import io.reactivex.disposables.Disposable;

import com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.TransactionModel;
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;
import com.selvedex.wacare.Expert.model.ClickAmountModel;
import com.selvedex.wacare.Expert.model.GpsModel;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Expert.model.UserScoreModel;
import com.selvedex.wacare.Expert.model.VideoRecordModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.base.BaseCallback;
import base.BaseView;

public interface ExpertView extends BaseView, BaseCallback {
    void setFavorite(@Nullable Boolean isFavorite);

    void showPaidVideo(@NotNull ChannelExpertVideoModel model);

    void showVideoPayment(@NotNull ChannelExpertVideoModel model);

    void showAmountWithGps(@NotNull ClickAmountModel model, boolean isClickInterval, @Nullable GpsModel data, boolean booleanValue);

    void showTransaction(@NotNull TransactionModel model);

    void showVideoRecord(@NotNull VideoRecordModel model, boolean booleanValue);

    void showClickAmount(@NotNull ClickAmountModel model, boolean isClickInterval, boolean booleanValue);

    void showGps(@NotNull GpsModel model);

    void showEmpty();

    void showError(@NotNull String message);

    void setButtonState(boolean isPlaying, boolean flag);

    void showTopicComments(@NotNull List<? extends TopicCommentModel> commentModels);

    void showStatus(boolean flag, boolean errorMessage);

    void showUserScores(@NotNull ArrayList<UserScoreModel> commentList);

    void hideLoading();

    void showChannelVideos(@NotNull ArrayList<ChannelExpertVideoModel> expertVideoModelList);

    void addDisposable(Disposable disposable);

    /**
     * Default bridge from the presenter's logError path to the inherited two-argument showError,
     * so implementers need not override it. The message argument carries the API URL that failed.
     */
    default void showException(Throwable throwable, String message) {
        showError(throwable, message);
    }
}
