/*
 * Connects ExpertConnectValidateView with the interactor. startBindingCheck starts the lookup with
 * this presenter as the callback, and showConnectedSocialMedia turns the returned bind types into
 * a ThirdPartyBoundModel, shows it, then picks one next step for the screen. Errors and
 * Disposables arriving through the callback interface are forwarded to the view.
 */
package expert.connect;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Expert.model.ThirdPartyBoundModel;
import com.selvedex.wacare.Login.Model.LoginPhoneModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.Setting.Model.GetConnectedSocialMediaModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import stream.ListStream;

import org.jetbrains.annotations.NotNull;

/**
 * 實作 expert 第三方登入綁定詳細資料
 */
public class ExpertConnectValidatePresenter implements ConnectedSocialMediaView {

    private final ExpertConnectValidateView view;

    private final ExpertConnectValidateInteractor interactor;

    public ExpertConnectValidatePresenter(@NotNull ExpertConnectValidateView view, @NotNull ExpertConnectValidateInteractor interactor) {
        // checkNotNull throws NullPointerException with the formatted message at construction, so
        // later calls can use both fields without checks.
        this.view = Preconditions.checkNotNull(view, String.format("%1$s cannot be null!", "---ExpertConnectValidatePresenter view"));
        this.interactor = Preconditions.checkNotNull(interactor, String.format("%1$s cannot be null!", "---ExpertConnectValidatePresenter mExpertConnectValidateInteractor"));
    }

    @Override
    public void showError(Throwable throwable, String s) {
        view.showError(throwable, s);
    }

    @Override
    public void showConnectedSocialMedia(HttpResult<GetConnectedSocialMediaModel> result, boolean hasPassWord) {
        // A null result, or one with a status code of 0 or below, produces no view call at all.
        if (CommonHelper.isNotNull(result) && result.getStatusCode() > 0) {
            if (CommonHelper.isNull(result.getPayLoad())) {
                view.showBindingRequired();
                return;
            }
            // Both flags start false, so a bind type missing from the list leaves its flag false.
            ThirdPartyBoundModel model = new ThirdPartyBoundModel();
            model.setHasPhoneBound(false);
            model.setHasEmailBound(false);
            model.setHasPassWord(hasPassWord);
            // Blank entries are dropped first, unmatched strings fall through markBound's switch,
            // and a repeated type only sets the same flag true again.
            ListStream.of(result.getPayLoad().getBindTypeList())
                    .filter(ExpertConnectValidatePresenter::isSupportedBindType)
                    .forEach(s -> markBound(model, s));
            view.showThirdPartyBound(model);
            if (!model.getHasPhoneBound() || !model.getHasPhoneBound()) {
                view.showBindingRequired();
            } else if (!model.getHasPassWord()) {
                view.showSetPassword();
            } else {
                view.showValidated();
            }
        }

    }

    /**
     * 取出已綁定電話或郵件 若已綁定將 Model 其屬性設定為 true
     *
     * @param model    第三方登入綁定資訊
     * @param bindType 第三方登入綁定資訊
     */
    private static void markBound(ThirdPartyBoundModel model, String bindType) {

        // String switch matching is exact and case-sensitive, so only these literal values set a
        // flag.
        switch (bindType) {
            case "Phone&Password":
                model.setHasPhoneBound(true);
                break;

            case "Email":
                model.setHasEmailBound(true);
                break;
        }
    }

    /**
     * 檢查綁定型態是否非空白
     *
     * @param bindType 第三方登入綁定資訊
     * @return 回傳綁定型態是否非空白
     */
    private static boolean isSupportedBindType(String bindType) {
        return CommonHelper.isNotBlank(bindType);
    }

    /**
     * 檢查會員的第三方登入綁定狀態
     *
     * @param guId    會員Id
     */
    public void startBindingCheck(@NotNull String guId, @NotNull Context context, @NotNull WaCareCore core, @NotNull LoginPhoneModel model) {

        // A blank id returns without a request and without any view call.
        if (CommonHelper.isBlank(guId)) return;

        interactor.fetchThirdPartyBinding(guId, this, context, core, model);
    }

    @Override
    public void addDisposable(Disposable d) {
        view.addDisposable(d);
    }
}
