/*
 * Holds a paged response: a list of ChannelExpertVideoModel items, the Paging2 next and previous
 * values and an empty flag, each read by Gson from lowercase keys.
 */
package com.selvedex.wacare.Home.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.selvedex.wacare.Expert.model.ChannelExpertVideoModel

import java.io.Serializable

data class RelatedRecommendModel2(
    @Expose
    @SerializedName("data")
    val data: List<ChannelExpertVideoModel>,
    @Expose
    @SerializedName("paging")
    val paging: Paging2,
    @Expose
    @SerializedName("empty")
    val empty: Boolean
) : Serializable
