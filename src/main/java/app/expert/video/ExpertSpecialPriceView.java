/*
 * Callbacks a special-price screen implements to show the expert, credit card, chosen payment and
 * special price; the defaults send disposables to onSubscribe and end the loading state after an
 * action or a failed default-card lookup.
 */
package app.expert.video;

import com.selvedex.wacare.CommonUtility.ExceptionCallback;
import com.selvedex.wacare.Expert.model.SpecialPriceModel;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Setting.creditCard.data.CreditCardInfo;
import com.selvedex.wacare.Setting.Model.PaymentSupportedModel;

import app.base.BaseCallback;
import io.reactivex.disposables.Disposable;
import base.BaseView;

public interface ExpertSpecialPriceView extends BaseCallback, BaseView, ExceptionCallback {

    void showMessage(String message);

    void hideLoading();

    void showEmptyState();

    void setLoadingVisible(boolean visible);

    void showExpertSummary(Expert expert);

    void showCreditCard(CreditCardInfo creditCardInfo);

    void showSelectedPayment(PaymentSupportedModel model);

    void showExpertDetail(Expert expert);

    void showSpecialPrice(int price, SpecialPriceModel specialMessage);

    default void addDisposable(Disposable disposable) {
        // Forwards to onSubscribe, inherited from one of the extended interfaces, so code that
        // calls addDisposable reaches the same handler.
        onSubscribe(disposable);
    }

    /** The page that authorizes the payment; screens that take payments open it. */
    default void showAuthorizeUrl(String url) {
    }

    default void onActionDone() {
        hideLoading();
    }

    default void onDefaultCreditCardFailed() {
        hideLoading();
    }
}
