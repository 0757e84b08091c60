/*
 * Gson type token that keeps the full generic type TaiDataResultModel<ICTaiModel> at runtime.
 */
package com.selvedex.wacare.Family

import com.google.gson.reflect.TypeToken
import com.selvedex.wacare.Family.Model.ICTaiModel
import com.selvedex.wacare.Family.Model.TaiDataResultModel

class TaiDataTypeToken : TypeToken<TaiDataResultModel<ICTaiModel>>()
