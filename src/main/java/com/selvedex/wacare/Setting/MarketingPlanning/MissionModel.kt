/*
 * Holds one mission record that Gson fills from JSON keys such as "MissionId" and "Detail".
 * ShareFriendActivity reads the "Count" and "Price" entries of detail. Serializable allows Java
 * serialization of instances.
 */
package com.selvedex.wacare.Setting.MarketingPlanning

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MissionModel(      // 任務列表
    @SerializedName("MissionId")
    @Expose
    var missionId: String? = null,

    @SerializedName("Type")
    @Expose
    var type: String? = null,

    @SerializedName("State")
    @Expose
    var state: String? = null,

    @SerializedName("UserInvitationsCount")
    @Expose
    var userInvitationsCount: Int? = null,

    @SerializedName("Detail")
    @Expose
    var detail: Map<String, Int>? = null
) : Serializable
