/*
 * Holds one click item with recordMs as a Long, reactionMs as a Double and reactionType; all are
 * nullable and stay null until set.
 */
package com.selvedex.wacare.Family.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PvtClickItemModel(
    @SerializedName("recordMs")
    @Expose
    var recordMs:Long?=null,
    @SerializedName("reactionMs")
    @Expose
    var reactionMs:Double?=null,
    @SerializedName("reactionType")
    @Expose
    var reactionType:String?=null
    ):Serializable{
}
