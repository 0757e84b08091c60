/*
 * Callbacks the interactor uses to hand results to the video chat screen: expert lists, single
 * experts, the default card, payment methods and the authorize URL, plus failure and action-done
 * signals.
 */
package app.expert.video;

import io.reactivex.disposables.Disposable;

import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;
import com.selvedex.wacare.SQLite.Setting.creditCard.data.CreditCardInfo;
import com.selvedex.wacare.Setting.Model.PaymentSupportedModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.List;

import base.BaseView;

public interface ExpertVideoChatView extends BaseView {
    void showExpertList(HttpResult<PageModel<List<Expert>>> result);

    void showDefaultCreditCard(HttpResult<CreditCardInfo> result);

    void showPaymentMethods(List<PaymentSupportedModel> paymentMethods, String currency);

    void onDefaultCreditCardFailed();

    void showExpert(Expert expert);

    void showAuthorizeUrl(String authorizeUrl);

    void onAuthorizeFailed();

    void onActionDone();

    /**
     * Forwards to onSubscribe, inherited through BaseView, under the name the interactor calls.
     */
    default void addDisposable(Disposable disposable) {
        onSubscribe(disposable);
    }
}
