/*
 * Captures the generic TaiDataResultModel<ICTaiModel> type, so Gson can parse each status light
 * into it.
 */
package com.selvedex.wacare.Family.FamilyChartAndShareMain

import com.google.gson.reflect.TypeToken
import com.selvedex.wacare.Family.Model.ICTaiModel
import com.selvedex.wacare.Family.Model.TaiDataResultModel

class TaiDataResultTypeToken : TypeToken<TaiDataResultModel<ICTaiModel>>()
