/*
 * Heart-rate screen contract: raw JSON list results, per-minute data, and a result paired with the
 * MAC address it belongs to.
 */
package app.callback;

import com.google.gson.JsonObject;
import com.selvedex.wacare.Family.Model.HeartRateMinuteModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import base.BaseView;

public interface HeartRateView extends BaseView {

    void showHeartRateList(HttpResult<JsonObject> payLoad);

    void showHeartRateMinute(HeartRateMinuteModel payLoad);

    void showHeartRateResult(HttpResult<JsonObject> payLoad, String macAddress);

}
