/*
 * Holds one user's profile as a serializable Lombok bean that Gson maps to and from JSON, with
 * Lombok generating the accessors, equals, hashCode and toString. Only the nickname getter is
 * hand-written, and the generated equals, hashCode and toString go through it.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Login.Model.FirebaseUserModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
public class UserInfoModel implements Serializable {

    @Expose
    @SerializedName("userId")
    private String userId = "";

    /**
     * Gson reads either "userNickName" or "name" into this field, and "userPicUri" or "pic" into
     * the one below, but always writes the primary name.
     */
    @SerializedName(value = "userNickName", alternate = "name")
    @Expose
    private String userNickName = null;

    @SerializedName(value = "userPicUri", alternate = "pic")
    @Expose
    private String userPicUri = null;

    @SerializedName("firstName")
    @Expose
    private String firstName = null;

    @SerializedName("lastName")
    @Expose
    private String lastName = null;

    @SerializedName("country")
    @Expose
    private String country = null;

    @SerializedName("email")
    @Expose
    private String email = null;

    @SerializedName("gender")
    @Expose
    private String gender = null;

    @SerializedName("address")
    @Expose
    private String address = null;

    @SerializedName("healthDescription")
    @Expose
    private String healthDescription = null;

    @SerializedName("qrCode")
    @Expose
    private String qrCode = null;

    @SerializedName("height")
    @Expose
    private Integer height = null;

    @SerializedName("weight")
    @Expose
    private Integer weight = null;

    @SerializedName("firebaseToken")
    @Expose
    private Map<String, String> firebaseToken = null;

    @SerializedName("bloodType")
    @Expose
    private String bloodType = null;

    @SerializedName("language")
    @Expose
    private String language = null;

    @SerializedName("localRegion")
    @Expose
    private String localRegion = null;

    @SerializedName("birthDay")
    @Expose
    private String birthDay = null;

    @SerializedName("firebaseAccount")
    @Expose
    private String firebaseAccount = null;

    /**
     * Left out of equals, hashCode and toString, so two users that differ only in linked accounts
     * or creation time compare equal.
     */
    @SerializedName("firebaseUserIds")
    @Expose
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private List<FirebaseUserModel> firebaseUserIds = null;

    @SerializedName("createTime")
    @Expose
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private String createTime = null;

    /**
     * These fields have no Gson annotations, so any JSON mapping falls back to the field names.
     */
    private String stepGoal = null;

    private Integer sleepGoal = null;

    private Boolean isSelected = null;

    private String affectId = null;

    private String albumId = null;

    private String photoId = null;

    private String token = null;

    private Boolean isMyView = null;

    private String familyId = null;

    private String mainDevice = null;



    /**
     * Replaces Lombok's getter: a null nickname becomes "" before passing through
     * CommonHelper.removeNewlines. Lombok's equals uses getters by default, so a null nickname and
     * "" compare equal.
     */
    public String getUserNickName() {
        return CommonHelper.removeNewlines(Optional.ofNullable(userNickName).orElse(""));
    }
}
