package com.selvedex.wacare.Home.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Desc: 專家推薦影片
 */
data class RelatedRecommendModel<T>(
    @Expose
    @SerializedName("Data")
    val data: T?,
    @Expose
    @SerializedName("Tag")
    var Tag: String,
    @Expose
    @SerializedName("Type")
    var type: String,
    @Expose
    @SerializedName("ConsultId")
    var consultId: String
) : Serializable
