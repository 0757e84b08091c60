/*
 * A mutable user id and captcha pair that Gson writes under the keys UserId and Captcha; both
 * default to null.
 */
package com.selvedex.wacare.Login.WebLogin

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QRCodeCaptchaModel(
        @SerializedName("UserId")
        @Expose
        var userId: String? = null,
        @SerializedName("Captcha")
        @Expose
        var captcha: String? = null
) : Serializable
