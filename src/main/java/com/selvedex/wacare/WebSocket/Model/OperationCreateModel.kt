/*
 * Holds consult, user and room ids plus call type, operation and status, in a form that both Gson
 * and Java serialization can handle.
 */
package com.selvedex.wacare.WebSocket.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable and defaults to null, so Gson can build an empty instance; the
 * PascalCase JSON keys come from SerializedName.
 */
data class OperationCreateModel (
        @Expose
        @SerializedName("ConsultId")
        var consultId: String? = null,
        @Expose
        @SerializedName("UserId")
        var userId: String? = null,
        @Expose
        @SerializedName("RoomId")
        var roomId: String? = null,
        @Expose
        @SerializedName("CallType")
        var callType: String? = null,
        @Expose
        @SerializedName("Operation")
        var operation: String? = null,
        @Expose
        @SerializedName("Status")
        var status: String? = null
): Serializable {
}
