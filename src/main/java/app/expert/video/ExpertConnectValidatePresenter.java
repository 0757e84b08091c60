/*
 * Connects an expert special-price screen to an interactor. Each public method starts a request on
 * the interactor and passes this presenter as the callback. The callback methods then hand results
 * to the view, often checking a positive status code first. `validateConnection` turns loading on
 * before asking for the default credit card, and `showDefaultCreditCard` turns it off.
 * `updateSpecialPriceView` takes the first special price in a result and picks a display code for
 * the view from the date and price window, the available hour, the quota and the per-user daily
 * limit.
 */
package app.expert.video;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.CommonUtility.NullChecks;
import com.selvedex.wacare.Expert.model.SpecialPriceModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Setting.creditCard.data.CreditCardInfo;
import com.selvedex.wacare.Setting.Model.PaymentSupportedModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;
import com.selvedex.wacare.WebSocket.Model.WsWebAuthorizeResult;

import app.family3.ErrorUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Implements the interactor's callback interface, so every result from `interactor` comes back
 * through the overridden methods below.
 */
public class ExpertConnectValidatePresenter implements ExpertVideoChatView {
    private final ExpertSpecialPriceView view;
    private final ExpertVideoChatInteractor interactor;

    public ExpertConnectValidatePresenter(@NotNull ExpertSpecialPriceView postDetailView, @NotNull ExpertVideoChatInteractor postDetailInteractor) {
        // `checkNotNull` throws `NullPointerException` with the formatted message, so a missing
        // view or interactor fails at construction and not at the first forwarded call.
        this.view = Preconditions.checkNotNull(postDetailView, String.format("%1$s cannot be null!", "---ExpertVideoChatPresenter view"));
        this.interactor = Preconditions.checkNotNull(postDetailInteractor, String.format("%1$s cannot be null!", "---ExpertVideoChatPresenter mExpertVideoChatInteractor"));
    }

    public void startVideoChat(@NotNull String categoryId,
                               List<String> specialtyIds,
                               String subSpecialtyId,
                               List<String> groupIds,
                               List<String> subServiceIds,
                               String languageCode,
                               String consultingCategoryId,
                               String countryCode,
                               String regionCode,
                               Boolean isConsulting,
                               Integer availableBirthYearMin,
                               @NotNull String parentId,
                               Boolean showFree,
                               Integer pageSize,
                               Integer pageIndex, String expertData, List<String> subSubServiceIds) {
        // A blank category id ends the call with no request, no loading change and no view
        // callback.
        if (CommonHelper.isBlank(categoryId)) {
            return;
        }

        // The interactor takes its arguments in its own order: `subSubServiceIds` comes fifth,
        // `subServiceIds` comes after the callback, and three nulls trail at the end. Keep this
        // order when changing either signature.
        interactor.loadExpertsByCategory(categoryId,
                specialtyIds,
                subSpecialtyId,
                groupIds,
                subSubServiceIds,
                languageCode,
                consultingCategoryId,
                countryCode,
                regionCode,
                isConsulting,
                availableBirthYearMin,
                pageSize,
                pageIndex,
                expertData,
                showFree,
                parentId,
                this, subServiceIds,null,null,null);
        // call api
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // Subscriptions started by the interactor are handed to the view, which then holds them.
        view.addDisposable(disposable);
    }

    @Override
    public void showExpertList(HttpResult<PageModel<List<Expert>>> result) {
        // The whole result is serialized with Gson just for this log line, so the cost grows with
        // the page size.
        new CommonHelper().logMessage(
                "===ExpertConnectValidatePresenter",
                "onLoadExpertListByCategoryIdSuccess result:" + new Gson().toJson(result),
                2);

        if (CommonHelper.isNull(result)) {
            return;
        }
        // A positive status code counts as success, and only the first expert of the page is
        // shown. Loading is hidden only on this branch, so a null result or a non-positive status
        // leaves the loading state as it was.
        if (result.getStatusCode() > 0) {
            if (CommonHelper.isNotNull(result.getPayLoad()) && result.getPayLoad().getData().size() > 0) {
                view.showExpertSummary(result.getPayLoad().getData().get(0));
            } else {
                view.showEmptyState();
            }
            view.hideLoading();
        } else {
            view.showEmptyState();
        }

    }

