/*
 * A generic record for one data entry: id, name, device, type, a payload of type T, user id,
 * date-time and time zone, all nullable and defaulting to null.
 */
package com.selvedex.wacare.GoogleFitSDK.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson reads and writes these fields under capitalized JSON keys. Java serialization of an
 * instance succeeds only if the runtime payload is itself serializable.
 */
data class CuiDataModel<T>(
    @Expose
    @SerializedName("Id")
    val id: String? = null,
    @Expose
    @SerializedName("Name")
    val name: String? = null,
    @Expose
    @SerializedName("Device")
    val device: String? = null,
    @Expose
    @SerializedName("Type")
    val type: String? = null,
    @Expose
    @SerializedName("Data")
    val data: T? = null,
    @Expose
    @SerializedName("UserId")
    val userId: String? = null,
    @Expose
    @SerializedName("DataDateTime")
    val dataDateTime: String? = null,
    @Expose
    @SerializedName("TimeZone")
    val timeZone: String? = null
): Serializable
