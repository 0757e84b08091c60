/*
 * Captures the full nested generic type, down to the PvtCsvDataModel list, so Gson can rebuild
 * alert messages despite type erasure.
 */
package com.selvedex.wacare.Family.PVTActivity

import com.google.gson.reflect.TypeToken
import com.selvedex.wacare.Family.Model.PvtCsvDataModel
import com.selvedex.wacare.Family.WebViewPresenter.WebViewRequestModel
import com.selvedex.wacare.Setting.GTechScanningDevice.WebViewResultModel

class PvtCsvTypeToken : TypeToken<WebViewResultModel<WebViewRequestModel<MutableList<PvtCsvDataModel>>>>()
