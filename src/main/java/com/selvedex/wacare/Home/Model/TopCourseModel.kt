/*
 * Gson-mapped, Serializable query model for top courses: user id, limit and offset are strings,
 * and the video-source and subscription filters are lists. Every field defaults to empty, so a
 * no-argument call gives a blank model.
 */
package com.selvedex.wacare.Home.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TopCourseModel(
    @Expose
    @SerializedName("UserId")
    var userId: String = "",
    @Expose
    @SerializedName("Limit")
    var limit: String = "",
    @Expose
    @SerializedName("Offset")
    var offset: String = "",
    @Expose
    @SerializedName("VideoSource")
    var videoSource: List<String> = arrayListOf(),
    @Expose
    @SerializedName("SubscribeList")
    var subscribeList: List<String> = arrayListOf()
) : Serializable
