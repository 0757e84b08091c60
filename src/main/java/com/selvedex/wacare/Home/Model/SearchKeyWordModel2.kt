/*
 * Gson-mapped keyword entry: "Key" and "Keyword" are read from JSON, and isCheck has no Gson
 * annotations and starts as false.
 */
package com.selvedex.wacare.Home.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SearchKeyWordModel2 (
    @SerializedName("Key")
    @Expose
    var key: Int? = null,
    @SerializedName("Keyword")
    @Expose
    var KeyWork: String? = null,
    var isCheck: Boolean? = false
) : Serializable
