/*
 * Holds the data for one notification or chat event as a mutable bean. Eight fields are bound to
 * JSON keys through Gson annotations, and the rest carry display and routing state, including
 * Android resource ids for a button and icons, an Intent and an EncryptModel. Outside the class,
 * each field is read and written only through its getter and setter. equals, hashCode and toString
 * each read every field through those getters in the same declared order. Because every field,
 * including the mutable array and map, takes part in equality and hashing, any setter call can
 * change an instance's hash.
 */
package com.selvedex.wacare.Family.Model;

import android.content.Intent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.R;
import com.selvedex.wacare.Security.EncryptModel;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;

/**
 * Java serialization writes every non-transient field of this class, so the type of any field
 * added here must be serializable as well.
 */
public class NotificationModel implements Serializable {
    @SerializedName("content")
    @Expose
    private ChatMessageModel content = new ChatMessageModel();
    /**
     * This JSON key starts with a capital V, unlike every other key here. Renaming the field is
     * harmless, but changing the annotation's key would stop it matching incoming data.
     */
    @SerializedName("ViewStatus")
    @Expose
    private String viewStatus;
    @SerializedName("createTime")
    @Expose
    private String createTime;
    @SerializedName("msgType")
    @Expose
    private String msgType;
    @SerializedName("receiverId")
    @Expose
    private String receiverId;
    @SerializedName("receiverPic")
    @Expose
    private String receiverPic;
    @SerializedName("receiverNickName")
    @Expose
    private String receiverNickName;
    @SerializedName("senderId")
    @Expose
    private String senderId;
    /**
     * Starts as true for both constructors and for objects Gson creates through the no-arg
     * constructor. As a primitive it can never be null, so equals and hashCode always see a value.
     */
    private boolean isFromOther = true;
    private String userPicUri;
    private String groupId;
    private String groupName;
    private String lightId;
    private String lightName;
    private String affectId;
    private String albumId;
    private String photoId;
    private String senderPicUri;
    private String senderNickName;
    private String oppositeId;       //另一方的 user id
    private String broadcastUrl;     //廣播用的 url
    private String notifyTitle;
    private String notifyContent;
    /**
     * These four ints hold Android resource ids from R, not text or images. Their defaults apply
     * to every new instance until a setter replaces them, and equals and hashCode treat them as
     * plain numbers.
     */
    private int intentButtonContentResource = R.string.familyChatRoom_textView_notificationCheck;
    private int intentButtonBackgroundResource = R.drawable.bg_orange_rounded;
    private int eventIconResource = R.drawable.notify_note;
    private int intentButtonIconResource = R.drawable.sys_message_next;
    private String direct;
    /**
     * titleArray and titleMap are stored by reference. If a caller keeps the array or map passed
     * to a setter and changes it later, this object's equals, hashCode and toString results change
     * too.
     */
    private String[] titleArray;
    private Map<String,Object> titleMap;
    private boolean isAppInBackground;
    /**
     * isNotify and isGroup are boxed, so each has three states: null when never set, TRUE and
     * FALSE. Unboxing one into a boolean while it is null throws NullPointerException.
     */
    private Boolean isNotify;
    private Boolean isGroup;
    private String nickName;
    /**
     * notifyIntent and chatContentEncrypt start as null and stay null until their setters run.
     * equals treats two nulls as equal, and hashCode counts a null as 43.
     */
    private Intent notifyIntent = null;
    private EncryptModel chatContentEncrypt = null;

    /**
     * Leaves every field at its declared initial value, so content is an empty ChatMessageModel
     * and isFromOther is true.
     */
    public NotificationModel(){}
    /**
     * Replaces the default content with the given one, which may be null, while all other fields
     * keep their initial values. The super() call only runs Object's constructor, which Java would
     * do anyway.
     */
    public NotificationModel(ChatMessageModel content){
        super();
        this.content = content;
    }

    /**
     * Keeps equals symmetric when subclasses exist. A subclass that adds fields can override this
     * to reject plain NotificationModel instances, and because equals asks the other object rather
     * than this one, both directions give the same answer.
     */
    protected boolean canEqual(Object other) {
        return other instanceof NotificationModel;
    }

