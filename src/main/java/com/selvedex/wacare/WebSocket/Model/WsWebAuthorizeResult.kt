package com.selvedex.wacare.WebSocket.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 網頁授權結果
 */
data class WsWebAuthorizeResult (
    @Expose
    @SerializedName("TransactionId")
    var transactionId: String? = null,
    @Expose
    @SerializedName("Url")
    var url: String? = null
): Serializable {
}
