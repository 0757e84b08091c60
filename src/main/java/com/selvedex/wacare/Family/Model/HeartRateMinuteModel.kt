/*
 * Wraps the JSON "data" array as a list of TorviZo entries, empty until Gson fills it.
 */
package com.selvedex.wacare.Family.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class HeartRateMinuteModel : Serializable {
    @SerializedName("data")
    @Expose
    var torviZo = ArrayList<TorviZo>()
}
