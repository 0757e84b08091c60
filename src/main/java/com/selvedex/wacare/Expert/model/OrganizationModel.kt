/*
 * Describes an organization read from JSON: its identifiers, icon and cover image URLs, expert
 * count, and paged lists of members and experts, all mapped by Gson and Serializable.
 */
package com.selvedex.wacare.Expert.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel

import java.io.Serializable

/**
 * The paged lists are typed List<Any>, so Gson decodes each JSON object element as a generic map
 * rather than a typed model, and callers must read those entries by key.
 */
data class OrganizationModel(

        @SerializedName("OrganizationId")
        @Expose
        var organizationId: String? = null,

        @SerializedName("OrganizationCode")
        @Expose
        var organizationCode: String? = null,

        @SerializedName("OrganizationName")
        @Expose
        var organizationName: String? = null,

        @SerializedName("OrganizationIconUrl")
        @Expose
        var organizationIconUrl: String? = null,

        @SerializedName("OrganizationCoverUrl")
        @Expose
        var organizationCoverUrl: String? = null,

        @SerializedName("Members")
        @Expose
        var members: PageModel<List<Any>>? = null,

        @SerializedName("Experts")
        @Expose
        var Experts: PageModel<List<Any>>? = null,

        @SerializedName("ExpertCount")
        @Expose
        var expertCount: Int? = null

) : Serializable