    @Override
    public void showAuthorizeUrl(String url) {
        view.showAuthorizeUrl(url);
    }

    @Override
    public void onActionDone() {
        view.onActionDone();
    }

    @Override
    public void showExpert(Expert expert) {
        view.showExpertDetail(expert);
    }

    public void loadExpert(String expertId) {
        interactor.loadExpert(expertId, this);
    }

    public void joinRoom(@NotNull String roomToken, @NotNull String roomId) {
        interactor.joinRoom(roomToken, roomId, this);
    }

    /**
     * Here the callback comes first, unlike the other interactor calls.
     */
    public void loadChatToken(@NotNull String pairId, @NotNull String roomId, @NotNull String userId) {
        interactor.loadChatToken(this, pairId, roomId, userId);
    }

    @Override
    public void showError(Throwable throwable, String pairId) {
        view.showError(throwable, pairId);
    }

    /**
     * Both ids must be non-blank. Otherwise nothing happens and loading is never shown, so no
     * matching hide is needed.
     */
    public void validateConnection(@NotNull String pairId, @NotNull String userId) {
        if (CommonHelper.isBlank(pairId)){
            return;
        }
        if (CommonHelper.isBlank(userId)){
            return;
        }
        view.setLoadingVisible(true);
        interactor.loadDefaultCreditCard(pairId, userId, this);
    }

    public void handleAuthorizeResult(@NotNull String pairId, @NotNull WsWebAuthorizeResult wsWebAuthorizeResult) {
        interactor.authorizeWebSocket(pairId, wsWebAuthorizeResult, this);
    }

    @Override
    public void showPaymentMethods(List<PaymentSupportedModel> result, String masterKey) {
        // A null or empty list does nothing. Otherwise the first payment method is selected and
        // `validateConnection` runs with a fixed pair id, using `masterKey` as the user id, which
        // turns loading on and loads the default card.
        if (CommonHelper.isNotEmptyCollection(result) && result.size() > 0) {
            view.showSelectedPayment(result.get(0));
            validateConnection("CTBC", masterKey);
        }
    }

    @Override
    public void onAuthorizeFailed() {
    }

    @Override
    public void onDefaultCreditCardFailed() {
        view.onDefaultCreditCardFailed();
    }

    @Override
    public void showDefaultCreditCard(HttpResult<CreditCardInfo> result) {
        new CommonHelper().logMessage(
                "===ExpertConnectValidatePresenter",
                "onLoadDefaultCreditCardSuccess result:" + new Gson().toJson(result),
                2);

        // Loading is hidden before the null check, so it ends even when the result is null. A
        // non-positive status then shows nothing further.
        view.hideLoading();
        if (CommonHelper.isNull(result)) {
            return;
        }
        if (result.getStatusCode() > 0) {
            view.showCreditCard(result.getPayLoad());
        }
    }

    /**
     * A null `expertData`, or any exception thrown synchronously by the interactor call, lands in
     * the catch and sends code 10006 with a null model.
     */
    public void loadSpecialPrice(@NotNull Expert expertData) {
        try {
            Preconditions.checkNotNull(interactor);
            Preconditions.checkNotNull(expertData);
            interactor.loadSpecialPrice(expertData, this);
        } catch (Exception ex) {
            ErrorUtil.logExceptionWithTag("===ExpertConnectValidatePresenter", "getSpecialPrice", ex);
            // show normal text label
            view.showSpecialPrice(10006, null);
        }
    }

