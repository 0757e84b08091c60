/*
 * Model of a family member or friend, filled by Gson from server JSON and passed around as a
 * Serializable. When Gson requires the @Expose annotation, only annotated fields are read and
 * written, and alternate names let several payload spellings fill one field. The JSONObject status
 * ball needs its own handling on both paths: StatusBallAdapter for Gson, and writeObject with
 * readObject for Java serialization. Several getters replace null or blank values with defaults
 * instead of returning them.
 */
package com.selvedex.wacare.SQLite.Family.familyFriend.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.FamilyStatusBallModel;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import util.Optional;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyFriend implements Serializable {
    public Integer id;
    @Expose
    @SerializedName("createTime")
    private String createTime;
    @Expose
    @SerializedName("updateTime")
    private String updateTime;
    /**
     * Any of the three names fills this field on input, while output always uses userPicUri.
     */
    @Expose
    @SerializedName(value = "userPicUri", alternate = {"avatar","m_userPicUri"})
    private String userPicUri;
    @Expose
    @SerializedName(value = "nickname", alternate = {"userNickName"})
    private String nickname;
    /**
     * Gson builds instances through the no-arg constructor, so a missing key keeps true. An
     * explicit JSON null stores null, which getIsConcern reads back as true.
     */
    @Expose
    @SerializedName(value = "isConcern", alternate = {"concerned"})
    private Boolean isConcern = true;
    @Expose
    @SerializedName("isNotify")
    private Boolean isNotify = true;
    /**
     * Any of four keys fills the id of the family member, and output always writes familyId.
     */
    @Expose
    @SerializedName(value = "familyId", alternate = {"userId", "uid", "inviterId"})
    private String familyId;
    @Expose
    @SerializedName("timeZone")
    private String timeZone;
    @Expose
    @SerializedName("device")
    private String device;
    @Expose
    @SerializedName("logicalDelete")
    private Integer logicalDelete;
    @Expose
    @SerializedName("familyStatus")
    private String familyStatus;
    @Expose
    @SerializedName("receiverId")
    private String receiverId;
    /**
     * Goes through StatusBallAdapter so Gson handles the JSON this object holds, not org.json's
     * internal fields.
     */
    @Expose
    @SerializedName("statusBallObject")
    @JsonAdapter(StatusBallAdapter.class)
    private JSONObject statusBallObject;
    @Expose
    @SerializedName("statusBallModelList")
    private List<FamilyStatusBallModel> statusBallModelList;
    @Expose
    @SerializedName("likeCount")
    private int likeCount = 0;
    @Expose
    @SerializedName("liked")
    private Boolean isLiked = false;
    @Expose
    @SerializedName("invitationCode")
    private String invitationCode;
    /**
     * The JSON key cateBarTitleId maps onto a field named cateBarTitle.
     */
    @Expose
    @SerializedName("cateBarTitleId")
    private String cateBarTitle;
    @Expose
    private Boolean isCheck;
    /**
     * Starts at -1 when JSON gives no viewType.
     */
    @Expose
    @SerializedName("viewType")
    private int viewType = -1;
    @Expose
    @SerializedName("familyPrivateRsaKey")
    private String familyPrivateRsaKey = "";
    @Expose
    @SerializedName("familyPublicRsaKey")
    private String familyPublicRsaKey = "";
    @Expose
    @SerializedName("familyPublicEccKey")
    private String familyPublicEccKey = "";
    @Expose
    @SerializedName("familyPrivateEccKey")
    private String familyPrivateEccKey = "";
    @Expose
    @SerializedName("totalTaiPhysiologicalLevel")
    private Integer totalTaiPhysiologicalLevel = 0;
    @Expose
    @SerializedName("isFriendShip")
    private Boolean isFriendShip=false;

    public FamilyFriend() {
    }

    /**
     * Gson writes and reads the status ball object as the JSON that it holds, not through
     * org.json's own fields.
     */
    static class StatusBallAdapter extends TypeAdapter<JSONObject> {
        @Override
        public void write(JsonWriter out, JSONObject value) throws IOException {
            // Writes the object's JSON text raw into the stream, so it appears as a nested object
            // and not as a quoted string.
            out.jsonValue(value.toString());
        }

        @Override
        public JSONObject read(JsonReader in) throws IOException {
            // Reads whatever JSON value sits here into a tree, then parses its text with org.json.
            // A non-object such as an array fails there and comes out as JsonSyntaxException.
            JsonElement element = JsonParser.parseReader(in);
            try {
                return new JSONObject(element.toString());
            } catch (JSONException e) {
                throw new JsonSyntaxException(e);
            }
        }
    }

    /**
     * Java serialization (a friend passed as a Serializable argument) writes the status ball object
     * as the JSON text that it holds, as org.json's JSONObject is not Serializable, and reads it
     * back from that text.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Clears the field around defaultWriteObject so the JSONObject is left out of the default
        // fields, and restores it in finally even if writing throws. The text, or null, is then
        // written as one extra object.
        JSONObject statusBall = statusBallObject;
        statusBallObject = null;
        try {
            out.defaultWriteObject();
        } finally {
            statusBallObject = statusBall;
        }
        out.writeObject(statusBall == null ? null : statusBall.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads in the same order writeObject wrote: the default fields first, then the status
        // ball text. Malformed text becomes an InvalidObjectException.
        in.defaultReadObject();
        String statusBall = (String) in.readObject();
        try {
            statusBallObject = statusBall == null ? null : new JSONObject(statusBall);
        } catch (JSONException e) {
            throw new InvalidObjectException(e.getMessage());
        }
    }

    public Boolean getIsFriendShip() {
        return isFriendShip;
    }

    public void setIsFriendShip(Boolean isFriendShip) {
        this.isFriendShip = isFriendShip;
    }

    public Integer getTotalTaiPhysiologicalLevel() { return totalTaiPhysiologicalLevel; }

    public void setTotalTaiPhysiologicalLevel(Integer totalTaiPhysiologicalLevel) { this.totalTaiPhysiologicalLevel = totalTaiPhysiologicalLevel; }

    public String getFamilyPrivateRsaKey() {
        return familyPrivateRsaKey;
    }

    public void setFamilyPrivateRsaKey(String familyPrivateRsaKey) {
        this.familyPrivateRsaKey = familyPrivateRsaKey;
    }

    public String getFamilyPublicRsaKey() {
        return familyPublicRsaKey;
    }

    public void setFamilyPublicRsaKey(String familyPublicRsaKey) {
        this.familyPublicRsaKey = familyPublicRsaKey;
    }

    public String getFamilyPublicEccKey() {
        return familyPublicEccKey;
    }

    public void setFamilyPublicEccKey(String familyPublicEccKey) {
        this.familyPublicEccKey = familyPublicEccKey;
    }

    public String getFamilyPrivateEccKey() {
        return familyPrivateEccKey;
    }

    public void setFamilyPrivateEccKey(String familyPrivateEccKey) {
        this.familyPrivateEccKey = familyPrivateEccKey;
    }

    public Integer getId() {
        return id;
    }


    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserPicUri() {
        // Returns the stored value only when CommonHelper.isNotBlank accepts it, and an empty
        // string otherwise. The setter stores the raw value.
        return CommonHelper.isNotBlank(userPicUri) ? userPicUri : "";
    }

    public void setUserPicUri(String userPicUri) {
        this.userPicUri = userPicUri;
    }

    public String getNickname() {
        // A null becomes an empty string before newlines are removed, so the result is never null.
        String familyStatus = Optional.ofNullable(nickname).orElse("");
        familyStatus = CommonHelper.removeNewlines(familyStatus);
        return familyStatus;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Boolean getIsConcern() {
        // A null, from JSON or from the setter, reads as true.
        return Optional.ofNullable(isConcern).orElse(true);
    }


    public void setIsConcern(Boolean isConcern) {
        this.isConcern = isConcern;
    }

    public String getFamilyId() {
        // Same fallback as getUserPicUri: a value that CommonHelper.isNotBlank rejects comes back
        // as an empty string.
        return CommonHelper.isNotBlank(familyId)?familyId:"";
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public Integer getLogicalDelete() {
        return logicalDelete;
    }

    public void setLogicalDelete(Integer logicalDelete) {
        this.logicalDelete = logicalDelete;
    }

    public String getFamilyStatus() {
        return familyStatus;
    }

    public void setFamilyStatus(String familyStatus) {
        this.familyStatus = familyStatus;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }


    public JSONObject getStatusBallObject() {
        return statusBallObject;
    }

    public void setStatusBallObject(JSONObject statusBallObject) {
        this.statusBallObject = statusBallObject;
    }

    public List<FamilyStatusBallModel> getStatusBallModelList() {
        // A null field gives a new empty ArrayList on each call, so adding to it does not change
        // the stored field. A non-null field returns the stored list itself.
        List<FamilyStatusBallModel> familyStatusBallModelList = Optional.ofNullable(statusBallModelList).orElse(new ArrayList<>());
        return familyStatusBallModelList;
    }

    public void setStatusBallModelList(List<FamilyStatusBallModel> statusBallModelList) {
        this.statusBallModelList = statusBallModelList;
    }


    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public Boolean getIsLiked() {
        // Returns the raw field, which is null if JSON held an explicit null for liked.
        return isLiked;
    }

    public void setIsLiked(Boolean liked) {
        isLiked = liked;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getCateBarTitle() {
        return cateBarTitle;
    }

    public void setCateBarTitle(String cateBarTitle) {
        this.cateBarTitle = cateBarTitle;
    }

    public Boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(Boolean check) {
        isCheck = check;
    }

    public Boolean getIsNotify() {
        return isNotify;
    }

    public void setIsNotify(Boolean notify) {
        isNotify = notify;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
