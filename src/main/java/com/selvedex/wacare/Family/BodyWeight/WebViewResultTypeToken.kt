/*
 * Keeps the full nested generic type at runtime, so Gson can build the alert's result, request and
 * row-list models instead of plain maps.
 */
package com.selvedex.wacare.Family.BodyWeight

import com.google.gson.reflect.TypeToken
import com.selvedex.wacare.Family.Model.PvtCsvDataModel
import com.selvedex.wacare.Family.WebViewPresenter.WebViewRequestModel
import com.selvedex.wacare.Setting.GTechScanningDevice.WebViewResultModel

internal class WebViewResultTypeToken : TypeToken<WebViewResultModel<WebViewRequestModel<MutableList<PvtCsvDataModel>>>>()
