/*
 * Holds a reroute URL and a threshold, with the threshold stored as text that defaults to "0".
 */
package com.selvedex.wacare.Expert.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RerouteDetailModel : Serializable {
    @Expose
    @SerializedName("Threshold")
    var threshold: String = "0"

    @Expose
    @SerializedName("RerouteUrl")
    var rerouteUrl: String = ""
}
