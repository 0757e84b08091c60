/*
 * Carries one share setting between JSON and Java: who grants which category to which grantee,
 * with consult, ask and grant flags, a read range and a due time. Lombok generates the accessors.
 * Equality, hashing and the text form leave out the lights list, so two settings that differ only
 * in lights compare equal.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 分享設定資料model
 */

@Data
@EqualsAndHashCode(exclude = "lights")
@ToString(exclude = "lights")
public class ShareSettingDataModel implements Serializable {

    /**
     * Read from JSON but not written back out where Gson honours Expose; it starts at zero when
     * the JSON lacks it.
     */
    @SerializedName("key")
    @Expose(serialize = false)
    private long key = 0;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("granteeId")
    @Expose
    private String granteeId;
    @SerializedName("categoryId")
    @Expose
    private String categoryId;
    @SerializedName("isConsult")
    @Expose
    private Boolean isConsult;
    @SerializedName("grantType")
    @Expose
    private String grantType;
    @SerializedName("readRange")
    @Expose
    private String readRange;
    @SerializedName("isGrant")
    @Expose
    private Boolean isGrant;
    @SerializedName("isAsk")
    @Expose
    private Boolean isAsk;
    @SerializedName("dueDateTime")
    @Expose
    private String dueDateTime = null;
    /**
     * These deletion and timestamp values are likewise only read from JSON, never sent back.
     */
    @SerializedName("logicalDelete")
    @Expose(serialize = false)
    private String logicalDelete = null;
    @SerializedName("updateTime")
    @Expose(serialize = false)
    private String updateTime = null;
    @SerializedName("createTime")
    @Expose(serialize = false)
    private String createTime = null;
    /**
     * This JSON key is capitalised, unlike the other keys in this model.
     */
    @SerializedName("Lights")
    @Expose
    private ArrayList<String> lights = null;

}
