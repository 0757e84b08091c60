/*
 * Presenter between an ExpertView and an ExpertApi for expert video screens. Request methods
 * forward their arguments to the interactor, and the ExpertListener callbacks the interactor
 * invokes pass results on to the view. Most requests pass this presenter as the listener.
 * requestUserScore, requestVideoPage and loadVideoDetail pass the view itself, and requestFavorite
 * passes no listener. Only requestVideoRecord, requestNewTopics and onChannelVideo add logic of
 * their own.
 */
package app.expert;

import com.google.common.base.Preconditions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.expertDetail.ExpertDetailVideoPayment.TransactionModel;
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel;
import com.selvedex.wacare.Expert.model.ClickAmountModel;
import com.selvedex.wacare.Expert.model.ExpertFavoriteReqModel;
import com.selvedex.wacare.Expert.model.GpsModel;
import com.selvedex.wacare.Expert.model.TopicCommentModel;
import com.selvedex.wacare.Expert.model.UserScoreModel;
import com.selvedex.wacare.Expert.model.VideoRecordModel;
import com.selvedex.wacare.MainPage.Model.DeepLinkModel;
import com.selvedex.wacare.MainPage.Model.StaticVariable;
import com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ExpertVideoPresenter implements ExpertApi.ExpertListener {
    /**
     * Both references come only from the constructor; every callback dereferences view directly.
     */
    private ExpertView view;
    private ExpertApi interactor;

    public ExpertVideoPresenter(ExpertView view, ExpertApi interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    /**
     * Forwards to the interactor's getVideoRecord with this presenter as the listener.
     */
    public void requestUserInfo(String expertId, String uid) {
        interactor.getVideoRecord(expertId, uid, this);
    }

    @Override
    public void logError(Throwable ex, String apiUrl) {
        this.view.showException(ex, apiUrl);
    }

    public void requestUserScore(UserScoreModel model) {
        // The view, not this presenter, is passed as the callback, so results skip the presenter's
        // listener methods.
        interactor.updateUserScore(model, this.view);
    }

    public void requestChannelInfo(String expertId, String userId) {
        interactor.getTransaction(expertId, userId, this);
    }

    public void requestVideoPage(String userId, String videoId, int currentPage, String expertId, String identity) {
        // The view is again the callback here; the paging arguments are passed through unchanged.
        interactor.loadUserScores(userId, videoId, currentPage, expertId, identity, this.view);
    }

    public void requestVideoRecord(VideoRecordModel model) {
        // A null or empty video ID sends nothing, so no record update goes out without a video.
        if (model.getVideoId() != null && !model.getVideoId().equals("")) {
            interactor.updateVideoRecord(model, this);
        }
    }

    public void loadVideoDetail(String userId, String expertId, String scoreId) {
        // Results go straight to the view rather than through this presenter.
        interactor.refreshUserScore(userId, expertId, scoreId, this.view);
    }

    public void requestVideoInfo(String expertId, String videoId, String api, String type) {
        interactor.getClickAmount(expertId, videoId, api, type, this);
    }

    public void requestClickAmount(String expertId, String videoId, GpsModel latlng, ClickAmountModel model, Boolean isUpdate) {
        // isUpdate is a boxed Boolean and is passed through without unboxing or a null check.
        interactor.updateClickAmount(expertId, videoId, latlng, model, isUpdate, this);
    }

    public void requestTransaction(String expertId, String transactionNo, String couponCode, TransactionModel model, String categoryId) {
        interactor.loadPurchase(expertId, transactionNo, couponCode, model, categoryId, this);
    }

    public void requestFavorite(@NotNull ExpertFavoriteReqModel iRequest) {
        // A null request throws NullPointerException before the interactor is called. No listener
        // is given, so nothing reports back through this presenter.
        Preconditions.checkNotNull(iRequest);
        interactor.addFavorite(iRequest);
    }

    public void requestRating(@NotNull String api, @NotNull String videoId, @NotNull String type, String userId) {
        interactor.getChannelExpertVideo(api, videoId, type, userId, this);
    }

    public void requestChannelVideo(String api, String videoId, ChannelExpertVideoModel model, Boolean isUpdate, Boolean needPassword) {
        // Both boxed flags go to the interactor unchanged, with this presenter as the listener.
        interactor.getChannelVideoSet(api, videoId, model, isUpdate, needPassword, this);
    }

    public void requestExpertDetail(String expertId) {
        interactor.getGps(expertId, this);
    }

    @Override
    public void onChannelVideoPackage(ArrayList<ChannelExpertVideoModel> data) {
        this.view.showChannelVideos(data);
    }

    @Override
    public void onPurchaseFailed() {
        this.view.showEmpty();
    }

    @Override
    public void onCouponCheck(Boolean data) {
        this.view.setFavorite(data);
    }

    /**
     * Null data is ignored. If the video has a password and its source is neither "Package" nor
     * "LivePackage", the payment screen is shown when the user has not paid or the transaction ID
     * is empty; otherwise the paid screen is shown. In every other case isUserPaid alone decides.
     * Example: password set, other source, paid but empty transaction ID gives showVideoPayment;
     * no password and paid gives showPaidVideo.
     */
    @Override
    public void onChannelVideo(ChannelExpertVideoModel data) {
        if (CommonHelper.isNotNull(data)) {
            if (!data.getVideoPassword().isEmpty() &&
                    (!data.getVideoSource().equals("Package") &&
                    !data.getVideoSource().equals("LivePackage"))) {

                if (!data.isUserPaid() || data.getTransactionId().isEmpty()) {
                    this.view.showVideoPayment(data);
                } else if (data.isUserPaid()) {
                    this.view.showPaidVideo(data);
                }
            } else if (data.isUserPaid()) {
                this.view.showPaidVideo(data);
            } else {
                this.view.showVideoPayment(data);
            }
        }
    }

    @Override
    public void onVideoSetFailed(boolean status, boolean clearSelect) {
        this.view.showStatus(status, clearSelect);
    }

    @Override
    public void onTransactionLoaded(TransactionModel data) {
        this.view.showTransaction(data);
    }

    @Override
    public void onGpsLoaded(GpsModel data) {
        this.view.showGps(data);
    }

    @Override
    public void onClickAmount(@Nullable ClickAmountModel data, boolean shouldUpdate, boolean isFree) {
        this.view.showClickAmount(data, shouldUpdate, isFree);
    }

    @Override
    public void onClickAmountUpdated(ClickAmountModel data, boolean isClickInterval, GpsModel latlng, boolean isFree) {
        this.view.showAmountWithGps(data, isClickInterval, latlng, isFree);
    }

    @Override
    public void onVideoRecord(VideoRecordModel data, boolean recording) {
        this.view.showVideoRecord(data, recording);
    }

    @Override
    public void onGiftResult(String message) {
        // Every gift result message is displayed through showError, whatever its content.
        this.view.showError(message);
    }

    @Override
    public void onTopicComments(@NotNull List<? extends TopicCommentModel> data) {
        this.view.showTopicComments(data);
    }

    @Override
    public void onVideoSetUpdated(boolean isInPurshaseMode, boolean mCanDrawerSwipe) {
        this.view.setButtonState(isInPurshaseMode, mCanDrawerSwipe);
    }

    @Override
    public void hideLoading() {
        this.view.hideLoading();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Subscriptions are handed to the view; this presenter keeps none of its own.
        this.view.addDisposable(disposable);
    }

    public void requestDeepLinkTransaction(String cardId, String betDate, TransactionModel data, String couponCode,
                                           DeepLinkModel linkModel, String playMode, FirebaseAnalytics analytics) {
        // All purchase details, including the analytics instance, go to the interactor unchanged
        // with this presenter as the listener.
        interactor.purchaseVideo(cardId, betDate, data, couponCode, linkModel, playMode, analytics, this);
    }

    public void requestPaymentStatus(String transactionNo, String expertId, String videoId, String appKey, String sign) {
        this.interactor.sendGift(transactionNo, expertId, videoId, appKey, sign, this);
    }

    public void requestNewTopics(String type) {
        // Builds a fixed query for the newest topics with the given tag: the current locale, five
        // results starting at StaticVariable.ZERO_OFFSET, descending order, type "NewTopic", no
        // keywords or sort, and previous set to false.
        RequestFilterModel requestFilterModel = RequestFilterModel.builder()
                .withLanguage(CommonHelper.getLocaleCode())
                .withKeywords(null)
                .withLimit(5)
                .withOffset(StaticVariable.ZERO_OFFSET)
                .withOrder("DESC")
                .withTopicTag(type)
                .withSort(null)
                .withPrevious(false)
                .withType("NewTopic").build();

        interactor.getTopicComments(requestFilterModel, this);
    }

    public void requestPurchase(@NotNull String expertId, @NotNull String intoType, @NotNull String api) {
        // Channel video packages are requested with this presenter as the listener.
        interactor.getChannelExpertVideoPackage(expertId, intoType, api, this);
    }

    public void loadFilteredList(String api, String expertId, String intoType, String cachedPassword, String couponCode,
                                 RequestFilterModel filterModel) {
        // The filter model is passed through as given, alongside the cached password and coupon
        // code.
        interactor.getCoupons(api, expertId, intoType, cachedPassword, couponCode, filterModel, this);
    }
}
