/*
 * Holds three integer readings that Gson reads from the DBP, SBP and Heartbeat keys, plus an image
 * URL that AiBpObserver sets after parsing.
 */
package aibp

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AiBpResult {

    @Expose
    @SerializedName("DBP")
    var dbp: Int? = 0
        private set

    @Expose
    @SerializedName("SBP")
    var sbp: Int? = 0
        private set

    @Expose
    @SerializedName("Heartbeat")
    var heartbeat: Int? = 0
        private set

    var imageUrl: String = ""
}
