/*
 * Holds summary figures for a set of clicks: reaction-time statistics as Doubles, click counts as
 * Ints and a recordTime string, each read by Gson from the same-named JSON key. A missing key
 * leaves its field null.
 */
package com.selvedex.wacare.Family.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Must stay Serializable because PvtCsvDataModel, itself Serializable, holds it in pvtSummary;
 * otherwise Java serialization of that parent would fail.
 */
data class PvtSummaryModel(

    @Expose
    @SerializedName("median")
    var median: Double? = null,

    @Expose
    @SerializedName("average")
    var average: Double? = null,

    //最後10%平均反應時間
    @Expose
    @SerializedName("lastDecile")
    var lastDecile: Double? = null,

    //最前10%平均反應時間
    @Expose
    @SerializedName("firstDecile")
    var firstDecile: Double? = null,

    @Expose
    @SerializedName("earlyClickCount")
    var earlyClickCount: Int? = null,

    @Expose
    @SerializedName("failedClickCount")
    var failedClickCount: Int? = null,

    @Expose
    @SerializedName("successClickCount")
    var successClickCount: Int? = null,

    @Expose
    @SerializedName("totalClickCount")
    var totalClickCount: Int? = null,

    @Expose
    @SerializedName("standardDeviation")
    var standardDeviation: Double? = null,

    @Expose
    @SerializedName("recordTime")
    var recordTime: String? = null

) : Serializable
