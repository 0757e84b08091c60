/*
 * Holds one group member's picture, nickname, id and step count for Gson; the JSON key "nickname"
 * maps to nickName, and absent keys keep empty or zero defaults.
 */
package com.selvedex.wacare.Family.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class GroupMemberInfoModal(
    @SerializedName("userPic")
    @Expose
    var userPic: String = "",
    @SerializedName("nickname")
    @Expose
    var nickName: String = "",
    @SerializedName("userId")
    @Expose
    var userId: String = "",
    @SerializedName("stepCount")
    @Expose
    var stepCount: Int = 0
) : Serializable
