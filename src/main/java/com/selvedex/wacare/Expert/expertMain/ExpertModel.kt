/*
 * Holds one consultant record that Gson reads from JSON, with each SerializedName mapping a
 * capitalized JSON key such as "ConsultName" to its property, and Serializable lets whole records
 * go through Java serialization.
 */
package com.selvedex.wacare.Expert.expertMain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can call
 * before filling fields; keys missing from the JSON keep these defaults, e.g. no "CommentSum"
 * leaves commentSum at 0.
 */
data class ExpertModel(
    @SerializedName("Key")
    @Expose
    var key: Int = 0,
    @SerializedName("UserId")
    @Expose
    var userId: String? = null,
    @SerializedName("ConsultId")
    @Expose
    var consultId: String = "",
    @SerializedName("ConsultName")
    @Expose
    var consultName: String? = null,
    @SerializedName("ConsultPic")
    @Expose
    var consultPic: String? = null,
    @SerializedName("CategoryId")
    @Expose
    var categoryId: String = "",
    @SerializedName("IsOnline")
    @Expose
    var isOnline: Boolean? = null,
    @SerializedName("OnlineStatus")
    @Expose
    var onlineStatus: String? = null,
    @SerializedName("Favorite")
    @Expose
    var isFavorite: Boolean = false,
    @SerializedName("TopicName")
    @Expose
    var topicName: String = "",
    @SerializedName("CommentSum")
    @Expose
    var commentSum: Int = 0
) : Serializable
