/*
 * Tracks one user's viewing of a video and works out when its Q&A opens from the creation time.
 * Both methods need a non-empty createTime and a non-null videoDuration, and otherwise return
 * false or "".
 */
package com.selvedex.wacare.Expert.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.selvedex.wacare.MainPage.WaCareCore

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VideoRecordModel : Serializable {

    @Expose
    @SerializedName("CreateTime")
    val createTime: String? = null

    @Expose
    @SerializedName("LastViewPercent")
    var lastViewPercent: Float = 0f

    @Expose
    @SerializedName("VideoDuration")
    var videoDuration: Float? = null

    @Expose
    @SerializedName("Key")
    var key: Long? = 0

    @Expose
    @SerializedName("UserId")
    var userId: String? = ""

    @Expose
    @SerializedName("VideoId")
    var videoId: String? = ""

    /**
     * Holds one flag per slot, 100 in all, each false until it is set or read from JSON.
     */
    @Expose
    @SerializedName("TotalViewPercent")
    var totalViewPercent: BooleanArray = BooleanArray(100)


    //是否已過了開放問答的時間(建立時間加上指定秒數)
    fun isOpenQa(seconds: Long): Boolean {
        return if (!createTime.isNullOrEmpty() && videoDuration != null) {
            // The converted string is parsed with the same pattern in the device time zone, and a
            // string that cannot be parsed throws ParseException.
            val messTime = WaCareCore.convertDateFormat(
                createTime!!,
                "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy-MM-dd'T'HH:mm:ss"
            )
            val base = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            // The offset counts from creation; for example, a creation time of 10:00:00 with
            // seconds 300 opens at 10:05:00, and the strict comparison gives true only after that
            // moment.
            val openTime = Date(base.parse(messTime)!!.time + seconds * 1000)
            System.currentTimeMillis() > openTime.time
        } else {
            false
        }

    }

    //取得開問答的時間
    fun oqTime(): String {
        return if (!createTime.isNullOrEmpty() && videoDuration != null) {
            val messTime = WaCareCore.convertDateFormat(
                createTime!!,
                "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy-MM-dd'T'HH:mm:ss"
            )
            // Adds videoDuration cut to whole seconds; for example, 90.7 from 12:00:00 gives
            // 12:01:30, which is then formatted to the minute.
            val messTimeL =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(messTime)!!.time + (videoDuration
                    ?.toLong() ?: 0L) * 1000
            WaCareCore.formatMillis(Date(messTimeL).time, "yyyy-MM-dd HH:mm")
        } else {
            ""
        }
    }
}
