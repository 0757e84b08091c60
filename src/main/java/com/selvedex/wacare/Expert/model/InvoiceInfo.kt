/*
 * Carries invoice contact and tax details as a Gson-mapped, Serializable value object. Every field
 * is a nullable string that defaults to null, so any key missing from the JSON stays null.
 */
package com.selvedex.wacare.Expert.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * As a data class, two instances with equal field values compare equal and share a hash code.
 */
data class InvoiceInfo(

        @SerializedName("CustomerName")
        @Expose
        var customerName: String? = null,

        @SerializedName("CustomerAddress")
        @Expose
        var customerAddress: String? = null,

        @SerializedName("UserEmail")
        @Expose
        var userEmail: String? = null,

        @SerializedName("DonationCode")
        @Expose
        var donationCode: String? = null,

        @SerializedName("TaxId")
        @Expose
        var taxId: String? = null,

        @SerializedName("UpdateTime")
        @Expose
        var updateTime: String? = null

) : Serializable
