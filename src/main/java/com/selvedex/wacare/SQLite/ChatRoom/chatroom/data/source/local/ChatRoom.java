/*
 * Holds one chat room summary: the participants, the latest message with its id, time and type, an
 * unread count and a read flag. Each key name is used by both Gson (SerializedName) and the
 * Firebase mapper (PropertyName), and the chatRoom table schema in the database class uses the
 * same names as its columns. Every field is a String or a boxed value; isRead starts as false and
 * all the others start as null until set.
 */
package com.selvedex.wacare.SQLite.ChatRoom.chatroom.data.source.local;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.PropertyName;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.Family.Model.ChatMessageModel;

import java.io.Serializable;

public class ChatRoom implements Serializable {
    /**
     * Must be set before a row is stored, since the chatRoom table declares UserId NOT NULL and
     * makes it the whole primary key; two rooms with the same UserId collide.
     */
    @SerializedName("UserId")
    @Expose
    @PropertyName("UserId")
    private String userId;
    @Expose
    @SerializedName("receiverId")
    @PropertyName("receiverId")
    private String receiverId = null;
    @Expose
    @SerializedName("senderId")
    @PropertyName("senderId")
    private String senderId = null;
    /**
     * Nested message object, which the chatRoom table keeps in a single TEXT column.
     */
    @Expose
    @SerializedName("Content")
    @PropertyName("Content")
    private ChatMessageModel content = null;
    @Expose
    @SerializedName("LatestMessageId")
    @PropertyName("LatestMessageId")
    private String latestMessageId;
    @Expose
    @SerializedName("MsgType")
    @PropertyName("MsgType")
    private String msgType = null;
    /**
     * Boxed, so an unknown count stays null instead of reading as 0; the matching INTEGER column
     * accepts null.
     */
    @Expose
    @SerializedName("UnreadCount")
    @PropertyName("UnreadCount")
    private Integer unreadCount = null;
    @Expose
    @SerializedName("LatestMessageTime")
    @PropertyName("LatestMessageTime")
    private Long latestMessageTime = null;
    @Expose
    @SerializedName("CreateTime")
    @PropertyName("CreateTime")
    private String createTime = null;
    @Expose
    @SerializedName("UserType")
    @PropertyName("UserType")
    private String userType = null;

    @SerializedName("MessageKey")
    @Expose
    @Exclude
    private String MessageKey = null;

    @SerializedName("isRead")
    @Expose(serialize = false)
    @Exclude
    private Boolean isRead = false;


    public ChatMessageModel getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public String getLatestMessageId() {
        return latestMessageId;
    }

    public Long getLatestMessageTime() {
        return latestMessageTime;
    }

    public String getMessageKey() {
        return MessageKey;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getSenderId() {
        return senderId;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public String getUserId() {
        return userId;
    }


    public String getUserType() {
        return userType;

    }

    public void setContent(ChatMessageModel content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public void setLatestMessageId(String latestMessageId) {
        this.latestMessageId = latestMessageId;
    }

    public void setLatestMessageTime(Long latestMessageTime) {
        this.latestMessageTime = latestMessageTime;
    }

    public void setMessageKey(String messageKey) {
        MessageKey = messageKey;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
