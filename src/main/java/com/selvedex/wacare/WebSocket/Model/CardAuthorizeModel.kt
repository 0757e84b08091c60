package com.selvedex.wacare.WebSocket.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 信用卡放權資料
 */
data class CardAuthorizeModel (
    @Expose
    @SerializedName("TransactionId")
    var transactionId: String? = null,
    @Expose
    @SerializedName("UserId")
    var userId: String? = null,
    @Expose
    @SerializedName("SourceType")
    var sourceType: String? = null,
    @Expose
    @SerializedName("ProcessType")
    var processType: String? = null
): Serializable {
}
