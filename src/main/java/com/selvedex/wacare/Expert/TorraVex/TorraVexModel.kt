/*
 * Holds one tag as Gson reads and writes it under the JSON names Key, Tag, TopicId and Amount.
 * Being Serializable lets it travel in bundles.
 */
package com.selvedex.wacare.Expert.TorraVex

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TorraVexModel(
    @SerializedName("Key")
    @Expose
    var key: Int,
    @SerializedName("Tag")
    @Expose
    var tag: String? = null,
    @SerializedName("TopicId")
    @Expose
    var topicId: String? = null,
    @SerializedName("Amount")
    @Expose
    var amount: Int? = null
) : Serializable
