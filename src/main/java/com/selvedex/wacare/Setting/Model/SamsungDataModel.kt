/*
 * Holds one JSON record mapped by Gson, where each property binds to the snake_case key in its
 * @SerializedName, so the Kotlin name can differ from the key, as heartBeatCount reads
 * heart_beat_count. One type carries fields for heart rate, counts, distance, speed, calorie and
 * sleep stage, and a record may leave any of them unset.
 */
package com.selvedex.wacare.Setting.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is nullable with a null default, so a key missing from the JSON leaves its field
 * null and callers must check each before use. Serializable lets an instance go through Java
 * object serialization, which works here because String and the boxed number types are
 * serializable.
 */
data class SamsungDataModel(
    @SerializedName("pkg_name")
    @Expose
    var pkgName: String? = null,
    @SerializedName("start_time")
    @Expose
    val startTime: Long? = null,
    @SerializedName("update_time")
    @Expose
    val updateTime: Long? = null,
    @SerializedName("create_time")
    @Expose
    val createTime: Long? = null,
    @SerializedName("time_offset")
    @Expose
    val timeOffset: Long? = null,
    @SerializedName("datauuid")
    @Expose
    var datauuid: String? = null,
    @SerializedName("heart_beat_count")
    @Expose
    var heartBeatCount: Int? = null,
    @SerializedName("end_time")
    @Expose
    val endTime: Long? = null,
    @SerializedName("heart_rate")
    @Expose
    val heartRate: Float? = null,

    @SerializedName("max")
    @Expose
    val max: Float? = null,
    @SerializedName("min")
    @Expose
    val min: Float? = null,
    @SerializedName("deviceuuid")
    @Expose
    val deviceuuid: String? = null,
    @SerializedName("time")
    @Expose
    var time: String? = null,
    @SerializedName("count")
    @Expose
    var count: Int? = null,
    @SerializedName("distance")
    @Expose
    var distance: Float? = null,
    @SerializedName("speed")
    @Expose
    var speed: Float? = null,
    @SerializedName("calorie")
    @Expose
    var calorie : Float? = null,
    @SerializedName("sample_position_type")
    @Expose
    var samplePositionType: String? = null,
    @SerializedName("stage")
    @Expose
    var stage: String? = null,
    @SerializedName("sleep_id")
    @Expose
    var sleepId: String? = null,
    ): Serializable
