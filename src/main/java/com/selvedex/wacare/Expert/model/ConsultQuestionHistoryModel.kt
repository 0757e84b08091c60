/*
 * Holds one consultation question record that Gson reads from or writes to JSON. Each property is
 * bound to the JSON key in its SerializedName annotation. All properties are mutable and either
 * nullable or defaulted, so a missing key leaves null or false.
 */
package com.selvedex.wacare.Expert.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.selvedex.wacare.Security.EncryptModel
import java.io.Serializable

/**
 * The AdditionalInformation key fills encryptModel. The last two flags have no Expose, so a Gson
 * that requires Expose skips them. Java serialization also needs EncryptModel and InvoiceInfo to
 * be Serializable whenever they are set.
 */
data class ConsultQuestionHistoryModel(

    @SerializedName("TemplateId")
    @Expose
    var templateId: String? = null,
    @SerializedName("UserId")
    @Expose
    var userId: String? = null,
    @SerializedName("ConsultId")
    @Expose
    var consultId: String? = null,
    @SerializedName("CategoryId")
    @Expose
    var categoryId: String? = null,
    @SerializedName("ConsultName")
    @Expose
    var consultName: String? = null,
    @SerializedName("ConsultPic")
    @Expose
    var consultPic: String? = null,
    @SerializedName("CategoryName")
    @Expose
    var categoryName: String? = null,
    @SerializedName("Title")
    @Expose
    var title: String? = null,
    @SerializedName("Content")
    @Expose
    var content: String? = null,
    @SerializedName("ContentType")
    @Expose
    var contentType: String? = null,
    @SerializedName("UpdateTime")
    @Expose
    var updateTime: String? = null,
    @SerializedName("CreateTime")
    @Expose
    var createTime: String? = null,
    @SerializedName("AdditionalInformation")
    @Expose
    var encryptModel: EncryptModel? = null,
    @SerializedName("Information")
    @Expose
    var information: InvoiceInfo? = null,
    @SerializedName("isGetOfflineMessage")
    var isGetOfflineMessage: Boolean = false,
    @SerializedName("isCheck")
    var isCheck: Boolean = false

) : Serializable
