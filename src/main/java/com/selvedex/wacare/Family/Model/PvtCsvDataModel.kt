/*
 * Pairs a list of per-click items with one summary under the JSON keys pvtClickItemList and
 * pvtSummary; either may be null.
 */
package com.selvedex.wacare.Family.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PvtCsvDataModel(
    @Expose
    @SerializedName("pvtClickItemList")
    var pvtClickItemList: List<PvtClickItemModel>? = null,

    @Expose
    @SerializedName("pvtSummary")
    var pvtSummary: PvtSummaryModel? = null

) : Serializable
