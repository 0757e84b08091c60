/*
 * View contract for family sharing screens, extending BaseCallback with display hooks for
 * summaries, keys, names, albums, friends and user info. Several hooks are handed the widget to
 * update, a text view or checkbox, so results are written into a view the caller chooses rather
 * than a fixed one. Failures arrive either as a Throwable with a string tag or as a Throwable tied
 * to a text view.
 */
package family.view;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.selvedex.wacare.Family.Model.FamilyAddFriendNewFriendInfo;
import com.selvedex.wacare.Family.Model.GetRsaKeyModel;
import com.selvedex.wacare.Family.Model.LightSummaryModel;
import com.selvedex.wacare.Family.Model.MyAlbumPayLoad;
import com.selvedex.wacare.Family.Model.VisibleStatusModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.util.List;

import app.base.BaseCallback;

public interface FamilyShareView extends BaseCallback {

    void showFailure(Throwable t, String tag);
    void showLightSummaries(List<LightSummaryModel> lightSummaries);
    void showRsaKey(HttpResult result, GetRsaKeyModel rsaKey);
    void showNames(List<String> names);
    void showVisibleStatus(HttpResult<GetRsaKeyModel> result, AppCompatTextView aTextView, List<VisibleStatusModel> visibleStatusModelList);
    void setCheckBoxState(AppCompatCheckBox checkBox, boolean visibleStatus);
    void showError(Throwable t, AppCompatTextView aTextView);
    /**
     * Abstract here, so each implementer decides how a request's Disposable is kept.
     */
    void addDisposable(io.reactivex.disposables.Disposable disposable);
    void showAlbums(List<MyAlbumPayLoad> albumList);
    void showFriendList(HttpResult httpResult);
    void showVisibleStatusDialog(HttpResult httpResult, AppCompatTextView aTextView,
                                 List<VisibleStatusModel> newVisibleStatusModelList);
    void showUserInfo(FamilyAddFriendNewFriendInfo.UserInfo userInfo);
}