    /**
     * Any exception inside, including a null payload or data list reached in the condition below,
     * falls to the catch and gives code 10006.
     */
    public void updateSpecialPriceView(@NotNull Expert expertData, HttpResult<PageModel<List<SpecialPriceModel>>> result) {
        try {
            view.hideLoading();

            if (CommonHelper.isNotNull(result)
                    && result.getStatusCode() > 0
                    && result.getPayLoad().getData().size() > 0) {

                List<SpecialPriceModel> specialPriceList = result.getPayLoad().getData();
                SpecialPriceModel loadedSpecialPrice = specialPriceList.get(0);
                NullChecks.requireNonNull(loadedSpecialPrice);

                // The current time is formatted in UTC in the same `yyyy-MM-dd'T'HH:mm:ss` form
                // used for the string comparison against the price's start and end times.
                String nowTimeUtcStr = WaCareCore.getInstance().formatNowUtc("yyyy-MM-dd'T'HH:mm:ss");
                boolean isNotExpired = false;
                // The price window is inclusive at both ends. For example, a `consultPerTimePrice`
                // of 300 with bounds of 200 and 500 qualifies, while a null price never does.
                if (WaCareCore.getInstance().isInTimeRange(nowTimeUtcStr, loadedSpecialPrice.getAvailableStartTime(), loadedSpecialPrice.getAvailableEndTime())) {
                    // in valid date range
                    if (CommonHelper.isNotNull(expertData.getConsultPerTimePrice()) &&
                            // in valid price range
                            expertData.getConsultPerTimePrice() >= loadedSpecialPrice.getAvailablePricePerMinuteGe()
                            && expertData.getConsultPerTimePrice() <= loadedSpecialPrice.getAvailablePricePerMinuteLe()
                    )
                    {
                        isNotExpired = true;
                    }
                }
                new CommonHelper().logMessage(
                        "===ExpertConnectValidatePresenter",
                        "isNotExpired:" + isNotExpired,
                        2);

                // is in valid hour range
                boolean isNotInRightTime = !loadedSpecialPrice.getIsAvailableHour();

                new CommonHelper().logMessage(
                        "===ExpertConnectValidatePresenter",
                        "isNotInRightTime:" + isNotInRightTime,
                        2);

                // is quote full
                // is currentAvailableAmount is 0 >> full
                // is usedAmount is >= availableTotalAmount >> no more
                boolean isFull = (loadedSpecialPrice.getCurrentAvailableAmount() <= 0 ||
                        loadedSpecialPrice.getUsedAmount() >= loadedSpecialPrice.getAvailableTotalAmount());

                new CommonHelper().logMessage(
                        "===ExpertConnectValidatePresenter",
                        "isFull:" + isFull,
                        2);

                // is over used count limit
                int userUsedLimit = CommonHelper.optionalInt(loadedSpecialPrice.getLimitPerUserPerDay()).orElse(1);
                // use limit if user's used count is null
                int userUsedCount = CommonHelper.optionalInt(loadedSpecialPrice.getUserUsedCount()).orElse(userUsedLimit);

                // With both values null, the limit is 1 and the count becomes 1, so 1 >= 1 marks
                // the user as over the limit. A limit of 3 with 2 uses gives 2 >= 3, which is
                // false.
                boolean isOverUsedLimitPerDay = userUsedCount >= userUsedLimit;

                new CommonHelper().logMessage(
                        "===ExpertConnectValidatePresenter",
                        "isOverUsedLimitPerDay:" + isOverUsedLimitPerDay,
                        2);

                // The checks run in priority order and the first match wins. A price that is both
                // full and over the user's limit shows 10004, not 10003.
                if (isNotExpired) {
                    if (isNotInRightTime) {
                        view.showSpecialPrice(10005, loadedSpecialPrice);

                    } else if (isFull) {
                        view.showSpecialPrice(10004, loadedSpecialPrice);

                    } else if (isOverUsedLimitPerDay) {
                        view.showSpecialPrice(10003, loadedSpecialPrice);
                    } else {
                        view.showSpecialPrice(10002, loadedSpecialPrice);
                    }
                    return;
                }
            }
            // Reached when the result is unusable or the price falls outside the date or price
            // window.
            new CommonHelper().logMessage(
                    "===ExpertConnectValidatePresenter",
                    "HIDE",
                    2);
            view.showSpecialPrice(10006, null);


        } catch (Exception ex) {
            ErrorUtil.logExceptionWithTag("===ExpertConnectValidatePresenter", "updateSpecialPriceView error:", ex);
            // show normal text label
            view.showSpecialPrice(10006, null);
        }
    }
}
