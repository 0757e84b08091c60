/*
 * Holds one call message as a plain data object whose fields map one-to-one onto JSON keys through
 * Gson annotations, so the same instance can be parsed from or written to JSON and also sent
 * through Java serialization. Callers fill it through setters and read it through getters. No
 * method checks or derives values, so every field holds exactly what was last set or parsed. The
 * string constants give the shared values callers compare against.
 */
package com.selvedex.wacare.Expert.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CallModel implements Serializable {

    /**
     * These constants are plain strings that callers compare against; nothing here checks them, so
     * setCallType accepts any string.
     */
    public static final String CALL_TYPE_CREATE = "Create";
    public static final String CALL_TYPE_OPERATION = "Cancel";
    public static final String CALL_TYPE_ANSWER = "Answer";
    public static final String CALL_TYPE_ACCEPT = "Accept";
    public static final String CALL_TYPE_START = "Start";
    public static final String CALL_TYPE_FINISH = "Finish";
    public static final String CALL_TYPE_HEART_BEAT = "HeartBeat";
    public static final String CALL_TYPE_VIDEO = "Video";
    public static final String CALL_TYPE_PHONE = "Phone";

    @Expose
    @SerializedName("CallType")
    private String callType = CALL_TYPE_VIDEO;

    @Expose
    @SerializedName("Module")
    private String module;

    @Expose
    @SerializedName("ObjectId")
    private String objectId;

    @Expose
    @SerializedName("CategoryId")
    private String categoryId;

    @Expose
    @SerializedName("UserId")
    private String userId;

    @Expose
    @SerializedName("ConsultId")
    private String consultId;

    /**
     * This field name is upper case, unlike most fields, but the JSON key comes from
     * SerializedName, so renaming the field would not change the wire format.
     */
    @Expose
    @SerializedName("CalleeId")
    private String CalleeId;

    @Expose
    @SerializedName("SenderNickName")
    private String senderNickName;

    @Expose
    @SerializedName("SenderPicUri")
    private String senderPicUri;

    @Expose
    @SerializedName("RoomId")
    private String roomId;

    @Expose
    @SerializedName("RoomServer")
    private String roomServer;

    @Expose
    @SerializedName("RoomRand")
    private String roomRand;

    @Expose
    @SerializedName("CallerId")
    private String CallerId;

    /**
     * A missing EventCode key leaves this at 0, which cannot be told apart from an explicit 0.
     */
    @Expose
    @SerializedName("EventCode")
    private int eventCode;

    /**
     * This key is lower camel case, unlike the others, so JSON producers must use exactly this
     * spelling; if the key is absent the value is false.
     */
    @Expose
    @SerializedName("fromNotificationAccept")
    private boolean fromNotificationAccept;

    public String getCallType() {
        return callType;
    }

    public String getCalleeId() {
        return CalleeId;
    }

    public String getCallerId() {
        return CallerId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getConsultId() {
        return consultId;
    }

    public int getEventCode() {
        return eventCode;
    }

    public String getModule() {
        return module;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomRand() {
        return roomRand;
    }

    public String getRoomServer() {
        return roomServer;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public String getSenderPicUri() {
        return senderPicUri;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isFromNotificationAccept() {
        return fromNotificationAccept;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    /**
     * This assigns without this because the parameter differs from the field only in case.
     */
    public void setCalleeId(String calleeId) {
        CalleeId = calleeId;
    }

    public void setCallerId(String callerId) {
        CallerId = callerId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public void setFromNotificationAccept(boolean fromNotificationAccept) {
        this.fromNotificationAccept = fromNotificationAccept;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomRand(String roomRand) {
        this.roomRand = roomRand;
    }

    public void setRoomServer(String roomServer) {
        this.roomServer = roomServer;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
    }

    public void setSenderPicUri(String senderPicUri) {
        this.senderPicUri = senderPicUri;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
