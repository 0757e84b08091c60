/*
 * Request body for Gson, holding a caregiver type, a key, a payload of generic type T and a
 * questionnaire list. Every field is nullable and defaults to null.
 */
package com.selvedex.wacare.Family.WebViewPresenter

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.selvedex.wacare.Family.CaregiverActivity.QuestionnaireModel

import java.io.Serializable

data class WebViewRequestModel<T>(
    @SerializedName(value = "caregiverType")
    @Expose
    val caregiverType: String? = null,
    @SerializedName(value = "pKey", alternate = ["pkey"])
    @Expose
    val pKey: String? = null,
    @SerializedName(value = "csvData")
    @Expose
    val csvData: T? = null,
    @SerializedName(value = "questionnaireList")
    @Expose
    val questionnaireList: List<QuestionnaireModel>? = null
) : Serializable {
}
