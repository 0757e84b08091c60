/*
 * Callback that receives a raw HttpResult from an API call.
 */
package app.sharing;

import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import base.BaseView;

public interface ApiResultView extends BaseView {
	void onApiResult(HttpResult response);
}
