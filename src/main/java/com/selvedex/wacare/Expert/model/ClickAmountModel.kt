/*
 * Holds one optional click rank, which Gson reads from and writes to the JSON key ClickRank.
 */
package com.selvedex.wacare.Expert.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ClickAmountModel(
    @Expose @SerializedName("ClickRank") var clickRank: String? = null
) : Serializable
