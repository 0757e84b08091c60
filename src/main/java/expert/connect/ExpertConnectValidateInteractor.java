/*
 * Chains two repository calls for one member. fetchMemberStatus loads the third-party binding
 * result, and each result it emits triggers updateUserStatusModel, whose status code sets the
 * password flag. The view then gets both the binding result and that flag in one
 * showConnectedSocialMedia call. Errors from either request go to view.showError with a tag naming
 * the call.
 */
package expert.connect;

import android.content.Context;

import api.UserInfoRepository;

import io.reactivex.Observer;

import com.selvedex.wacare.Login.Model.LoginPhoneModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.Setting.Model.GetConnectedSocialMediaModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ExpertConnectValidateInteractor {

    public void fetchThirdPartyBinding(@NotNull String memberGuidId,
                                       @NotNull ConnectedSocialMediaView view,
                                       @Nullable Context context,
                                       @Nullable WaCareCore core,
                                       @Nullable LoginPhoneModel model) {
        Observer<HttpResult<GetConnectedSocialMediaModel>> apiGetUserThirdPartyBinding = new Observer<HttpResult<GetConnectedSocialMediaModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Handing the Disposable to the view lets the view cancel this request.
                view.addDisposable(d);
            }

            @Override
            public void onNext(HttpResult<GetConnectedSocialMediaModel> result) {
                // The inner observer keeps the binding result until the second request answers, so
                // the view sees nothing before both requests return.
                handleBindingResult(context, core, model, result, view);
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e, "---apiGetUserThirdPartyBinding");
            }

            @Override
            public void onComplete() {
            }


        };

        UserInfoRepository.getInstance().fetchMemberStatus(apiGetUserThirdPartyBinding, memberGuidId, true);
    }

    public void handleBindingResult(@Nullable Context context,
                                    @Nullable WaCareCore core,
                                    @Nullable LoginPhoneModel model,
                                    HttpResult<GetConnectedSocialMediaModel> result, ConnectedSocialMediaView view) {
        Observer<HttpResult> apiObserver = new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                // 狀態碼 -61 時視為未設定密碼
                if (httpResult.getStatusCode() == -61) {
                    view.showConnectedSocialMedia(result, false);
                } else {
                    view.showConnectedSocialMedia(result, true);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e, "---updateUserStatusModel");
            }

            @Override
            public void onComplete() {

            }
        };

        // context, core and model are passed through unchanged and may be null, as their
        // annotations allow.
        UserInfoRepository.getInstance().updateUserStatusModel(apiObserver, context, core, model, true);


    }
}
