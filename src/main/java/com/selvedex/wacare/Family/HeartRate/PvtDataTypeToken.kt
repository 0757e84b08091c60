/*
 * Gson type token that lets alert JSON be parsed into a WebViewResultModel whose request holds a
 * list of PVT CSV rows.
 */
package com.selvedex.wacare.Family.HeartRate

import com.google.gson.reflect.TypeToken
import com.selvedex.wacare.Family.Model.PvtCsvDataModel
import com.selvedex.wacare.Family.WebViewPresenter.WebViewRequestModel
import com.selvedex.wacare.Setting.GTechScanningDevice.WebViewResultModel

internal class PvtDataTypeToken : TypeToken<WebViewResultModel<WebViewRequestModel<List<PvtCsvDataModel>>>>()
