/*
 * Holds three promotion slots, each with a started flag, start and end UTC times, and content
 * text, read by Gson under the same key names. Each xxxPromotionIsOpen method converts the slot's
 * start and end from the T-separated form to "yyyy-MM-dd HH:mm:ss". It formats the current time in
 * that same pattern, then reports open only when now lies strictly between the bounds and the
 * slot's flag is set. The defaults put every window in early 1990 with the flags false, so a slot
 * the server leaves unset reads as closed.
 */
package com.selvedex.wacare.MainPage.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.selvedex.wacare.MainPage.WaCareCore

import java.io.Serializable

class ActivityTimeModel : Serializable {

    @SerializedName("firstPromotionIsStarted")
    @Expose
    var firstPromotionIsStarted: Boolean =  false

    @SerializedName("secondPromotionIsStarted")
    @Expose
    var secondPromotionIsStarted: Boolean =  false

    @SerializedName("thirdPromotionIsStarted")
    @Expose
    var thirdPromotionIsStarted: Boolean =  false

    @SerializedName("firstPromotionStartUTCtime")
    @Expose
    var firstPromotionStartUTCtime: String = "1990-01-01T23:59:59"

    @SerializedName("firstPromotionEndUTCtime")
    @Expose
    var firstPromotionEndUTCtime: String = "1990-01-02T23:59:59"

    @SerializedName("firstPromotionContent")
    @Expose
    var firstPromotionContent: String = ""

    @SerializedName("secondPromotionStartUTCtime")
    @Expose
    var secondPromotionStartUTCtime: String = "1990-01-01T23:59:59"

    @SerializedName("secondPromotionEndUTCtime")
    @Expose
    var secondPromotionEndUTCtime: String = "1990-01-02T23:59:59"

    @SerializedName("secondPromotionContent")
    @Expose
    var secondPromotionContent: String = ""

    @SerializedName("thirdPromotionStartUTCtime")
    @Expose
    var thirdPromotionStartUTCtime: String = "1990-01-01T23:59:59"

    @SerializedName("thirdPromotionEndUTCtime")
    @Expose
    var thirdPromotionEndUTCtime: String = "1990-01-02T23:59:59"

    @SerializedName("thirdPromotionContent")
    @Expose
    var thirdPromotionContent: String = ""

    fun firstPromotionIsOpen(): Boolean {
        val startMillis = WaCareCore.convertDateFormat(firstPromotionStartUTCtime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss")
        val endMillis = WaCareCore.convertDateFormat(firstPromotionEndUTCtime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss")
        val nowMillis = WaCareCore.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")


        // Both bounds are exclusive: with start 10:00:00 and end 12:00:00, a now of exactly
        // 10:00:00 or 12:00:00 returns false, and only times between them can return true.
        if(nowMillis > startMillis) {
            // The started flag is checked only inside the time window, so a set flag outside the
            // window still gives false.
            if(nowMillis < endMillis && firstPromotionIsStarted) {
                return true
            }
        }
        return false
    }


    fun secondPromotionIsOpen(): Boolean {
        val startMillis = WaCareCore.convertDateFormat(secondPromotionStartUTCtime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss")
        val endMillis = WaCareCore.convertDateFormat(secondPromotionEndUTCtime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss")
        val nowMillis = WaCareCore.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")


        // This is the same exclusive window test as the first slot, using the second slot's times
        // and flag.
        if(nowMillis > startMillis) {
            if(nowMillis < endMillis && secondPromotionIsStarted) {
                return true
            }
        }
        return false
    }

    fun thirdPromotionIsOpen(): Boolean {
        val startMillis = WaCareCore.convertDateFormat(thirdPromotionStartUTCtime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss")
        val endMillis = WaCareCore.convertDateFormat(thirdPromotionEndUTCtime, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss")
        val nowMillis = WaCareCore.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")


        // This is the same exclusive window test again, using the third slot's times and flag.
        if(nowMillis > startMillis) {
            if(nowMillis < endMillis && thirdPromotionIsStarted) {
                return true
            }
        }
        return false
    }


}
