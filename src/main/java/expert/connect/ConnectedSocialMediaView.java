/*
 * Receives a third-party binding lookup result together with a flag that tells whether a password
 * is set; addDisposable passes each subscription on to the inherited onSubscribe.
 */
package expert.connect;

import com.selvedex.wacare.Setting.Model.GetConnectedSocialMediaModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import base.BaseView;
import io.reactivex.disposables.Disposable;

/**
 * 接收第三方登入綁定查詢結果用介面
 */
public interface ConnectedSocialMediaView extends BaseView {

    /**
     * @param result 回傳值
     * @param hasPassWord 是否有設定密碼
     */
    void showConnectedSocialMedia(HttpResult<GetConnectedSocialMediaModel> result, boolean hasPassWord);

    default void addDisposable(Disposable disposable) {
        onSubscribe(disposable);
    }
}
