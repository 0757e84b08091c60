package com.selvedex.wacare.WebSocket.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 網頁授權結果: the page address the socket hands over for a web authorization
 */
data class WsWebAuthorizeResult (
    @Expose
    @SerializedName("Url")
    var url: String? = null
): Serializable {
}
