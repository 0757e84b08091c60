/*
 * Carries the next and previous paging strings, read by Gson from the lowercase JSON keys.
 */
package com.selvedex.wacare.Home.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Paging2(
    @Expose
    @SerializedName("next")
    val next: String,
    @Expose
    @SerializedName("previous")
    val previous: String
) : Serializable
