/*
 * Request body built through Lombok's builder and written by Gson under PascalCase keys. It
 * carries user coupon ids plus user, consult and category ids and a combination flag, and any
 * field left unset on the builder stays null.
 */
package com.selvedex.wacare.Setting.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@Builder
public class CouponCheckReqModel implements Serializable {

    @Expose
    @SerializedName("UserCouponId")
    private List<String> userCouponId;

    @Expose
    @SerializedName("UserId")
    private String userId;

    @Expose
    @SerializedName("ConsultId")
    private String consultId;

    @Expose
    @SerializedName("CategoryId")
    private String categoryId;

    @Expose
    @SerializedName("CheckCombination")
    private Boolean checkCombination;

    /**
     * Excluded from equals, hashCode and toString, so two requests that differ only in product
     * type or video id compare equal.
     */
    @Expose
    @SerializedName("ProductType")
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private String productType;

    @Expose
    @SerializedName("VideoId")
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private String videoId;
}