    /**
     * Compares fields one by one in declaration order and returns false at the first difference.
     * Each object field matches only when both sides are null or this side's equals accepts the
     * other, so a null on one side alone is a mismatch. Fields are read through getters, so a
     * subclass that overrides a getter changes what is compared.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof NotificationModel)) return false;
        NotificationModel other = (NotificationModel) o;
        // Example: a subclass whose canEqual rejects plain NotificationModel passes the instanceof
        // check above but is turned away here, so a.equals(b) and b.equals(a) both return false.
        if (!other.canEqual((Object) this)) return false;
        Object this$content = this.getContent();
        Object other$content = other.getContent();
        // Example: content null here and non-null there makes the left branch test other$content
        // != null, which is true, so the method returns false.
        if (this$content == null ? other$content != null : !this$content.equals(other$content)) return false;
        Object this$viewStatus = this.getViewStatus();
        Object other$viewStatus = other.getViewStatus();
        if (this$viewStatus == null ? other$viewStatus != null : !this$viewStatus.equals(other$viewStatus)) return false;
        Object this$createTime = this.getCreateTime();
        Object other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime)) return false;
        Object this$msgType = this.getMsgType();
        Object other$msgType = other.getMsgType();
        if (this$msgType == null ? other$msgType != null : !this$msgType.equals(other$msgType)) return false;
        Object this$receiverId = this.getReceiverId();
        Object other$receiverId = other.getReceiverId();
        if (this$receiverId == null ? other$receiverId != null : !this$receiverId.equals(other$receiverId)) return false;
        Object this$receiverPic = this.getReceiverPic();
        Object other$receiverPic = other.getReceiverPic();
        if (this$receiverPic == null ? other$receiverPic != null : !this$receiverPic.equals(other$receiverPic))
            return false;
        Object this$receiverNickName = this.getReceiverNickName();
        Object other$receiverNickName = other.getReceiverNickName();
        if (this$receiverNickName == null ? other$receiverNickName != null : !this$receiverNickName.equals(other$receiverNickName))
            return false;
        Object this$senderId = this.getSenderId();
        Object other$senderId = other.getSenderId();
        if (this$senderId == null ? other$senderId != null : !this$senderId.equals(other$senderId)) return false;
        // Primitive booleans and ints cannot be null, so they are compared directly with !=
        // instead of through the null-safe pattern.
        if (this.isFromOther() != other.isFromOther()) return false;
        Object this$userPicUri = this.getUserPicUri();
        Object other$userPicUri = other.getUserPicUri();
        if (this$userPicUri == null ? other$userPicUri != null : !this$userPicUri.equals(other$userPicUri))
            return false;
        Object this$groupId = this.getGroupId();
        Object other$groupId = other.getGroupId();
        if (this$groupId == null ? other$groupId != null : !this$groupId.equals(other$groupId)) return false;
        Object this$groupName = this.getGroupName();
        Object other$groupName = other.getGroupName();
        if (this$groupName == null ? other$groupName != null : !this$groupName.equals(other$groupName)) return false;
        Object this$lightId = this.getLightId();
        Object other$lightId = other.getLightId();
        if (this$lightId == null ? other$lightId != null : !this$lightId.equals(other$lightId)) return false;
        Object this$lightName = this.getLightName();
        Object other$lightName = other.getLightName();
        if (this$lightName == null ? other$lightName != null : !this$lightName.equals(other$lightName)) return false;
        Object this$affectId = this.getAffectId();
        Object other$affectId = other.getAffectId();
        if (this$affectId == null ? other$affectId != null : !this$affectId.equals(other$affectId)) return false;
        Object this$albumId = this.getAlbumId();
        Object other$albumId = other.getAlbumId();
        if (this$albumId == null ? other$albumId != null : !this$albumId.equals(other$albumId)) return false;
        Object this$photoId = this.getPhotoId();
        Object other$photoId = other.getPhotoId();
        if (this$photoId == null ? other$photoId != null : !this$photoId.equals(other$photoId)) return false;
        Object this$senderPicUri = this.getSenderPicUri();
        Object other$senderPicUri = other.getSenderPicUri();
        if (this$senderPicUri == null ? other$senderPicUri != null : !this$senderPicUri.equals(other$senderPicUri))
            return false;
        Object this$senderNickName = this.getSenderNickName();
        Object other$senderNickName = other.getSenderNickName();
        if (this$senderNickName == null ? other$senderNickName != null : !this$senderNickName.equals(other$senderNickName))
            return false;
        Object this$oppositeId = this.getOppositeId();
        Object other$oppositeId = other.getOppositeId();
        if (this$oppositeId == null ? other$oppositeId != null : !this$oppositeId.equals(other$oppositeId))
            return false;
        Object this$broadcastUrl = this.getBroadcastUrl();
        Object other$broadcastUrl = other.getBroadcastUrl();
        if (this$broadcastUrl == null ? other$broadcastUrl != null : !this$broadcastUrl.equals(other$broadcastUrl))
            return false;
        Object this$notifyTitle = this.getNotifyTitle();
        Object other$notifyTitle = other.getNotifyTitle();
        if (this$notifyTitle == null ? other$notifyTitle != null : !this$notifyTitle.equals(other$notifyTitle))
            return false;
        Object this$notifyContent = this.getNotifyContent();
        Object other$notifyContent = other.getNotifyContent();
        if (this$notifyContent == null ? other$notifyContent != null : !this$notifyContent.equals(other$notifyContent))
            return false;
        // A model whose button text was changed with setIntentButtonContentResource is unequal to
        // one left at the default, even if every other field matches.
        if (this.getIntentButtonContentResource() != other.getIntentButtonContentResource()) return false;
        if (this.getIntentButtonBackgroundResource() != other.getIntentButtonBackgroundResource()) return false;
        if (this.getEventIconResource() != other.getEventIconResource()) return false;
        if (this.getIntentButtonIconResource() != other.getIntentButtonIconResource()) return false;
        Object this$direct = this.getDirect();
        Object other$direct = other.getDirect();
        if (this$direct == null ? other$direct != null : !this$direct.equals(other$direct)) return false;
        // Arrays.deepEquals compares titleArray element by element. Two distinct arrays holding
        // equal strings in the same order count as equal, and two nulls count as equal, but a null
        // against an empty array does not.
        if (!Arrays.deepEquals(this.getTitleArray(), other.getTitleArray())) return false;
        Object this$titleMap = this.getTitleMap();
        Object other$titleMap = other.getTitleMap();
        // Map.equals compares the sets of entries, so two maps holding the same key-value pairs
        // are equal whatever their insertion order or implementation class.
        if (this$titleMap == null ? other$titleMap != null : !this$titleMap.equals(other$titleMap)) return false;
        if (this.isAppInBackground() != other.isAppInBackground()) return false;
        Object this$isNotify = this.getIsNotify();
        Object other$isNotify = other.getIsNotify();
        if (this$isNotify == null ? other$isNotify != null : !this$isNotify.equals(other$isNotify)) return false;
        Object this$isGroup = this.getIsGroup();
        Object other$isGroup = other.getIsGroup();
        if (this$isGroup == null ? other$isGroup != null : !this$isGroup.equals(other$isGroup)) return false;
        Object this$nickName = this.getNickName();
        Object other$nickName = other.getNickName();
        if (this$nickName == null ? other$nickName != null : !this$nickName.equals(other$nickName)) return false;
        Object this$notifyIntent = this.getNotifyIntent();
        Object other$notifyIntent = other.getNotifyIntent();
        if (this$notifyIntent == null ? other$notifyIntent != null : !this$notifyIntent.equals(other$notifyIntent))
            return false;
        Object this$chatContentEncrypt = this.getChatContentEncrypt();
        Object other$chatContentEncrypt = other.getChatContentEncrypt();
        if (this$chatContentEncrypt == null ? other$chatContentEncrypt != null : !this$chatContentEncrypt.equals(other$chatContentEncrypt))
            return false;
        // Reached only when every check above has passed.
        return true;
    }

    /**
     * Mixes every field into the hash in the same order as equals, so equal models always give
     * equal hashes. The result starts at 1, and each step multiplies by 59 and adds the field's
     * hash: 43 for a null object, 79 or 97 for a true or false boolean, and the raw number for the
     * resource ints. Int overflow wraps around, so the result can be negative.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $content = this.getContent();
        // Example: with content and viewStatus both null, the result after content is 1*59+43 =
        // 102, and after viewStatus it is 102*59+43 = 6061. Every later field continues from
        // there.
        result = result * PRIME + ($content == null ? 43 : $content.hashCode());
        Object $viewStatus = this.getViewStatus();
        result = result * PRIME + ($viewStatus == null ? 43 : $viewStatus.hashCode());
        Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        Object $msgType = this.getMsgType();
        result = result * PRIME + ($msgType == null ? 43 : $msgType.hashCode());
        Object $receiverId = this.getReceiverId();
        result = result * PRIME + ($receiverId == null ? 43 : $receiverId.hashCode());
        Object $receiverPic = this.getReceiverPic();
        result = result * PRIME + ($receiverPic == null ? 43 : $receiverPic.hashCode());
        Object $receiverNickName = this.getReceiverNickName();
        result = result * PRIME + ($receiverNickName == null ? 43 : $receiverNickName.hashCode());
        Object $senderId = this.getSenderId();
        result = result * PRIME + ($senderId == null ? 43 : $senderId.hashCode());
        // With the default isFromOther of true this step adds 79, and setting it to false adds 97
        // instead, so the final hash differs.
        result = result * PRIME + (this.isFromOther() ? 79 : 97);
        Object $userPicUri = this.getUserPicUri();
        result = result * PRIME + ($userPicUri == null ? 43 : $userPicUri.hashCode());
        Object $groupId = this.getGroupId();
        result = result * PRIME + ($groupId == null ? 43 : $groupId.hashCode());
        Object $groupName = this.getGroupName();
        result = result * PRIME + ($groupName == null ? 43 : $groupName.hashCode());
        Object $lightId = this.getLightId();
        result = result * PRIME + ($lightId == null ? 43 : $lightId.hashCode());
        Object $lightName = this.getLightName();
        result = result * PRIME + ($lightName == null ? 43 : $lightName.hashCode());
        Object $affectId = this.getAffectId();
        result = result * PRIME + ($affectId == null ? 43 : $affectId.hashCode());
        Object $albumId = this.getAlbumId();
        result = result * PRIME + ($albumId == null ? 43 : $albumId.hashCode());
        Object $photoId = this.getPhotoId();
        result = result * PRIME + ($photoId == null ? 43 : $photoId.hashCode());
        Object $senderPicUri = this.getSenderPicUri();
        result = result * PRIME + ($senderPicUri == null ? 43 : $senderPicUri.hashCode());
        Object $senderNickName = this.getSenderNickName();
        result = result * PRIME + ($senderNickName == null ? 43 : $senderNickName.hashCode());
        Object $oppositeId = this.getOppositeId();
        result = result * PRIME + ($oppositeId == null ? 43 : $oppositeId.hashCode());
        Object $broadcastUrl = this.getBroadcastUrl();
        result = result * PRIME + ($broadcastUrl == null ? 43 : $broadcastUrl.hashCode());
        Object $notifyTitle = this.getNotifyTitle();
        result = result * PRIME + ($notifyTitle == null ? 43 : $notifyTitle.hashCode());
        Object $notifyContent = this.getNotifyContent();
        result = result * PRIME + ($notifyContent == null ? 43 : $notifyContent.hashCode());
        result = result * PRIME + this.getIntentButtonContentResource();
        result = result * PRIME + this.getIntentButtonBackgroundResource();
        result = result * PRIME + this.getEventIconResource();
        result = result * PRIME + this.getIntentButtonIconResource();
        Object $direct = this.getDirect();
        result = result * PRIME + ($direct == null ? 43 : $direct.hashCode());
        // Arrays.deepHashCode returns 0 for a null array, not the 43 used for other null fields.
        // It hashes element contents, matching the deepEquals check in equals.
        result = result * PRIME + Arrays.deepHashCode(this.getTitleArray());
        Object $titleMap = this.getTitleMap();
        result = result * PRIME + ($titleMap == null ? 43 : $titleMap.hashCode());
        result = result * PRIME + (this.isAppInBackground() ? 79 : 97);
        Object $isNotify = this.getIsNotify();
        result = result * PRIME + ($isNotify == null ? 43 : $isNotify.hashCode());
        Object $isGroup = this.getIsGroup();
        result = result * PRIME + ($isGroup == null ? 43 : $isGroup.hashCode());
        Object $nickName = this.getNickName();
        result = result * PRIME + ($nickName == null ? 43 : $nickName.hashCode());
        Object $notifyIntent = this.getNotifyIntent();
        result = result * PRIME + ($notifyIntent == null ? 43 : $notifyIntent.hashCode());
        Object $chatContentEncrypt = this.getChatContentEncrypt();
        result = result * PRIME + ($chatContentEncrypt == null ? 43 : $chatContentEncrypt.hashCode());
        // Any setter call after the model is stored in a HashSet or used as a HashMap key changes
        // this value, and lookups for that entry can then fail. Remove the entry, change the
        // model, then add it again.
        return result;
    }

    @Override
    public String toString() {
        // Builds one line naming every field in equals order. titleArray goes through
        // Arrays.deepToString, giving for example "[a, b]" or "null", while other objects print
        // their own toString or "null". The output includes ids, nicknames and message content, so
        // anything that logs it records all of them.
        return "NotificationModel(content=" + this.getContent() + ", viewStatus=" + this.getViewStatus() + ", createTime=" + this.getCreateTime() + ", msgType=" + this.getMsgType() + ", receiverId=" + this.getReceiverId() + ", receiverPic=" + this.getReceiverPic() + ", receiverNickName=" + this.getReceiverNickName() + ", senderId=" + this.getSenderId() + ", isFromOther=" + this.isFromOther() + ", userPicUri=" + this.getUserPicUri() + ", groupId=" + this.getGroupId() + ", groupName=" + this.getGroupName() + ", lightId=" + this.getLightId() + ", lightName=" + this.getLightName() + ", affectId=" + this.getAffectId() + ", albumId=" + this.getAlbumId() + ", photoId=" + this.getPhotoId() + ", senderPicUri=" + this.getSenderPicUri() + ", senderNickName=" + this.getSenderNickName() + ", oppositeId=" + this.getOppositeId() + ", broadcastUrl=" + this.getBroadcastUrl() + ", notifyTitle=" + this.getNotifyTitle() + ", notifyContent=" + this.getNotifyContent() + ", intentButtonContentResource=" + this.getIntentButtonContentResource() + ", intentButtonBackgroundResource=" + this.getIntentButtonBackgroundResource() + ", eventIconResource=" + this.getEventIconResource() + ", intentButtonIconResource=" + this.getIntentButtonIconResource() + ", direct=" + this.getDirect() + ", titleArray=" + Arrays.deepToString(this.getTitleArray()) + ", titleMap=" + this.getTitleMap() + ", isAppInBackground=" + this.isAppInBackground() + ", isNotify=" + this.getIsNotify() + ", isGroup=" + this.getIsGroup() + ", nickName=" + this.getNickName() + ", notifyIntent=" + this.getNotifyIntent() + ", chatContentEncrypt=" + this.getChatContentEncrypt() + ")";
    }

    /**
     * Returns the stored instance itself, so changes a caller makes to the ChatMessageModel show
     * up in this model and in its equals and hashCode.
     */
    public ChatMessageModel getContent() {
        return this.content;
    }

