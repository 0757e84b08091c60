/*
 * Carries an album record that Gson reads and writes, plus two local-only fields, isCheck and
 * iconImage, which are left out of output when Gson honours @Expose.
 */
package com.selvedex.wacare.Family.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so missing keys keep these values; count is a string that starts
 * at "0".
 */
data class MyAlbumPayLoad(
    @SerializedName("rowKey")
    @Expose
    var rowKey: String = "",
    @SerializedName("albumName")
    @Expose
    var albumName: String = "",
    @SerializedName("ownerId")
    @Expose
    var ownerId: String = "",
    @SerializedName("shareType")
    @Expose
    var shareType: String = "",
    @SerializedName("logicalDelete")
    @Expose
    var logicalDelete: Int = 0,
    @SerializedName("createTime")
    @Expose
    var createTime: String = "",
    @SerializedName("albumCover")
    @Expose
    var albumCover: String = "",
    @SerializedName("memo")
    @Expose
    var memo: String = "",
    @SerializedName("count")
    @Expose
    var count: String = "0",
    @SerializedName("serviceName")
    @Expose
    var serviceName: String = "",
    @Expose(serialize = false)
    var isCheck: Boolean? = null,
    @Expose(serialize = false)
    var iconImage: Int? = null,
    @SerializedName("commentList")
    @Expose
    var commentList: List<Comment> = ArrayList()

) : Serializable {
    /**
     * Returns rowKey as the album id, so the two always match.
     */
    fun getAlbumId() = rowKey
}
