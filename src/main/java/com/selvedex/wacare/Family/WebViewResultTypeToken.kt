/*
 * Gives Gson the full generic type of an alert result, so the nested request and list models are
 * deserialized with their type arguments.
 */
package com.selvedex.wacare.Family

import com.google.gson.reflect.TypeToken
import com.selvedex.wacare.Family.Model.PvtCsvDataModel
import com.selvedex.wacare.Family.WebViewPresenter.WebViewRequestModel
import com.selvedex.wacare.Setting.GTechScanningDevice.WebViewResultModel

class WebViewResultTypeToken : TypeToken<WebViewResultModel<WebViewRequestModel<List<PvtCsvDataModel?>?>?>?>()