    public String getViewStatus() {
        return this.viewStatus;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getMsgType() {
        return this.msgType;
    }

    public String getReceiverId() {
        return this.receiverId;
    }

    public String getReceiverPic() {
        return this.receiverPic;
    }

    public String getReceiverNickName() {
        return this.receiverNickName;
    }

    public String getSenderId() {
        return this.senderId;
    }

    public boolean isFromOther() {
        return this.isFromOther;
    }

    public String getUserPicUri() {
        return this.userPicUri;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getLightId() {
        return this.lightId;
    }

    public String getLightName() {
        return this.lightName;
    }

    public String getAffectId() {
        return this.affectId;
    }

    public String getAlbumId() {
        return this.albumId;
    }

    public String getPhotoId() {
        return this.photoId;
    }

    public String getSenderPicUri() {
        return this.senderPicUri;
    }

    public String getSenderNickName() {
        return this.senderNickName;
    }

    public String getOppositeId() {
        return this.oppositeId;
    }

    public String getBroadcastUrl() {
        return this.broadcastUrl;
    }

    public String getNotifyTitle() {
        return this.notifyTitle;
    }

    public String getNotifyContent() {
        return this.notifyContent;
    }

    public int getIntentButtonContentResource() {
        return this.intentButtonContentResource;
    }

    public int getIntentButtonBackgroundResource() {
        return this.intentButtonBackgroundResource;
    }

    public int getEventIconResource() {
        return this.eventIconResource;
    }

    public int getIntentButtonIconResource() {
        return this.intentButtonIconResource;
    }

    public String getDirect() {
        return this.direct;
    }

    /**
     * Returns the stored array itself, so writing into it changes this model's equality and hash
     * without any setter being called.
     */
    public String[] getTitleArray() {
        return this.titleArray;
    }

    /**
     * Returns the stored map itself; adding or removing entries through it changes this model's
     * equals and hashCode results.
     */
    public Map<String, Object> getTitleMap() {
        return this.titleMap;
    }

    public boolean isAppInBackground() {
        return this.isAppInBackground;
    }

    /**
     * Returns null when the flag was never set. Boolean.TRUE.equals(getIsNotify()) treats null as
     * false without risking an unboxing exception.
     */
    public Boolean getIsNotify() {
        return this.isNotify;
    }

    public Boolean getIsGroup() {
        return this.isGroup;
    }

    public String getNickName() {
        return this.nickName;
    }

    /**
     * Returns null until setNotifyIntent has been called with a value.
     */
    public Intent getNotifyIntent() {
        return this.notifyIntent;
    }

    public EncryptModel getChatContentEncrypt() {
        return this.chatContentEncrypt;
    }

    /**
     * Accepts null, which equals, hashCode and toString all handle. Callers that invoke methods on
     * getContent() then need their own null check.
     */
    public void setContent(ChatMessageModel content) {
        this.content = content;
    }

    public void setViewStatus(String viewStatus) {
        this.viewStatus = viewStatus;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setReceiverPic(String receiverPic) {
        this.receiverPic = receiverPic;
    }

    public void setReceiverNickName(String receiverNickName) {
        this.receiverNickName = receiverNickName;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    /**
     * The setter name drops the "is" prefix, while the getter keeps it as isFromOther(). Gson
     * binds fields directly, so these method names do not affect the JSON mapping.
     */
    public void setFromOther(boolean isFromOther) {
        this.isFromOther = isFromOther;
    }

    public void setUserPicUri(String userPicUri) {
        this.userPicUri = userPicUri;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setLightId(String lightId) {
        this.lightId = lightId;
    }

    public void setLightName(String lightName) {
        this.lightName = lightName;
    }

    public void setAffectId(String affectId) {
        this.affectId = affectId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public void setSenderPicUri(String senderPicUri) {
        this.senderPicUri = senderPicUri;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
    }

    public void setOppositeId(String oppositeId) {
        this.oppositeId = oppositeId;
    }

    public void setBroadcastUrl(String broadcastUrl) {
        this.broadcastUrl = broadcastUrl;
    }

    public void setNotifyTitle(String notifyTitle) {
        this.notifyTitle = notifyTitle;
    }

    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }

    public void setIntentButtonContentResource(int intentButtonContentResource) {
        this.intentButtonContentResource = intentButtonContentResource;
    }

    public void setIntentButtonBackgroundResource(int intentButtonBackgroundResource) {
        this.intentButtonBackgroundResource = intentButtonBackgroundResource;
    }

    public void setEventIconResource(int eventIconResource) {
        this.eventIconResource = eventIconResource;
    }

    public void setIntentButtonIconResource(int intentButtonIconResource) {
        this.intentButtonIconResource = intentButtonIconResource;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    /**
     * Stores the caller's array rather than a copy, so later writes to that array reach this
     * model.
     */
    public void setTitleArray(String[] titleArray) {
        this.titleArray = titleArray;
    }

    public void setTitleMap(Map<String, Object> titleMap) {
        this.titleMap = titleMap;
    }

    /**
     * As a primitive, this flag is false on every new instance until it is set here.
     */
    public void setAppInBackground(boolean isAppInBackground) {
        this.isAppInBackground = isAppInBackground;
    }

    /**
     * Passing null returns the flag to its unset state, which equals treats as different from
     * FALSE.
     */
    public void setIsNotify(Boolean isNotify) {
        this.isNotify = isNotify;
    }

    public void setIsGroup(Boolean isGroup) {
        this.isGroup = isGroup;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Replaces any earlier Intent. Passing null restores the initial state, which hashCode counts
     * as 43.
     */
    public void setNotifyIntent(Intent notifyIntent) {
        this.notifyIntent = notifyIntent;
    }

    public void setChatContentEncrypt(EncryptModel chatContentEncrypt) {
        this.chatContentEncrypt = chatContentEncrypt;
    }
}
