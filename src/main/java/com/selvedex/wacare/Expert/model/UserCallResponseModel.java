/*
 * Gson response to a call request, carrying a user consult id, an object id, a room id, an answer
 * type and a payment flag. equals and hashCode use the canEqual pattern over userConsultId,
 * objectId and roomId only. Two responses that differ just in answerType or needPaymentProcess are
 * therefore equal and hash alike, and toString prints those same three fields.
 */
package com.selvedex.wacare.Expert.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserCallResponseModel implements Serializable
{
    @SerializedName("UserConsultId")
    @Expose
    private String userConsultId = null;

    @SerializedName("ObjectId")
    @Expose
    private String objectId = null;

    @SerializedName("RoomId")
    @Expose
    private String roomId = null;

    @SerializedName("AnswerType")
    @Expose
    private String answerType = null;

    /**
     * Boxed and null until set or read from JSON; a caller that unboxes it, as in if
     * (getNeedPaymentProcess()), throws NullPointerException when the key was absent.
     */
    @SerializedName("NeedPaymentProcess")
    @Expose
    private Boolean needPaymentProcess = null;

    protected boolean canEqual(Object other) {
        return other instanceof UserCallResponseModel;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UserCallResponseModel)) return false;
        UserCallResponseModel other = (UserCallResponseModel) o;
        // The other object's canEqual is consulted so that a subclass with a narrower canEqual
        // cannot compare equal to a plain instance in one direction only.
        if (!other.canEqual(this)) return false;
        String this$userConsultId = this.getUserConsultId();
        String other$userConsultId = other.getUserConsultId();
        if (this$userConsultId == null ? other$userConsultId != null : !this$userConsultId.equals(other$userConsultId)) return false;
        String this$objectId = this.getObjectId();
        String other$objectId = other.getObjectId();
        if (this$objectId == null ? other$objectId != null : !this$objectId.equals(other$objectId)) return false;
        String this$roomId = this.getRoomId();
        String other$roomId = other.getRoomId();
        // Two null room ids count as equal here, as do nulls in the earlier two fields.
        return this$roomId == null ? other$roomId == null : this$roomId.equals(other$roomId);
    }

    public String getAnswerType() {
        return this.answerType;
    }

    public Boolean getNeedPaymentProcess() {
        return this.needPaymentProcess;
    }

    public String getObjectId() {
        return this.objectId;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public String getUserConsultId() {
        return this.userConsultId;
    }

    @Override
    public int hashCode() {
        // Each step is result * 59 plus the field hash, or 43 for null; with all three ids null
        // this gives 102, then 6061, and finally 357642.
        int PRIME = 59;
        int result = 1;
        String $userConsultId = this.getUserConsultId();
        result = result * 59 + ($userConsultId == null ? 43 : $userConsultId.hashCode());
        String $objectId = this.getObjectId();
        result = result * PRIME + ($objectId == null ? 43 : $objectId.hashCode());
        String $roomId = this.getRoomId();
        result = result * PRIME + ($roomId == null ? 43 : $roomId.hashCode());
        return result;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public void setNeedPaymentProcess(Boolean needPaymentProcess) {
        this.needPaymentProcess = needPaymentProcess;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUserConsultId(String userConsultId) {
        this.userConsultId = userConsultId;
    }

    @Override
    public String toString() {
        return "UserCallResponseModel(userConsultId=" + this.getUserConsultId() + ", objectId=" + this.getObjectId() + ", roomId=" + this.getRoomId() + ")";
    }
}
