/*
 * Holds one record with a key, user id, menstruation type, sexual behavior type and creation and
 * update times, each mapped to a JSON key by Gson and null until it is set or parsed.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class MenstruationModel implements Serializable {

    /**
     * Integer here, not Long as in MedicineSettingModel; it is null when absent, so check it
     * before unboxing.
     */
    @Expose
    @SerializedName("key")
    private Integer key = null;

    public Integer getKey() {
        return key;
    }

    public void setKey(Integer key) {
        this.key = key;
    }

    @Expose
    @SerializedName("userId")
    private String userId = null;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Expose
    @SerializedName("menstruationType")
    private String menstruationType = null;

    public String getMenstruationType() {
        return menstruationType;
    }

    public void setMenstruationType(String menstruationType) {
        this.menstruationType = menstruationType;
    }

    @Expose
    @SerializedName("sexualBehaviorType")
    private String sexualBehaviorType= null;

    public String getSexualBehaviorType() {
        return sexualBehaviorType;
    }

    public void setSexualBehaviorType(String sexualBehaviorType) {
        this.sexualBehaviorType = sexualBehaviorType;
    }

    /**
     * Both times are stored as plain strings, with no parsing or ordering checks between them.
     */
    @Expose
    @SerializedName("updateTime")
    private String updateTime = null;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Expose
    @SerializedName("createTime")
    private String createTime = null;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
