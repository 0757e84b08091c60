/*
 * Describes a recommendation gift read by Gson: whether it is opened, its coupon codes, share text
 * and group-buy detail, tagged by a type string.
 */
package com.selvedex.wacare.Expert.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class RecommendGiftModel : Serializable {

    /**
     * The type strings stay private, and callers reach them only through these getters; for
     * example, getCouponGift() returns "CouponGift".
     */
    companion object {
        private const val COUPON_GIFT = "CouponGift"
        private const val GROUP_BUY_GIFT = "GroupBuyGift"

        //沒有"包含於該券別的禮品"的一般券
        private const val NORMAL_COUPON_GIFT = "NormalCouponGift"

        fun getCouponGift(): String = COUPON_GIFT

        fun getGroupBuyGift(): String = GROUP_BUY_GIFT

        fun getNormalCouponGift(): String = NORMAL_COUPON_GIFT
    }

    @Expose
    @SerializedName("Opened")
    var opened: Boolean = false

    @Expose
    @SerializedName("CouponCodes")
    var couponCodes: ArrayList<String> = arrayListOf()

    @Expose
    @SerializedName("ShareTextTemplate")
    var shareTextTemplate: ShareTextTemplateModel =
        ShareTextTemplateModel()

    /**
     * This field is empty by default, so it matches none of the companion's three type strings
     * until it is set.
     */
    @Expose
    @SerializedName("RecommendGiftType")
    var recommendGiftType: String = ""


    @Expose
    @SerializedName("GroupBuyGiftDetail")
    var groupBuyGiftDetail: GroupBuyGiftDetailModel =
        GroupBuyGiftDetailModel()

}
