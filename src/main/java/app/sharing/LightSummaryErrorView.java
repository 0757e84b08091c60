/*
 * Callbacks for a light-summary response, an RSA-key response and a failed light load. Each hands
 * back an AppCompatTextView, and both success paths also hand back a list of VisibleStatusModel,
 * alongside the result or error.
 */
package app.sharing;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvedex.wacare.Family.Model.GetRsaKeyModel;
import com.selvedex.wacare.Family.Model.VisibleStatusModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.util.List;

import base.BaseView;

public interface LightSummaryErrorView extends BaseView {
	void onLightLoaded(HttpResult allSummariesResponse, AppCompatTextView tvSuggest, List<VisibleStatusModel> shareModel);
	void onLightError(Throwable e, AppCompatTextView tvSuggest);

	void onRsaKeyLoaded(HttpResult<GetRsaKeyModel> rsaKeyResponse,
						AppCompatTextView tvSuggest, List<VisibleStatusModel> statuses);
}
