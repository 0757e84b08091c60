/*
 * Describes one piece of user content placed at a position on an agreement page, read from and
 * written to JSON by Gson.
 */
package com.selvedex.wacare.Family.IrbLight

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so any key missing from the JSON keeps it: position 0,0 and page
 * 1.
 */
data class AgreementUserContentModel(

    @SerializedName("Content")
    @Expose
    var content: String?=null,

    @SerializedName("Required")
    @Expose
    var required: Boolean?=null,

    @SerializedName("Xaxis")
    @Expose
    var xaxis: Int=0,

    @SerializedName("Yaxis")
    @Expose
    var yaxis: Int=0,

    @SerializedName("PageNumber")
    @Expose
    var pageNumber:Int?=1
) : Serializable
