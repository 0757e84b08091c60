package com.selvedex.wacare.Family.Model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
public class UserSettingModel implements Serializable {

    @Expose
    @SerializedName("userId")
    private String userId = "";

    /**
     * Starts as an empty object, not null, so members can be added without a null check.
     */
    @Expose
    @SerializedName("userSetting")
    private JsonObject userSetting = new JsonObject();

    /**
     * 開關類型
     */
    @Expose
    @SerializedName("pushMessage")
    private Boolean pushMessage = true;

    @Expose
    @SerializedName("pushPersonal")
    private Boolean pushPersonal = true;

    @Expose
    @SerializedName("pushOthers")
    private Boolean pushOthers = true;

    @Expose
    @SerializedName("pushConcerned")
    private Boolean pushConcerned = true;

    @Expose
    @SerializedName("isKeywordEnable")
    private Boolean isKeywordEnable = false;

    /**
     * 後台相關
     */
    @Expose
    @SerializedName("timeZone")
    private String timeZone;

    //app 版本
    @Expose
    @SerializedName("appVersion")
    private String appVersion;

    @Expose
    @SerializedName("languageCode")
    private String languageCode;

    @Expose
    @SerializedName("appName")
    private String appName = "WaCare";

    /**
     * Left out of equals, hashCode and toString, so settings differing only in this flag compare
     * equal; Gson still reads and writes it.
     */
    @Expose
    @SerializedName("updateFcmToken")
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private boolean updateFcmToken = true;

}
