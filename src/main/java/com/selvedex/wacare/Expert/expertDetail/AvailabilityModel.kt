/*
 * Gson model pairing a consult and category id with its scheduled time windows.
 */
package com.selvedex.wacare.Expert.expertDetail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization also writes each scheduledData element, which works because
 * AvailabilityTimeModel implements Serializable.
 */
data class AvailabilityModel(
        @Expose
        @SerializedName("ConsultId")
        var consultId: String? = null,
        @Expose
        @SerializedName("CategoryId")
        var categoryId: String? = null,
        @Expose
        @SerializedName("ScheduledData")
        var scheduledData: List<AvailabilityTimeModel> = ArrayList()
) : Serializable
