package com.selvedex.wacare.Home.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Desc: 首頁 - API使用
 * 用戶的最新影片。
 * 用戶的最新課程。
 * 用戶收藏的專家的最新影片(直播)。
 * 相關專家影片推薦。
 */
data class AllFrontPageApiQueryTempModel(
    @Expose
    @SerializedName("UserId")
    var userId: String = "",
    @Expose
    @SerializedName("Limit")
    var limit: String = "",
    @Expose
    @SerializedName("Offset")
    var offset: String = ""
) : Serializable
