/*
 * Describes one status entry whose JSON-backed fields sit alongside four local ones. The local
 * ones are marked Expose(serialize = false), so Gson, when honouring Expose, reads them but leaves
 * them out of output. isCheck starts false while every other field starts null.
 */
package com.selvedex.wacare.Family.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VisibleStatusModel(

    @Expose
    @SerializedName("statusLight")
    var statusLight: String? = null,

    @Expose
    @SerializedName("statusActivated")
    var statusActivated: Boolean? = null,

    @Expose
    @SerializedName("shareType")
    var shareType: String? = null,

    @Expose
    @SerializedName("order")
    var order: Int? = null,

    @Expose
    @SerializedName("isPick")
    var isPick: Boolean? = null,

    @Expose(serialize = false)
    var statusLightLocal: String? = null,

    @Expose(serialize = false)
    var isCheck: Boolean? = false,

    @Expose(serialize = false)
    var isTitle: Boolean? = null,

    @Expose(serialize = false)
    var iconImage: Int? = null,

    ) : Serializable {

    // Accessors named after the "is" properties, alongside the generated isX()/setX()
    fun getIsCheck(): Boolean? = isCheck

    /**
     * Assigns through the property, so this method and the property's own setter change the same
     * field.
     */
    fun setIsCheck(isCheck: Boolean?) {
        this.isCheck = isCheck
    }

    fun getIsPick(): Boolean? = isPick

    fun setIsPick(isPick: Boolean?) {
        this.isPick = isPick
    }
}
