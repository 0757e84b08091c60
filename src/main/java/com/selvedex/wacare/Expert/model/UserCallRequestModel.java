/*
 * Gson request body for a call, carrying duration, description, expected end time, room and room
 * server, special price and coupon ids, consult id, user id and currency. equals, hashCode and
 * toString follow the canEqual pattern but look only at the first six fields. As a result
 * consultId, userId, roomServer and currency never change the equality, the hash or the printed
 * form.
 */
package com.selvedex.wacare.Expert.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class UserCallRequestModel implements Serializable
{

    @SerializedName("CallDurationMinutes")
    @Expose
    private Integer callDurationMinutes = null;
    @SerializedName("CallDescription")
    @Expose
    private String callDescription = null;
    @SerializedName("ExpectedEndTime")
    @Expose
    private String expectedEndTime = null;
    @SerializedName("RoomId")
    @Expose
    private String roomId = null;
    @SerializedName("SpecialPriceId")
    @Expose
    private String specialPriceId = null;
    /**
     * The JSON key is UserCouponIds though the field is UserCouponId. The default
     * Collections.emptyList() is immutable, so adding to the list returned by getUserCouponId()
     * throws UnsupportedOperationException until a setter or Gson replaces it.
     */
    @SerializedName("UserCouponIds")
    @Expose
    private List<String> UserCouponId = Collections.emptyList();
    @SerializedName("ConsultId")
    @Expose
    private String consultId = null;

    @SerializedName("UserId")
    @Expose
    private String userId = null;

    /**
     * Unlike its neighbours it has no explicit initializer, but as a reference field it still
     * starts null.
     */
    @SerializedName("RoomServer")
    @Expose
    private String roomServer;

    @SerializedName("Currency")
    @Expose
    private String currency = null;

    /**
     * A subclass that overrides canEqual to accept only its own type makes equals false in both
     * directions against a plain instance, keeping equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof UserCallRequestModel;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UserCallRequestModel)) return false;
        UserCallRequestModel other = (UserCallRequestModel) o;
        // Asks the other object rather than this one, so the stricter of the two classes decides.
        if (!other.canEqual(this)) return false;
        Integer this$callDurationMinutes = this.getCallDurationMinutes();
        Integer other$callDurationMinutes = other.getCallDurationMinutes();
        // Null-safe field match: two nulls are equal, null against a value is not, and otherwise
        // Integer or String equals decides.
        if (this$callDurationMinutes == null ? other$callDurationMinutes != null : !this$callDurationMinutes.equals(other$callDurationMinutes)) return false;
        String this$callDescription = this.getCallDescription();
        String other$callDescription = other.getCallDescription();
        if (this$callDescription == null ? other$callDescription != null : !this$callDescription.equals(other$callDescription)) return false;
        String this$expectedEndTime = this.getExpectedEndTime();
        String other$expectedEndTime = other.getExpectedEndTime();
        if (this$expectedEndTime == null ? other$expectedEndTime != null : !this$expectedEndTime.equals(other$expectedEndTime)) return false;
        String this$roomId = this.getRoomId();
        String other$roomId = other.getRoomId();
        if (this$roomId == null ? other$roomId != null : !this$roomId.equals(other$roomId)) return false;
        String this$specialPriceId = this.getSpecialPriceId();
        String other$specialPriceId = other.getSpecialPriceId();
        if (this$specialPriceId == null ? other$specialPriceId != null : !this$specialPriceId.equals(other$specialPriceId)) return false;
        List<String> this$UserCouponId = this.getUserCouponId();
        List<String> other$UserCouponId = other.getUserCouponId();
        // The last field's comparison is the result; an empty coupon list equals any other empty
        // list, whatever its class, by the List contract.
        return this$UserCouponId == null ? other$UserCouponId == null : this$UserCouponId.equals(other$UserCouponId);
    }

    public String getCallDescription() {
        return this.callDescription;
    }

    public Integer getCallDurationMinutes() {
        return this.callDurationMinutes;
    }

    public String getConsultId() {
        return this.consultId;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getExpectedEndTime() {
        return this.expectedEndTime;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public String getRoomServer() {
        return this.roomServer;
    }

    public String getSpecialPriceId() {
        return this.specialPriceId;
    }

    public List<String> getUserCouponId() {
        return this.UserCouponId;
    }

    public String getUserId() {
        return this.userId;
    }

    @Override
    public int hashCode() {
        // PRIME and the literal 59 are the same multiplier, and a null field contributes 43. A
        // fresh instance, with five null leading fields and the empty coupon list, goes 1, 102,
        // 6061, 357642, 21100921, 1244954382, then wraps past the int range to 437864506 and adds
        // the empty list's hash of 1, giving 437864507.
        int PRIME = 59;
        int result = 1;
        Integer $callDurationMinutes = this.getCallDurationMinutes();
        result = result * 59 + ($callDurationMinutes == null ? 43 : $callDurationMinutes.hashCode());
        String $callDescription = this.getCallDescription();
        result = result * PRIME + ($callDescription == null ? 43 : $callDescription.hashCode());
        String $expectedEndTime = this.getExpectedEndTime();
        result = result * 59 + ($expectedEndTime == null ? 43 : $expectedEndTime.hashCode());
        String $roomId = this.getRoomId();
        result = result * 59 + ($roomId == null ? 43 : $roomId.hashCode());
        String $specialPriceId = this.getSpecialPriceId();
        result = result * 59 + ($specialPriceId == null ? 43 : $specialPriceId.hashCode());
        List<String> $UserCouponId = this.getUserCouponId();
        result = result * 59 + ($UserCouponId == null ? 43 : $UserCouponId.hashCode());
        return result;
    }

    public void setCallDescription(String callDescription) {
        this.callDescription = callDescription;
    }

    public void setCallDurationMinutes(Integer callDurationMinutes) {
        this.callDurationMinutes = callDurationMinutes;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExpectedEndTime(String expectedEndTime) {
        this.expectedEndTime = expectedEndTime;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomServer(String roomServer) {
        this.roomServer = roomServer;
    }

    public void setSpecialPriceId(String specialPriceId) {
        this.specialPriceId = specialPriceId;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here; a null list is
     * still handled by equals, hashCode and toString, which compare it as null, hash it as 43 and
     * print it as null.
     */
    public void setUserCouponId(List<String> UserCouponId) {
        this.UserCouponId = UserCouponId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints the same six fields that equals compares, so userId, consultId, roomServer and
        // currency are left out of logs.
        return "UserCallRequestModel(callDurationMinutes=" + this.getCallDurationMinutes() + ", callDescription=" + this.getCallDescription() + ", expectedEndTime=" + this.getExpectedEndTime() + ", roomId=" + this.getRoomId() + ", specialPriceId=" + this.getSpecialPriceId() + ", UserCouponId=" + this.getUserCouponId() + ")";
    }
}
