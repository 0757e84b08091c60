/*
 * Holds one record that pairs a local date-time string with caregiver ratings and patient symptom
 * values, each stored as a nullable Double. Gson maps every property through its @SerializedName
 * key, and every property is marked @Expose, so a Gson that only handles exposed fields still
 * reads and writes them. Serializable lets a record pass through Java serialization as one object.
 */
package com.selvedex.wacare.Family.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter defaults to null, so Kotlin also emits a no-argument constructor. JSON that
 * lacks a key leaves that value null rather than zero, and data-class equality compares all twenty
 * properties.
 */
data class CareGiverModel (

    @Expose
    @SerializedName("userLocalDateTime") var userLocalDateTime: String? = null,

    @Expose
    @SerializedName("caregiverSleep") var caregiverSleep: Double? = null,
    @Expose
    @SerializedName("caregiverTiredness") var caregiverTiredness: Double? = null,
    @Expose
    @SerializedName("caregiverPressure") var caregiverPressure: Double? = null,
    @Expose
    @SerializedName("caregiverDepression") var caregiverDepression: Double? = null,
    @Expose
    @SerializedName("caregiverConfidence") var caregiverConfidence: Double? = null,

    @Expose
    @SerializedName("patientBodyTemperature") var patientBodyTemperature: Double? = null,

    @Expose
    @SerializedName("patientNauseaA") var patientNauseaA: Double? = null,
    @Expose
    @SerializedName("patientNauseaB") var patientNauseaB: Double? = null,
    @Expose
    @SerializedName("patientAppetite") var patientAppetite: Double? = null,
    @Expose
    @SerializedName("patientInsomnia") var patientInsomnia: Double? = null,
    @Expose
    @SerializedName("patientPainA") var patientPainA: Double? = null,
    @Expose
    @SerializedName("patientPainB") var patientPainB: Double? = null,

    @Expose
    @SerializedName("patientTiredness") var patientTiredness: Double? = null,
    @Expose
    @SerializedName("patientDefecation") var patientDefecation: Double? = null,
    @Expose
    @SerializedName("patientConcentration") var patientConcentration: Double? = null,
    @Expose
    @SerializedName("patientAppearance") var patientAppearance: Double? = null,
    @Expose
    @SerializedName("patientBreath") var patientBreath: Double? = null,
    @Expose
    @SerializedName("patientCough") var patientCough: Double? = null,
    @Expose
    @SerializedName("patientExpectation") var patientExpectation: Double? = null


) :Serializable
