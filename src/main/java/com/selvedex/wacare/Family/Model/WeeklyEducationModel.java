/*
 * Serializable Gson-mapped record of a user's weekly education data: a content map of string keys
 * to string-to-boolean flags, WebCheckListModel entries by key, a history flag, timestamps and
 * view options. Every field is public and starts null, boxed numbers included, so callers must
 * null-check before unboxing.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class WeeklyEducationModel implements Serializable {
    @Expose
    @SerializedName("key")
    public Integer key = null;

    @Expose
    @SerializedName("userId")
    public String userId = null;

    @Expose
    @SerializedName("content")
    public Map<String, Map<String, Boolean>> content = null;

    /**
     * Boxed, so Lombok names its accessors getIsHistory and setIsHistory rather than isHistory.
     */
    @Expose
    @SerializedName("isHistory")
    public Boolean isHistory = null;

    @Expose
    @SerializedName("updateTime")
    public String updateTime = null;

    @Expose
    @SerializedName("createTime")
    public String createTime = null;

    @Expose
    @SerializedName("articleMap")
    public Map<String, WebCheckListModel> articleMap = null;

    @Expose
    @SerializedName("healthDataDate")
    public String healthDataDate = null;
    @Expose
    @SerializedName("options")
    public Integer options = null;
    @Expose
    @SerializedName("viewPagerIndex")
    public Integer viewPagerIndex = null;
}
