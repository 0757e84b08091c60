/*
 * Gson body naming one receiver and a list of user coupon ids. The fields are public and the
 * accessors use other names: getReceiverIds returns the single receiverId, and getUserConsultIds
 * and setUserConsultIds read and write userCouponIds.
 */
package com.selvedex.wacare.Setting.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CouponTransferModel implements Serializable {

    @Expose
    @SerializedName("ReceiverId")
    public String receiverId;

    @Expose
    @SerializedName("UserCouponIds")
    public List<String> userCouponIds;

    public String getReceiverIds() {
        return this.receiverId;
    }

    public List<String> getUserConsultIds() {
        return this.userCouponIds;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setUserConsultIds(List<String> userCouponIds) {
        this.userCouponIds = userCouponIds;
    }
}
