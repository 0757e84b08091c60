/*
 * Callbacks for two results: the share-settings list response and the list of share type strings.
 */
package app.sharing;

import com.selvedex.wacare.Family.Model.ShareSettingDataModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.util.ArrayList;
import java.util.List;

import base.BaseView;

public interface ShareSettingView extends BaseView {
	void onShareSettingsLoaded(
			HttpResult<List<ShareSettingDataModel>> response);

	void onShareTypesLoaded(ArrayList<String> dataList);
}
