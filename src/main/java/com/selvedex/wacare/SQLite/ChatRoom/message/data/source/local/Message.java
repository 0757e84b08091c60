/*
 * Holds one chat message as a plain object that Firebase Realtime Database and Gson both map field
 * by field. Fields with @PropertyName are stored under fixed keys in Firebase, and fields marked
 * @Exclude are kept out of that mapping. Almost every field also has a Gson key through
 * @SerializedName, so the same object can be written to JSON and read back. Callers either build
 * it empty and fill it through the setters, or build it in one step with the all-arguments
 * constructor.
 */
package com.selvedex.wacare.SQLite.ChatRoom.message.data.source.local;

import android.net.Uri;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.PropertyName;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.Family.Model.ChatMessageModel;
import com.selvedex.wacare.Security.EncryptModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@IgnoreExtraProperties
public class Message implements Serializable {
    public Integer id;
    @Exclude
    @SerializedName("chatRoomId")
    @Expose
    private String chatRoomId = null;
    @PropertyName("content")
    @SerializedName("content")
    @Expose
    private ChatMessageModel content = null;
    /**
     * The Firebase and JSON key is UserType with a capital U, not the field name. Renaming the
     * field is safe only while both annotations keep that key; ViewStatus and UnreadCount follow
     * the same pattern.
     */
    @PropertyName("UserType")
    @SerializedName("UserType")
    @Expose
    private String userType = null;
    @Exclude
    @SerializedName("messageKey")
    @Expose
    private String messageKey = null;
    @PropertyName("ViewStatus")
    @SerializedName("ViewStatus")
    @Expose
    private String viewStatus = null;
    @PropertyName("encryptModel")
    @SerializedName("encryptModel")
    @Expose
    private EncryptModel encryptModel = null;
    @Exclude
    @SerializedName("encryptKeywordModel")
    @Expose
    private EncryptModel encryptKeywordModel = null;
    @PropertyName("createTime")
    @SerializedName("createTime")
    @Expose
    private String createTime = null;
    @PropertyName("msgType")
    @SerializedName("msgType")
    @Expose
    private String msgType = null;
    @Exclude
    @SerializedName("viewType")
    @Expose(serialize = false, deserialize = false)
    private Integer viewHolderType = null;
    @PropertyName("receiverId")
    @SerializedName("receiverId")
    @Expose
    private String receiverId = null;
    @PropertyName("senderId")
    @SerializedName("senderId")
    @Expose
    private String senderId = null;
    @Exclude
    @SerializedName("position")
    @Expose
    private int position = 0;
    /**
     * Starts as an empty HashMap so callers can add entries without a null check. setTitleMap and
     * the full constructor replace it with whatever reference they get, including null.
     */
    @Exclude
    @SerializedName("titleMap")
    @Expose
    private Map<String, Object> titleMap = new HashMap<String, Object>();
    @Exclude
    @SerializedName("titleArray")
    @Expose
    private String[] titleArray;
    @Exclude
    @SerializedName("isGroup")
    @Expose
    private boolean isGroup = false;
    @Exclude
    @SerializedName("groupId")
    @Expose
    private String groupId = "";
    @Exclude
    @SerializedName("nickName")
    @Expose
    private String nickName = "";
    @Exclude
    @SerializedName("oppositeId")
    @Expose
    private String oppositeId = "";
    @Exclude
    @SerializedName("imageUri")
    @Expose
    private Uri imageUri;
    @Exclude
    @SerializedName("isNeedScrollToBottom")
    @Expose
    private boolean isNeedScrollToBottom = false;
    @Exclude
    @SerializedName("isAudioPlaying")
    @Expose
    private boolean isAudioPlaying = false;
    /**
     * Defaults to the text 00:00. The empty constructor keeps that default, but the full
     * constructor overwrites it with the passed value even when that value is null.
     */
    @Exclude
    @SerializedName("audioPlayingTimer")
    @Expose
    private String audioPlayingTimer = "00:00";
    @Exclude
    @SerializedName("isRead")
    @Expose(serialize = false)
    private Boolean isRead = false;
    @Exclude
    @SerializedName("keyWordContent")
    @Expose
    private ChatMessageModel keyWordContent = null;
    /**
     * Starts at 0, but as an Integer it can be set to null, so callers that unbox it must handle
     * null.
     */
    @PropertyName("UnreadCount")
    @SerializedName("UnreadCount")
    @Expose
    private Integer unreadCount = 0;
    @Exclude
    @SerializedName("roomMessageLocalKey")
    @Expose
    private String roomMessageLocalKey = null;
    @Exclude
    @SerializedName("messageStatue")
    @Expose
    private String messageStatue = null;


    /**
     * Firebase needs this no-argument constructor to create the object before filling in its
     * properties; every field keeps its declared default.
     */
    public Message() {
    }

