/*
 * Holds one chat message as a mutable set of nullable fields, each tagged with @Expose and
 * @SerializedName so Gson maps it to the JSON key given there, and the class implements
 * Serializable. Callers fill it through the ten-argument constructor or the setters, and anything
 * left unset stays null. Loose notification arguments pass through the static _argsConverter,
 * which turns a string, JSON array, list, string array or HashMap into one String-keyed map kept
 * as additionalBodyArgs. equals, hashCode and toString all read the same thirty fields through
 * their getters, so they agree with each other, while the seven other fields take no part in them.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.Security.EncryptModel;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * All fields are reference types that start as null, so an unset number such as
 * finishedPercentage, eventCode, callTime, audioDuration or viewType stays distinct from zero;
 * unboxing one of those getters into a primitive throws NullPointerException when the value was
 * never set.
 */
public class ChatMessageModel implements Serializable {

    @Expose
    @SerializedName("groupName")
    private String groupName = null;

    @Expose
    @SerializedName("groupId")
    private String groupId = null;

    @Expose
    @SerializedName("albumId")
    private String albumId = null;

    @Expose
    @SerializedName("recommendedId")
    private String recommendedId = null;

    @Expose
    @SerializedName("taskId")
    private String taskId = null;

    @Expose @SerializedName("roomId")
    private String roomId = null;

    @Expose
    @SerializedName("callerId")
    private String callerId = null;

    @Expose @SerializedName("calleeId")
    private String calleeId = null;

    @Expose
    @SerializedName("localMessageKey")
    private String localMessageKey = null;

    /**
     * Kept apart from localMessageKey: the constructor and setRoomMessageLocalKey write only this
     * field, and equals and hashCode check the two keys separately.
     */
    @Expose
    @SerializedName("RoomMessageLocalKey")
    private String RoomMessageLocalKey = null;

    @Expose
    @SerializedName("expertTitleType")
    private String expertTitleType = null;

    @Expose
    @SerializedName("finishedPercentage")
    private Integer finishedPercentage = null;

    @Expose
    @SerializedName("eventCode")
    private Integer eventCode = null;

    @Expose
    @SerializedName("lightId")
    private String lightId = null;

    @Expose
    @SerializedName("module")
    private String module = null;

    @Expose
    @SerializedName("otherUser")
    private String otherUser = null;

    @Expose
    @SerializedName("receiverId")
    private String receiverId = null;

    /**
     * This and the two EncryptModel fields are compared and hashed with their own classes' equals
     * and hashCode, so whether two messages match on them depends on those classes.
     */
    @Expose
    @SerializedName("HealthArticleModel")
    private HealthArticleModel healthArticleModel = null;

    @Expose
    @SerializedName("encryptModel")
    private EncryptModel encryptModel = null;

    @Expose
    @SerializedName("encryptKeywordModel")
    private EncryptModel encryptKeywordModel = null;


    /**
     * Leaves every field null, for Gson or any other caller that builds the object first and fills
     * it afterwards.
     */
    public ChatMessageModel() {
    }

    /**
     * Sets ten fields and leaves every other field null; the roomMessageLocalKey argument goes to
     * RoomMessageLocalKey, never to localMessageKey.
     */
    public ChatMessageModel(String senderId, String text, String name, String photoUrl,
                            String imageUrl, Double audioDuration, String sendDateTime, Integer viewType, String roomMessageLocalKey, String messageStatue) {
        this.senderId = senderId;
        this.text = text;
        this.name = name;
        this.photoUrl = photoUrl;
        this.imageUrl = imageUrl;
        this.audioDuration = audioDuration;
        this.sendDateTime = sendDateTime;
        this.viewType = viewType;
        this.RoomMessageLocalKey = roomMessageLocalKey;
        this.messageStatue = messageStatue;
    }

