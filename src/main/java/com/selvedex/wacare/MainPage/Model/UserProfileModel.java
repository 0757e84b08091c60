/*
 * Represents a user profile that Gson reads from or writes to JSON, with Lombok @Data supplying
 * accessors, equals, hashCode and toString. Most fields start at empty or zero defaults. Gson
 * keeps these defaults for keys missing from the JSON, because it builds the object through the
 * no-argument constructor.
 */
package com.selvedex.wacare.MainPage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
public class UserProfileModel implements Serializable {

    private String userId = "";

    @SerializedName("gender")
    @Expose
    private String gender = "";

    @SerializedName("bloodType")
    @Expose
    private String bloodType = "";

    @SerializedName("payType")
    @Expose
    private boolean payType = false;

    @SerializedName("visibleStatus")
    @Expose
    private ArrayList<String> visibleStatus = new ArrayList<>();

    @SerializedName("userPicUri")
    @Expose
    private String userPicUri = "";

    @SerializedName("localRegion")
    @Expose
    private String localRegion = "";

    @SerializedName("nativeCode")
    @Expose
    private String nativeCode = "";

    @SerializedName("userNickName")
    @Expose
    private String userNickName = "null";

    /**
     * Unlike the other strings, email defaults to null, so readers must check it before use.
     */
    @SerializedName("email")
    @Expose
    private String email = null;

    @SerializedName("height")
    @Expose
    private int height = 0;

    @SerializedName("weight")
    @Expose
    private int weight = 0;

    @SerializedName("healthPassBook")
    @Expose
    private boolean healthPassBook = false;

    @SerializedName("userPoint")
    @Expose
    private int userPoint = 0;

    @SerializedName("qrCode")
    @Expose
    private String qrCode = "";

    @SerializedName("phone")
    @Expose
    private String phone = "";

    @SerializedName("birthDay")
    @Expose
    private String birthDay = "";

    /**
     * userCode, consultId and needPhoneAuth are left out of equals, hashCode and toString. Two
     * profiles that differ only in these fields compare equal, and their values never appear in
     * toString output.
     */
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    @SerializedName("userCode")
    @Expose
    private String userCode = "";

    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    @SerializedName("consultId")
    @Expose
    private String consultId = "";

    /**
     * Defaults to true, so needPhoneAuth stays true unless the JSON sets it to false.
     */
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    @SerializedName("needPhoneAuth")
    @Expose
    private boolean needPhoneAuth = true;

}
