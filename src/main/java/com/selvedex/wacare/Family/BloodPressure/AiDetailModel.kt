/*
 * Holds a photo URL and three integer readings that Gson maps from the JSON keys named in each
 * annotation, with Serializable letting the object be passed as an extra.
 */
package com.selvedex.wacare.Family.BloodPressure

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AiDetailModel : Serializable {
    @SerializedName("photoUrl")
    @Expose
    var photoUrl: String = ""
    @SerializedName("SystolicBloodPressure")
    @Expose
    var sBP: Int = 0
    @SerializedName("DiastolicBloodPressure")
    @Expose
    var dBP: Int = 0
    @SerializedName("Heartbeat")
    @Expose
    var heartbeat: Int = 0
}