    /**
     * Within this class only setAdditionalBodyArgs writes this field, always through
     * _argsConverter; Gson's reflective binding instead writes it straight from the JSON map.
     */
    @Expose
    @SerializedName("additionalBodyArgs")
    private HashMap<String, Object> additionalBodyArgs = null;
    /**
     * Turns one loosely typed notification argument into a String-keyed map. The type checks run
     * in order and the first match wins; null or any unmatched type yields an empty map, never
     * null.
     */
    public static HashMap<String, Object> _argsConverter(Object parameter) {
        HashMap<String, Object> data = new HashMap<>();

        // A single string goes under the key notification, not notificationParam0: "hello" gives
        // {notification=hello}.
        if (parameter instanceof String ) {
            data.put("notification", (String)parameter);
        } else if ( parameter instanceof JSONArray ) {
            JSONArray array = (JSONArray)parameter;
            for (int i=0; i < array.length(); i++) {
                try {
                    // Each element is written under its own index key, as for lists and arrays:
                    // ["a","b"] gives {notificationParam0=a, notificationParam1=b}. An empty array
                    // gives an empty map.
                    data.put("notificationParam" + Integer.toString(i), array.getString(i));
                } catch (JSONException e) {
                    // A JSONException for one element is printed and that index is skipped, while
                    // later elements keep their own indexes, so the keys can have a gap.
                    e.printStackTrace();
                }
            }
        } else if ( parameter instanceof HashMap ) {
            // The caller's map becomes the result as is, not a copy, so later changes the caller
            // makes to it also change the stored additionalBodyArgs and this message's equals and
            // hashCode.
            data = (HashMap<String, Object>)parameter;
        } else if (parameter instanceof List) {
            List<Object> argsData = (List<Object>)parameter;
            int i = 0;
            for (Object item:argsData) {
                // Non-String items are dropped but i still advances below, so positions keep their
                // indexes: ["a", 5, "b"] gives {notificationParam0=a, notificationParam2=b}.
                if (item instanceof String) {
                    data.put("notificationParam" + Integer.toString(i), item);
                }
                i++;
            }
        } else if (parameter instanceof Array) {
            int i = 0;
            String[] stringList = (String[])parameter;
            for (String item:stringList) {
                data.put("notificationParam" + Integer.toString(i), item);
                i++;
            }
        } else if (parameter instanceof String[]) {
            // Each element is stored under its index, so {"x","y"} gives notificationParam0=x and
            // notificationParam1=y; a null element is stored as a null value, and an empty array
            // gives an empty map.
            String[] stringList = (String[])parameter;
            for (int i=0; i<stringList.length; i++) {
                data.put("notificationParam" + Integer.toString(i), stringList[i]);
            }
        }
        return data;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public Double getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(Double audioDuration) {
        this.audioDuration = audioDuration;
    }

    public String getSendDateTime() {
        return sendDateTime;
    }

    public void setSendDateTime(String sendDateTime) {
        this.sendDateTime = sendDateTime;
    }

    public Integer getViewType() {
        return viewType;
    }

    public void setViewType(Integer viewType) {
        this.viewType = viewType;
    }

    /**
     * These initialisers sit after the methods, but Java runs every field initialiser before any
     * constructor body, so the ten-argument constructor's assignments to senderId and the others
     * are never reset to null.
     */
    @Expose
    @SerializedName("senderId")
    private String senderId = null;
    @Expose
    @SerializedName("text")
    private String text = null;

    @Expose
    @SerializedName("name")
    private String name = null;

    @Expose
    @SerializedName("photoUrl")
    private String photoUrl = null;

    @Expose
    @SerializedName("imageUrl")
    private String imageUrl = null;

    @Expose
    @SerializedName("audioDuration")
    private Double audioDuration = null;

    @Expose
    @SerializedName("sendDateTime")
    private String sendDateTime = null;

    @Expose
    @SerializedName("viewType")
    private Integer viewType = null;

    @Expose
    @SerializedName("messageStatue")
    private String messageStatue = null;

    /**
     * categoryId and the six fields after it are mapped to JSON like the rest, but equals,
     * hashCode and toString never read them.
     */
    @Expose
    @SerializedName("categoryId")
    private String categoryId = null;

    @Expose
    @SerializedName("senderPhotoUrl")
    private String senderPhotoUrl = null;

    @Expose
    @SerializedName("callTime")
    private Long callTime = null;

    @Expose
    @SerializedName("videoName")
    private String videoName = null;

    @Expose
    @SerializedName("videoId")
    private String videoId = null;

    @Expose
    @SerializedName("videoSource")
    private String videoSource = null;

    @Expose
    @SerializedName("messageId")
    private String messageId = null;

    /**
     * Returns the stored map itself, or null if it was never set; changing that map changes this
     * message's equals, hashCode and toString.
     */
    public HashMap<String, Object> getAdditionalBodyArgs() { return this.additionalBodyArgs; }
    /**
     * Takes Object so any shape _argsConverter accepts can be passed; passing null stores an empty
     * map rather than null, and such a message then differs in equals from a fresh one whose field
     * is still null.
     */
    public void setAdditionalBodyArgs(Object parameter) {
        this.additionalBodyArgs = ChatMessageModel._argsConverter(parameter);
    }


    /**
     * Prints the same thirty fields that equals compares, in the same order and each through its
     * getter; nulls print as null and additionalBodyArgs prints in map form, such as
     * {notificationParam0=a}.
     */
    @Override
    public String toString() {
        return "ChatMessageModel(senderId=" + this.getSenderId() + ", text=" + this.getText() + ", name=" + this.getName() + ", photoUrl=" + this.getPhotoUrl() + ", imageUrl=" + this.getImageUrl() + ", audioDuration=" + this.getAudioDuration() + ", sendDateTime=" + this.getSendDateTime() + ", viewType=" + this.getViewType() + ", groupName=" + this.getGroupName() + ", groupId=" + this.getGroupId() + ", albumId=" + this.getAlbumId() + ", recommendedId=" + this.getRecommendedId() + ", taskId=" + this.getTaskId() + ", roomId=" + this.getRoomId() + ", callerId=" + this.getCallerId() + ", calleeId=" + this.getCalleeId() + ", localMessageKey=" + this.getLocalMessageKey() + ", RoomMessageLocalKey=" + this.getRoomMessageLocalKey() + ", expertTitleType=" + this.getExpertTitleType() + ", finishedPercentage=" + this.getFinishedPercentage() + ", eventCode=" + this.getEventCode() + ", lightId=" + this.getLightId() + ", module=" + this.getModule() + ", otherUser=" + this.getOtherUser() + ", receiverId=" + this.getReceiverId() + ", healthArticleModel=" + this.getHealthArticleModel() + ", encryptModel=" + this.getEncryptModel() + ", encryptKeywordModel=" + this.getEncryptKeywordModel() +  ", additionalBodyArgs=" + this.getAdditionalBodyArgs() + ", messageStatue=" + this.getMessageStatue()  + ")";
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getRecommendedId() {
        return this.recommendedId;
    }

    public String getTaskId() {
        return this.taskId;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public String getCallerId() {
        return this.callerId;
    }

    public String getCalleeId() {
        return this.calleeId;
    }

    public String getLocalMessageKey() {
        return this.localMessageKey;
    }

    public String getRoomMessageLocalKey() {
        return this.RoomMessageLocalKey;
    }

    public String getExpertTitleType() {
        return this.expertTitleType;
    }

    public Integer getFinishedPercentage() {
        return this.finishedPercentage;
    }

    public Integer getEventCode() {
        return this.eventCode;
    }

    public String getLightId() {
        return this.lightId;
    }

    public String getModule() {
        return this.module;
    }

    public String getOtherUser() {
        return this.otherUser;
    }

    public String getReceiverId() {
        return this.receiverId;
    }

    public HealthArticleModel getHealthArticleModel() {
        return this.healthArticleModel;
    }

    public EncryptModel getEncryptModel() {
        return this.encryptModel;
    }

    public EncryptModel getEncryptKeywordModel() {
        return this.encryptKeywordModel;
    }

    public String getMessageStatue() {
        return this.messageStatue;
    }

    public String getAlbumId() {
        return this.albumId;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public String getSenderPhotoUrl() {
        return this.senderPhotoUrl;
    }

    public Long getCallTime() {
        return this.callTime;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public String getVideoSource() {
        return this.videoSource;
    }

    public String getMessageId() {
        return this.messageId;
    }

    /**
     * None of the setters validate their argument; passing null puts a field back to its initial
     * unset state.
     */
    public void setGroupName(final String groupName) {
        this.groupName = groupName;
    }

    public void setGroupId(final String groupId) {
        this.groupId = groupId;
    }

    public void setRecommendedId(final String recommendedId) {
        this.recommendedId = recommendedId;
    }

    public void setTaskId(final String taskId) {
        this.taskId = taskId;
    }

    public void setRoomId(final String roomId) {
        this.roomId = roomId;
    }

    public void setCallerId(final String callerId) {
        this.callerId = callerId;
    }

    public void setCalleeId(final String calleeId) {
        this.calleeId = calleeId;
    }

    public void setLocalMessageKey(final String localMessageKey) {
        this.localMessageKey = localMessageKey;
    }

    public void setRoomMessageLocalKey(final String roomMessageLocalKey) {
        this.RoomMessageLocalKey = roomMessageLocalKey;
    }

    public void setExpertTitleType(final String expertTitleType) {
        this.expertTitleType = expertTitleType;
    }

    public void setFinishedPercentage(final Integer finishedPercentage) {
        this.finishedPercentage = finishedPercentage;
    }

    public void setEventCode(final Integer eventCode) {
        this.eventCode = eventCode;
    }

    public void setLightId(final String lightId) {
        this.lightId = lightId;
    }

    public void setModule(final String module) {
        this.module = module;
    }

    public void setOtherUser(final String otherUser) {
        this.otherUser = otherUser;
    }

    public void setReceiverId(final String receiverId) {
        this.receiverId = receiverId;
    }

    public void setHealthArticleModel(final HealthArticleModel healthArticleModel) {
        this.healthArticleModel = healthArticleModel;
    }

    public void setEncryptModel(final EncryptModel encryptModel) {
        this.encryptModel = encryptModel;
    }

    public void setEncryptKeywordModel(final EncryptModel encryptKeywordModel) {
        this.encryptKeywordModel = encryptKeywordModel;
    }

    public void setMessageStatue(final String messageStatue) {
        this.messageStatue = messageStatue;
    }

    public void setAlbumId(final String albumId) {
        this.albumId = albumId;
    }

    public void setCategoryId(final String categoryId) {
        this.categoryId = categoryId;
    }

    public void setSenderPhotoUrl(final String senderPhotoUrl) {
        this.senderPhotoUrl = senderPhotoUrl;
    }

    public void setCallTime(final Long callTime) {
        this.callTime = callTime;
    }

    public void setVideoId(final String videoId) {
        this.videoId = videoId;
    }

    public void setVideoSource(final String videoSource) {
        this.videoSource = videoSource;
    }

    public void setMessageId(final String messageId) {
        this.messageId = messageId;
    }

    /**
     * Lets a subclass refuse to equal a plain ChatMessageModel: equals also asks the other object,
     * so a subclass that overrides this to require its own type keeps equality symmetric in both
     * directions.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ChatMessageModel;
    }

    /**
     * Two messages are equal when each of the thirty compared fields is null in both or equal by
     * that field's own equals; the first mismatch returns false at once.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // null and objects of other types fail instanceof here, so equals(null) returns false
        // without reading any field.
        if (!(o instanceof ChatMessageModel)) return false;
        final ChatMessageModel other = (ChatMessageModel) o;
        // Called on the other object with this one as argument, so the type check also runs from
        // the other side; for two plain ChatMessageModel instances it always passes.
        if (!other.canEqual((Object) this)) return false;
        final Object this$senderId = this.getSenderId();
        final Object other$senderId = other.getSenderId();
        // Same null-safe test for every field: null matches only null, otherwise the value's own
        // equals decides, so a null senderId and an empty senderId are unequal.
        if (this$senderId == null ? other$senderId != null : !this$senderId.equals(other$senderId)) return false;
        final Object this$text = this.getText();
        final Object other$text = other.getText();
        if (this$text == null ? other$text != null : !this$text.equals(other$text)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$photoUrl = this.getPhotoUrl();
        final Object other$photoUrl = other.getPhotoUrl();
        if (this$photoUrl == null ? other$photoUrl != null : !this$photoUrl.equals(other$photoUrl)) return false;
        final Object this$imageUrl = this.getImageUrl();
        final Object other$imageUrl = other.getImageUrl();
        if (this$imageUrl == null ? other$imageUrl != null : !this$imageUrl.equals(other$imageUrl)) return false;
        // Double.equals compares bit patterns, so an audioDuration of 0.0 and one of -0.0 are
        // unequal, while NaN equals NaN.
        final Object this$audioDuration = this.getAudioDuration();
        final Object other$audioDuration = other.getAudioDuration();
        if (this$audioDuration == null ? other$audioDuration != null : !this$audioDuration.equals(other$audioDuration))
            return false;
        final Object this$sendDateTime = this.getSendDateTime();
        final Object other$sendDateTime = other.getSendDateTime();
        if (this$sendDateTime == null ? other$sendDateTime != null : !this$sendDateTime.equals(other$sendDateTime))
            return false;
        final Object this$viewType = this.getViewType();
        final Object other$viewType = other.getViewType();
        if (this$viewType == null ? other$viewType != null : !this$viewType.equals(other$viewType)) return false;
        final Object this$groupName = this.getGroupName();
        final Object other$groupName = other.getGroupName();
        if (this$groupName == null ? other$groupName != null : !this$groupName.equals(other$groupName)) return false;
        final Object this$groupId = this.getGroupId();
        final Object other$groupId = other.getGroupId();
        if (this$groupId == null ? other$groupId != null : !this$groupId.equals(other$groupId)) return false;
        final Object this$albumId = this.getAlbumId();
        final Object other$albumId = other.getAlbumId();
        if (this$albumId == null ? other$albumId != null : !this$albumId.equals(other$albumId)) return false;
        final Object this$recommendedId = this.getRecommendedId();
        final Object other$recommendedId = other.getRecommendedId();
        if (this$recommendedId == null ? other$recommendedId != null : !this$recommendedId.equals(other$recommendedId))
            return false;
        final Object this$taskId = this.getTaskId();
        final Object other$taskId = other.getTaskId();
        if (this$taskId == null ? other$taskId != null : !this$taskId.equals(other$taskId)) return false;
        final Object this$roomId = this.getRoomId();
        final Object other$roomId = other.getRoomId();
        if (this$roomId == null ? other$roomId != null : !this$roomId.equals(other$roomId)) return false;
        final Object this$callerId = this.getCallerId();
        final Object other$callerId = other.getCallerId();
        if (this$callerId == null ? other$callerId != null : !this$callerId.equals(other$callerId)) return false;
        final Object this$calleeId = this.getCalleeId();
        final Object other$calleeId = other.getCalleeId();
        if (this$calleeId == null ? other$calleeId != null : !this$calleeId.equals(other$calleeId)) return false;
        final Object this$localMessageKey = this.getLocalMessageKey();
        final Object other$localMessageKey = other.getLocalMessageKey();
        if (this$localMessageKey == null ? other$localMessageKey != null : !this$localMessageKey.equals(other$localMessageKey))
            return false;
        final Object this$RoomMessageLocalKey = this.getRoomMessageLocalKey();
        final Object other$RoomMessageLocalKey = other.getRoomMessageLocalKey();
        if (this$RoomMessageLocalKey == null ? other$RoomMessageLocalKey != null : !this$RoomMessageLocalKey.equals(other$RoomMessageLocalKey))
            return false;
        final Object this$expertTitleType = this.getExpertTitleType();
        final Object other$expertTitleType = other.getExpertTitleType();
        if (this$expertTitleType == null ? other$expertTitleType != null : !this$expertTitleType.equals(other$expertTitleType))
            return false;
        final Object this$finishedPercentage = this.getFinishedPercentage();
        final Object other$finishedPercentage = other.getFinishedPercentage();
        if (this$finishedPercentage == null ? other$finishedPercentage != null : !this$finishedPercentage.equals(other$finishedPercentage))
            return false;
        final Object this$eventCode = this.getEventCode();
        final Object other$eventCode = other.getEventCode();
        if (this$eventCode == null ? other$eventCode != null : !this$eventCode.equals(other$eventCode)) return false;
        final Object this$lightId = this.getLightId();
        final Object other$lightId = other.getLightId();
        if (this$lightId == null ? other$lightId != null : !this$lightId.equals(other$lightId)) return false;
        final Object this$module = this.getModule();
        final Object other$module = other.getModule();
        if (this$module == null ? other$module != null : !this$module.equals(other$module)) return false;
        final Object this$otherUser = this.getOtherUser();
        final Object other$otherUser = other.getOtherUser();
        if (this$otherUser == null ? other$otherUser != null : !this$otherUser.equals(other$otherUser)) return false;
        final Object this$receiverId = this.getReceiverId();
        final Object other$receiverId = other.getReceiverId();
        if (this$receiverId == null ? other$receiverId != null : !this$receiverId.equals(other$receiverId))
            return false;
        final Object this$healthArticleModel = this.getHealthArticleModel();
        final Object other$healthArticleModel = other.getHealthArticleModel();
        if (this$healthArticleModel == null ? other$healthArticleModel != null : !this$healthArticleModel.equals(other$healthArticleModel))
            return false;
        final Object this$encryptModel = this.getEncryptModel();
        final Object other$encryptModel = other.getEncryptModel();
        if (this$encryptModel == null ? other$encryptModel != null : !this$encryptModel.equals(other$encryptModel))
            return false;
        final Object this$encryptKeywordModel = this.getEncryptKeywordModel();
        final Object other$encryptKeywordModel = other.getEncryptKeywordModel();
        if (this$encryptKeywordModel == null ? other$encryptKeywordModel != null : !this$encryptKeywordModel.equals(other$encryptKeywordModel))
            return false;
        // Maps are compared by content, so {notificationParam0=a} built from a list equals the
        // same map built from a String[]; a null map still differs from an empty one.
        final Object this$additionalBodyArgs = this.getAdditionalBodyArgs();
        final Object other$additionalBodyArgs = other.getAdditionalBodyArgs();
        if (this$additionalBodyArgs == null ? other$additionalBodyArgs != null : !this$additionalBodyArgs.equals(other$additionalBodyArgs))
            return false;
        final Object this$messageStatue = this.getMessageStatue();
        final Object other$messageStatue = other.getMessageStatue();
        if (this$messageStatue == null ? other$messageStatue != null : !this$messageStatue.equals(other$messageStatue))
            return false;
        return true;
    }

    /**
     * Reads the same thirty fields as equals, so equal messages always hash alike; because setters
     * change those fields, a message kept as a HashMap key or HashSet element must not be changed
     * while stored, or lookups will miss it.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running value by 59 and adds the field's hash, or 43 for null,
        // and int overflow wraps silently. Example: a null senderId makes the first step 1*59+43 =
        // 102, while an empty senderId gives 1*59+0 = 59, since an empty String hashes to 0.
        final int PRIME = 59;
        int result = 1;
        final Object $senderId = this.getSenderId();
        result = result * PRIME + ($senderId == null ? 43 : $senderId.hashCode());
        final Object $text = this.getText();
        result = result * PRIME + ($text == null ? 43 : $text.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $photoUrl = this.getPhotoUrl();
        result = result * PRIME + ($photoUrl == null ? 43 : $photoUrl.hashCode());
        final Object $imageUrl = this.getImageUrl();
        result = result * PRIME + ($imageUrl == null ? 43 : $imageUrl.hashCode());
        final Object $audioDuration = this.getAudioDuration();
        result = result * PRIME + ($audioDuration == null ? 43 : $audioDuration.hashCode());
        final Object $sendDateTime = this.getSendDateTime();
        result = result * PRIME + ($sendDateTime == null ? 43 : $sendDateTime.hashCode());
        final Object $viewType = this.getViewType();
        result = result * PRIME + ($viewType == null ? 43 : $viewType.hashCode());
        final Object $groupName = this.getGroupName();
        result = result * PRIME + ($groupName == null ? 43 : $groupName.hashCode());
        final Object $groupId = this.getGroupId();
        result = result * PRIME + ($groupId == null ? 43 : $groupId.hashCode());
        final Object $albumId = this.getAlbumId();
        result = result * PRIME + ($albumId == null ? 43 : $albumId.hashCode());
        final Object $recommendedId = this.getRecommendedId();
        result = result * PRIME + ($recommendedId == null ? 43 : $recommendedId.hashCode());
        final Object $taskId = this.getTaskId();
        result = result * PRIME + ($taskId == null ? 43 : $taskId.hashCode());
        final Object $roomId = this.getRoomId();
        result = result * PRIME + ($roomId == null ? 43 : $roomId.hashCode());
        final Object $callerId = this.getCallerId();
        result = result * PRIME + ($callerId == null ? 43 : $callerId.hashCode());
        final Object $calleeId = this.getCalleeId();
        result = result * PRIME + ($calleeId == null ? 43 : $calleeId.hashCode());
        final Object $localMessageKey = this.getLocalMessageKey();
        result = result * PRIME + ($localMessageKey == null ? 43 : $localMessageKey.hashCode());
        final Object $RoomMessageLocalKey = this.getRoomMessageLocalKey();
        result = result * PRIME + ($RoomMessageLocalKey == null ? 43 : $RoomMessageLocalKey.hashCode());
        final Object $expertTitleType = this.getExpertTitleType();
        result = result * PRIME + ($expertTitleType == null ? 43 : $expertTitleType.hashCode());
        final Object $finishedPercentage = this.getFinishedPercentage();
        result = result * PRIME + ($finishedPercentage == null ? 43 : $finishedPercentage.hashCode());
        final Object $eventCode = this.getEventCode();
        result = result * PRIME + ($eventCode == null ? 43 : $eventCode.hashCode());
        final Object $lightId = this.getLightId();
        result = result * PRIME + ($lightId == null ? 43 : $lightId.hashCode());
        final Object $module = this.getModule();
        result = result * PRIME + ($module == null ? 43 : $module.hashCode());
        final Object $otherUser = this.getOtherUser();
        result = result * PRIME + ($otherUser == null ? 43 : $otherUser.hashCode());
        final Object $receiverId = this.getReceiverId();
        result = result * PRIME + ($receiverId == null ? 43 : $receiverId.hashCode());
        final Object $healthArticleModel = this.getHealthArticleModel();
        result = result * PRIME + ($healthArticleModel == null ? 43 : $healthArticleModel.hashCode());
        final Object $encryptModel = this.getEncryptModel();
        result = result * PRIME + ($encryptModel == null ? 43 : $encryptModel.hashCode());
        final Object $encryptKeywordModel = this.getEncryptKeywordModel();
        result = result * PRIME + ($encryptKeywordModel == null ? 43 : $encryptKeywordModel.hashCode());
        final Object $additionalBodyArgs = this.getAdditionalBodyArgs();
        // The map hashes by its entries, so equal contents give equal values whatever argument
        // type built them; a null map adds 43 here while an empty HashMap adds 0.
        result = result * PRIME + ($additionalBodyArgs == null ? 43 : $additionalBodyArgs.hashCode());
        final Object $messageStatue = this.getMessageStatue();
        result = result * PRIME + ($messageStatue == null ? 43 : $messageStatue.hashCode());
        return result;
    }
}