    /**
     * Copies each argument into the field of the same name with no checks, so null arguments
     * replace defaults such as the empty strings, false flags and empty title map. The map and
     * array are stored by reference, so later changes the caller makes show through this message.
     */
    public Message(Integer id, String chatRoomId, ChatMessageModel content,
                   String userType, String messageKey, String viewStatus,
                   EncryptModel encryptModel, EncryptModel encryptKeywordModel,
                   String createTime, String msgType, Integer viewHolderType,
                   String receiverId, String senderId, int position,
                   Map<String, Object> titleMap, String[] titleArray,
                   boolean isGroup, String groupId, String nickName,
                   String oppositeId, Uri imageUri, boolean isNeedScrollToBottom,
                   boolean isAudioPlaying, String audioPlayingTimer,
                   Boolean isRead, ChatMessageModel keyWordContent,
                   Integer unreadCount, String roomMessageLocalKey, String messageStatue) {
        this.id = id;
        this.chatRoomId = chatRoomId;
        this.content = content;
        this.userType = userType;
        this.messageKey = messageKey;
        this.viewStatus = viewStatus;
        this.encryptModel = encryptModel;
        this.encryptKeywordModel = encryptKeywordModel;
        this.createTime = createTime;
        this.msgType = msgType;
        this.viewHolderType = viewHolderType;
        this.receiverId = receiverId;
        this.senderId = senderId;
        this.position = position;
        this.titleMap = titleMap;
        this.titleArray = titleArray;
        this.isGroup = isGroup;
        this.groupId = groupId;
        this.nickName = nickName;
        this.oppositeId = oppositeId;
        this.imageUri = imageUri;
        this.isNeedScrollToBottom = isNeedScrollToBottom;
        this.isAudioPlaying = isAudioPlaying;
        this.audioPlayingTimer = audioPlayingTimer;
        this.isRead = isRead;
        this.keyWordContent = keyWordContent;
        this.unreadCount = unreadCount;
        this.roomMessageLocalKey = roomMessageLocalKey;
        this.messageStatue = messageStatue;
    }

    public String getAudioPlayingTimer() {
        return audioPlayingTimer;
    }

    public void setAudioPlayingTimer(String audioPlayingTimer) {
        this.audioPlayingTimer = audioPlayingTimer;
    }

    public ChatMessageModel getContent() {
        return content;
    }

    public void setContent(ChatMessageModel content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public EncryptModel getEncryptModel() {
        return encryptModel;
    }

    public void setEncryptModel(EncryptModel encryptModel) {
        this.encryptModel = encryptModel;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOppositeId() {
        return oppositeId;
    }

    public void setOppositeId(String oppositeId) {
        this.oppositeId = oppositeId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    /**
     * Returns the stored array itself, so writing into it changes this message.
     */
    public String[] getTitleArray() {
        return titleArray;
    }

    public void setTitleArray(String[] titleArray) {
        this.titleArray = titleArray;
    }

    /**
     * Returns the live map rather than a copy, so entries a caller adds are kept in this message.
     */
    public Map<String, Object> getTitleMap() {
        return titleMap;
    }

    public void setTitleMap(Map<String, Object> titleMap) {
        this.titleMap = titleMap;
    }

    public Integer getViewHolderType() {
        return viewHolderType;
    }

    public void setViewHolderType(Integer viewHolderType) {
        this.viewHolderType = viewHolderType;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(String viewStatus) {
        this.viewStatus = viewStatus;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public boolean isNeedScrollToBottom() {
        return isNeedScrollToBottom;
    }

    public void setNeedScrollToBottom(boolean needScrollToBottom) {
        isNeedScrollToBottom = needScrollToBottom;
    }

    public boolean isAudioPlaying() {
        return isAudioPlaying;
    }

    public void setAudioPlaying(boolean audioPlaying) {
        isAudioPlaying = audioPlaying;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public EncryptModel getEncryptKeywordModel() {
        return encryptKeywordModel;
    }

    public void setEncryptKeywordModel(EncryptModel encryptKeywordModel) {
        this.encryptKeywordModel = encryptKeywordModel;
    }

    /**
     * Can return null after setIsRead(null) or after the full constructor gets null, even though
     * the field starts as false.
     */
    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public ChatMessageModel getKeyWordContent() {
        return keyWordContent;
    }

    public void setKeyWordContent(ChatMessageModel keyWordContent) {
        this.keyWordContent = keyWordContent;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getRoomMessageLocalKey() {
        return roomMessageLocalKey;
    }

    public void setRoomMessageLocalKey(String roomMessageLocalKey) {
        this.roomMessageLocalKey = roomMessageLocalKey;
    }

    public String getMessageStatue() {
        return messageStatue;
    }

    public void setMessageStatue(String messageStatue) {
        this.messageStatue = messageStatue;
    }
}
