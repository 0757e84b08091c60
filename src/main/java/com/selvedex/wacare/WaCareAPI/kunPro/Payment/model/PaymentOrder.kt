/*
 * Payment order that Gson maps to the capitalised keys in @SerializedName. @Expose keeps each
 * field under Gson setups that drop unexposed ones. Java serialization works only if encryptModel
 * is null or EncryptModel is itself Serializable.
 */
package com.selvedex.wacare.WaCareAPI.kunPro.Payment.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.selvedex.wacare.Security.EncryptModel
import java.io.Serializable

data class PaymentOrder(
    @Expose
    @SerializedName("ConsultId")
    var consultId: String?= null,
    @Expose
    @SerializedName("CardId")
    var creditCardId: String?= null,
    @Expose
    @SerializedName("Language")
    var language: String?= null,
    @Expose
    @SerializedName("InvoiceInfo")
    var encryptModel: EncryptModel?= null,
    @Expose
    @SerializedName("UserId")
    var userId: String?= null,
    @Expose
    @SerializedName("SourceType")
    var sourceType: String?= null,
    @Expose
    @SerializedName("RoomId")
    var roomID: String?= null
) : Serializable
