/*
 * Carries one family group's profile, with its creation and membership details, the group's RSA
 * and ECC key pairs as strings and a member list. Gson maps each property by its @SerializedName
 * key, and Serializable lets the object be passed as a whole. Because every parameter has a
 * default, Kotlin generates a no-argument constructor, so Gson builds instances through it and
 * absent keys keep their defaults.
 */
package com.selvedex.wacare.SQLite.Family.FamilyGroup.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.selvedex.wacare.Family.Model.GroupMemberInfoModal

import java.io.Serializable

/**
 * Defaults when a key is missing: familyGroupId "", viewType 4, isNotify true, isCheck false and
 * null elsewhere. As a data class, equals, hashCode, copy and toString cover every constructor
 * property, including the key strings and the member list.
 */
data class GroupListProfile(
    @Expose
    @SerializedName("familyGroupId")
    var familyGroupId: String = "",

    @Expose
    @SerializedName("createTime")
    var createTime: String? = null,

    @Expose
    @SerializedName("m_memberCounts")
    var m_memberCounts: String? = null,

    @Expose
    @SerializedName("userId")
    var userId: String? = null,

    @Expose
    @SerializedName("inviterId")
    var inviterId: String? = null,

    @Expose
    @SerializedName("key")
    var key: String? = null,

    @Expose
    @SerializedName("familyStatus")
    var familyStatus: String? = null,

    @Expose
    @SerializedName("groupName")
    var groupName: String? = null,

    @Expose
    @SerializedName("viewType")
    var viewType: Int? = 4,

    @Expose
    @SerializedName("cateBarTitle")
    var cateBarTitle: String? = null,

    @Expose
    @SerializedName("groupPrivateRsaKey")
    var groupPrivateRsaKey: String? = null,

    @Expose
    @SerializedName("groupPublicRsaKey")
    var groupPublicRsaKey: String? = null,

    @Expose
    @SerializedName("groupPrivateEccKey")
    var groupPrivateEccKey: String? = null,

    @Expose
    @SerializedName("groupPublicEccKey")
    var groupPublicEccKey: String? = null,

    @Expose
    @SerializedName("isNotify")
    var isNotify: Boolean? = true,

    @Expose
    @SerializedName("isCheck")
    var isCheck: Boolean? = false,

    @Expose
    @SerializedName("userInfoModelList")
    var userInfoModelList: MutableList<GroupMemberInfoModal>? = null,

) : Serializable
