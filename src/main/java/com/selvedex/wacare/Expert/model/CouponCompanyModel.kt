package com.selvedex.wacare.Expert.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 員工認證
 */

data class CouponCompanyModel(
    @SerializedName("CompanyCode")
    @Expose
    var companyCode: String? = null,
    @SerializedName("EmployeeEmail")
    @Expose
    var employeeEmail: String? = null,
    @SerializedName("UserId")
    @Expose
    var userId: String? = null
) : Serializable
