/*
 * Callback view, extending BaseView, that receives VisibleStatusModel lists either alone or
 * together with a ShareSettingDataModel list; every argument is declared non-null.
 */
package app.family;

import com.selvedex.wacare.Family.Model.ShareSettingDataModel;
import com.selvedex.wacare.Family.Model.VisibleStatusModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import base.BaseView;

public interface ShareSettingListener extends BaseView {
  void onVisibleStatusLoaded(@NotNull ArrayList<VisibleStatusModel> visibleStatusModels);
  void onShareSettingsLoaded(@NotNull ArrayList<VisibleStatusModel> visibleStatusModels, @NotNull ArrayList<ShareSettingDataModel> shareSettings);

}
