/*
 * Holds three string fields read from the JSON keys RateValue, DataType and RateTime, each
 * starting as an empty string rather than null.
 */
package com.selvedex.wacare.Family.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TorviZo : Serializable {
    @Expose
    @SerializedName("RateValue")
    var rateValue: String = ""

    @Expose
    @SerializedName("DataType")
    var dataType: String = ""

    @Expose
    @SerializedName("RateTime")
    var rateTime: String = ""
}
