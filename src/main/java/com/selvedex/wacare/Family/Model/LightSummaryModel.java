/*
 * Holds one light-summary entry that Gson maps to and from JSON, with Lombok's @Data supplying
 * accessors, equals, hashCode and toString. A key missing from parsed JSON leaves that field's
 * default in place: an empty string, null or an empty list.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import lombok.Data;

@Data
public class LightSummaryModel implements Serializable{
    private long id = 0;
    @Expose
    @SerializedName("lightType")
    private String lightType = "";
    @Expose
    @SerializedName("content")
    private String content = "";
    @Expose
    @SerializedName("head")
    private String head = "";
    @Expose
    @SerializedName("createTime")
    private String createTime = null;
    @Expose
    @SerializedName("defaultOrder")
    private Integer defaultOrder = null;
    @Expose
    @SerializedName("defaultShareType")
    private String defaultShareType = "";
    @Expose
    @SerializedName("isDefaultOpen")
    private Boolean isDefaultOpen = null;
    @Expose
    @SerializedName("langVersion")
    private Integer langVersion = null;
    @Expose
    @SerializedName("isEnable")
    private Boolean isEnable = null;
    @Expose
    @SerializedName("isForceDisplay")
    private Boolean isForceDisplay = null;
    @Expose
    @SerializedName("language")
    private String language = null;
    @Expose
    @SerializedName("logicalDelete")
    private Integer logicalDelete = null;
    @Expose
    @SerializedName("updateTime")
    private String updateTime = "";
    @Expose
    @SerializedName("viewType")
    private Integer viewType = null;
    @Expose
    @SerializedName("attributeTags")
    private List<String> attributeTags = Collections.emptyList();
    @Expose
    private VisibleStatusModel visibleStatusModel = null;
    @Expose
    private StatusLightAttribute statusLightAttribute = null;
    @Expose
    @SerializedName("availableToExpert")
    private Boolean availableToExpert = null;
    @Expose
    @SerializedName("availableToFamily")
    private Boolean availableToFamily = null;

    private boolean isRecommend = false;
    private boolean isExist = false;
}
