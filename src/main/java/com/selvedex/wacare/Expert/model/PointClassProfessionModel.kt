/*
 * Gson-mapped, Serializable record that pairs a consult with a profession name and a key.
 */
package com.selvedex.wacare.Expert.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PointClassProfessionModel : Serializable {

    @SerializedName("ConsultId")
    @Expose
    var consultId: String? = null

    @SerializedName("ProfessionName")
    @Expose
    var professionName: String? = null

    /**
     * The key is a string rather than a number, and it stays "0" when the JSON omits it.
     */
    @SerializedName("Key")
    @Expose
    var key: String = "0"

}
