/*
 * Holds a single health record as parsed from JSON by Gson, matching each annotated field to the
 * key in its @SerializedName. The same shape serves many kinds of reading: pain and urgency
 * levels, blood pressure, blood sugar, sleep and activity summaries, weather and location,
 * hospital visits, patient symptom scores, heartbeat and body measures. Any one record may fill
 * only some of these. Because every constructor parameter has a default, Kotlin also generates a
 * no-argument constructor, so a key missing from the JSON keeps its default value. Implementing
 * java.io.Serializable lets the whole object, nested lists included, go through Java
 * serialization.
 */
package com.selvedex.wacare.Family.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Property names often differ from their JSON keys, so map by the annotation, not the name. For
 * example, {"painLevel":3,"IC_pain_LEVEL":2} gives painValue = 3 and painLevel = 2, while a
 * missing "measureTime" leaves "" and a missing "aqi" leaves 0.0. The three tai* properties carry
 * no annotations, so a Gson built with excludeFieldsWithoutExposeAnnotation skips them. examValue
 * is typed Any?, so Gson fills it with whatever the JSON holds, such as a number, string, list or
 * map. Java serialization throws NotSerializableException unless SleepSummaryDetail, ICData and
 * TaiListDataModel are also Serializable.
 */
data class ICTaiModel (
    @SerializedName("IC_pain_LEVEL") @Expose var painLevel: Int? = null,
    @SerializedName("IC_urgency_LEVEL") @Expose var urgencyLevel: Int? = null,
    @SerializedName("painLevel") @Expose var painValue: Int?=null,
    @SerializedName("urgencyLevel") @Expose var urgencyValue: Int?=null,
    @SerializedName("urineOutput") @Expose var urineOutputValue: Int?=null,
    @SerializedName("diastolicBloodPressure") @Expose var diastolicBloodPressure: Int = 0,
    @SerializedName("systolicBloodPressure") @Expose var systolicBloodPressure: Int = 0,
    @SerializedName("Age") @Expose var age: Int? = null,
    @SerializedName("memo") @Expose var memo: String? = null,
    @SerializedName("status") @Expose var status: String? = null,
    @SerializedName("BloodSugar") @Expose var BloodSugar: Int = 0,
    @SerializedName("distanceDetail") @Expose var distanceDetail: Double = 0.toDouble(),
    @SerializedName("ActivitiesSummary") @Expose var ActivitiesSummary: Int = 0,
    @SerializedName("SleepSummary") @Expose var SleepSummary: Int = 0,
    @SerializedName("measureTime") @Expose var measureTime: String = "",
    @SerializedName("affectId") @Expose var affectId: String = "",
    @SerializedName("rowKey") @Expose var rowKey: String = "",
    @SerializedName("aqi") @Expose var aqi: Double = 0.0,
    var taiLevelColor: String?=null,
    var taiLevelText: String?=null,
    var taiLangCode: String?=null,
    @SerializedName("dataDateTime") @Expose var dataDateTime: String?=null,
    @SerializedName("examId") @Expose var examId: String?=null,
    @SerializedName("examLevel") @Expose var examLevel: Int?=null,
    @SerializedName("examSubTag") @Expose var examSubTag: String?=null,
    @SerializedName("examTag") @Expose var examTag: String?=null,
    @SerializedName("examValue") @Expose var examValue: Any?=null,
    @SerializedName("ownerId") @Expose var ownerId: String?=null,

    @SerializedName("AT") @Expose var AT: Double?=null,
    @SerializedName("PoP6h") @Expose var PoP6h: Double?=null,
    @SerializedName("TemperatureDifference") @Expose var TemperatureDifference: Double?=null,
    @SerializedName("UVI") @Expose var UVI: Double?=null,
    @SerializedName("TEMP") @Expose var TEMP: Double?=null,
    @SerializedName("HUMD") @Expose var HUMD: Double?=null,

    @SerializedName("Latitude") @Expose var Latitude: Double?=null,
    @SerializedName("Longitude") @Expose var Longitude: Double?=null,

    @SerializedName("hospName") @Expose var hospName: String?=null,
    @SerializedName("icdName") @Expose var icdName: String?=null,
    @SerializedName("opName") @Expose var opName: String?=null,

    @SerializedName("SleepSummaryDetail") @Expose var sleepSummaryDetail: TaiPhysiologicalDataModel.SleepSummaryDetail?=null,
    @SerializedName("data") @Expose var data: ArrayList<ICData>?=null,
    @SerializedName("listData") @Expose var listData: ArrayList<TaiListDataModel>?=null,
    @SerializedName("affectContent") @Expose var affectContent: String?=null,
    @SerializedName("creatorId") @Expose var creatorId: String?=null,

    @SerializedName("Task") @Expose var task: Double?=null,
    @SerializedName("patientNauseaA") @Expose var patientNauseaA: Double?=null,
    @SerializedName("patientNauseaB") @Expose var patientNauseaB: Double?=null,

    @SerializedName("patientAppetite") @Expose var patientAppetite: Double?=null,
    @SerializedName("patientInsomnia") @Expose var patientInsomnia: Double?=null,
    @SerializedName("patientPainA") @Expose var patientPainA: Double?=null,
    @SerializedName("patientPainB") @Expose var patientPainB: Double?=null,
    @SerializedName("patientTiredness") @Expose var patientTiredness: Double?=null,
    @SerializedName("patientDefecation") @Expose var patientDefecation: Double?=null,
    @SerializedName("patientConcentration") @Expose var patientConcentration: Double?=null,
    @SerializedName("patientAppearance") @Expose var patientAppearance: Double?=null,
    @SerializedName("patientBreath") @Expose var patientBreath: Double?=null,
    @SerializedName("patientCough") @Expose var patientCough: Double?=null,
    @SerializedName("patientExpectation") @Expose var patientExpectation: Double?=null,

    @SerializedName("Heartbeat") @Expose var heartbeat: Int?=null,

    @SerializedName("weigh") @Expose var weigh: Double?=null,
    @SerializedName("waistline") @Expose var waistline: Double?=null
    ):Serializable
