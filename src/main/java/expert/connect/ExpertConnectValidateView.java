/*
 * Screen contract for binding validation: after showThirdPartyBound, the presenter calls one of
 * the three next-step methods, and addDisposable routes subscriptions to the inherited
 * onSubscribe.
 */
package expert.connect;

import com.selvedex.wacare.Expert.model.ThirdPartyBoundModel;

import app.base.BaseCallback;
import base.BaseView;
import io.reactivex.disposables.Disposable;

/**
 * Expert 第三方登入綁定驗證畫面用介面
 */
public interface ExpertConnectValidateView extends BaseCallback, BaseView {

    void showThirdPartyBound(ThirdPartyBoundModel model);

    void showSetPassword();

    void showBindingRequired();

    void showValidated();

    default void addDisposable(Disposable disposable) {
        onSubscribe(disposable);
    }
}
