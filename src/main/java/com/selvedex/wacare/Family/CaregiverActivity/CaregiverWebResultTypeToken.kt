/*
 * Subclassing TypeToken keeps the nested generic type at runtime, so Gson in CaregiverActivity can
 * parse alert JSON fully typed.
 */
package com.selvedex.wacare.Family.CaregiverActivity

import com.google.gson.reflect.TypeToken
import com.selvedex.wacare.Family.Model.CareGiverModel
import com.selvedex.wacare.Family.WebViewPresenter.WebViewRequestModel
import com.selvedex.wacare.Setting.GTechScanningDevice.WebViewResultModel

class CaregiverWebResultTypeToken : TypeToken<WebViewResultModel<WebViewRequestModel<List<CareGiverModel>>>>()
