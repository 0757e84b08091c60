/*
 * Maps one discount record to and from JSON through the Gson @SerializedName keys. Every parameter
 * has a default, so a key missing from the JSON keeps its default value.
 */
package com.selvedex.wacare.Expert.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DiscountDetailModel(

        @SerializedName("DiscountId")
        @Expose
        var discountId: String? = null,

        @SerializedName("DiscountValue")
        @Expose
        var discountValue: Double = 0.0,

        @SerializedName("DiscountType")
        @Expose
        var discountType: String = "",

        @SerializedName("DiscountRestoreKey")
        @Expose
        var discountRestoreKey: Long = 0

) : Serializable
