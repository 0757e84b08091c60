/*
 * Holds the title, message and share text, each an empty string until Gson fills it from JSON.
 */
package com.selvedex.wacare.Expert.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ShareTextTemplateModel : Serializable {

    @Expose
    @SerializedName("Title")
    var title: String = ""

    @Expose
    @SerializedName("Message")
    var message: String = ""

    @Expose
    @SerializedName("ShareText")
    var shareText: String = ""
}
