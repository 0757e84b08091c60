package com.selvedex.wacare.WebSocket.Model

import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * WebSocket 伺服器回傳的訊框：狀態碼與內容
 */
data class WebsocketResult (
    @Expose
    @SerializedName("StatusCode")
    var statusCode: Int? = null,
    @Expose
    @SerializedName("Payload")
    var payload: JsonElement? = null
): Serializable {
}
