/*
 * Bundles a user id, an agreement id and a merged agreement URL, which Gson writes under the keys
 * UserId, MergedAgreementUrl and AgreementId.
 */
package com.selvedex.wacare.Family.IrbLight

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * With Gson's default settings, null fields are left out of the JSON it writes.
 */
data class IrbPutModel(
    @SerializedName("UserId")
    @Expose
    var userId: String?=null,

    @SerializedName("MergedAgreementUrl")
    @Expose
    var mergedAgreementUrl: String?=null,

    @SerializedName("AgreementId")
    @Expose
    var agreementId: String?=null
):Serializable
