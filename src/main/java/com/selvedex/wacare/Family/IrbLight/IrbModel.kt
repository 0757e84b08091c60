/*
 * Carries one agreement as Gson maps it from JSON: its names, serial number, dates, PDF and
 * merged-document URLs, page count and the user content entries placed on its pages.
 */
package com.selvedex.wacare.Family.IrbLight

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so a JSON body that lacks AgreementPages and AgreementUserContent
 * yields agreementPages 1 and a null content list.
 */
data class IrbModel(

    @SerializedName("AgreementId")
    @Expose
    var agreementId: String?=null,

    @SerializedName("AgreementName")
    @Expose
    var agreementName: String?=null,

    @SerializedName("OrganizationName")
    @Expose
    var organizationName: String?=null,

    @SerializedName("AgreementSerialNumber")
    @Expose
    var agreementSerialNumber: String?=null,

    @SerializedName("PublicDate")
    @Expose
    var publicDate: String?=null,

    @SerializedName("PdfContentUrl")
    @Expose
    var pdfContentUrl: String?=null,

    @SerializedName("AgreementPages")
    @Expose
    var agreementPages:Int=1,

    @SerializedName("SignDate")
    @Expose
    var signDate: String?=null,

    @SerializedName("MergedAgreementUrl")
    @Expose
    var mergedAgreementUrl: String?=null,

    @SerializedName("AgreementUserContent")
    @Expose
    var agreementUserContentList: List<AgreementUserContentModel>?=null
) : Serializable
