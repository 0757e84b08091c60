/*
 * Gson model for one availability window: its start and end are each a separate day string and
 * time string, and it carries an activated flag.
 */
package com.selvedex.wacare.Expert.expertDetail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * activated is a nullable Boolean, so null stays distinct from false.
 */
data class AvailabilityTimeModel(
        @Expose
        @SerializedName("StartTime")
        var startTime: String? = null,
        @Expose
        @SerializedName("StartDay")
        var startDay: String? = null,
        @Expose
        @SerializedName("EndTime")
        var endTime: String? = null,
        @Expose
        @SerializedName("EndDay")
        var endDay: String? = null,
        @Expose
        @SerializedName("Activated")
        var activated: Boolean? = null
) : Serializable
