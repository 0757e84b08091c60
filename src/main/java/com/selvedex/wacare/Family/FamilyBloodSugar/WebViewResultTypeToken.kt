/*
 * Gson type token that lets Gson read a generic WebViewResultModel wrapping a request model whose
 * payload is a list of PvtCsvDataModel.
 */
package com.selvedex.wacare.Family.FamilyBloodSugar

import com.google.gson.reflect.TypeToken
import com.selvedex.wacare.Family.Model.PvtCsvDataModel
import com.selvedex.wacare.Family.WebViewPresenter.WebViewRequestModel
import com.selvedex.wacare.Setting.GTechScanningDevice.WebViewResultModel

class WebViewResultTypeToken : TypeToken<WebViewResultModel<WebViewRequestModel<List<PvtCsvDataModel>>>>()
