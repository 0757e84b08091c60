/*
 * Gson and Lombok payload for one health-history entry, holding user, group and entry ids, content
 * text, timestamps and an enabled flag.
 */
package com.selvedex.wacare.Setting.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class PatchHealthStatusModel implements Serializable {
    @Expose
    @SerializedName("userId")
    private String userId = "";
    @Expose
    @SerializedName("historyGroupId")
    private String historyGroupId = "";
    @Expose
    @SerializedName("historyId")
    private String historyId = "";
    @Expose
    @SerializedName("content")
    private String  content= "";
    @Expose
    @SerializedName("updateTime")
    private String  updateTime= "";
    @Expose
    @SerializedName("createTime")
    private String  createTime= "";
    /**
     * For this boolean field, Lombok drops the is prefix, producing the accessors isEnable() and
     * setEnable().
     */
    @Expose
    @SerializedName("isEnable")
    private boolean isEnable= false;

}
