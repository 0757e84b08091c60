/*
 * Gives Gson the full nested generic type, which erasure would lose, so that ManHealth alert JSON
 * can be deserialized.
 */
package com.selvedex.wacare.Family.ManHealth

import com.google.gson.reflect.TypeToken
import com.selvedex.wacare.Family.Model.PvtCsvDataModel
import com.selvedex.wacare.Family.WebViewPresenter.WebViewRequestModel
import com.selvedex.wacare.Setting.GTechScanningDevice.WebViewResultModel

class PvtCsvResultTypeToken : TypeToken<WebViewResultModel<WebViewRequestModel<List<PvtCsvDataModel>>>>()
