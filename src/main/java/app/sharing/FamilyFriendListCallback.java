package app.sharing;

import com.selvedex.wacare.Family.Model.GetRsaKeyModel;
import com.selvedex.wacare.Family.Model.VisibleStatusModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.util.ArrayList;
import java.util.List;

import base.BaseView;

/** Receives the replies to saving share settings and light visibility. */
public interface FamilyFriendListCallback extends BaseView {

    void onPutFinishShareSetting(HttpResult result, GetRsaKeyModel rsaKeyModel);

    default void onPutFinishShareLight(HttpResult<ArrayList<VisibleStatusModel>> result, List<VisibleStatusModel> sentStatuses) {
    }

    default void onErrorMessage(Throwable throwable, String message) {
        showError(throwable, message);
    }
}
