/*
 * Gson-mapped, serializable record for one follow-up visit: identifiers, creator and updater,
 * finish and history flags, reminder flags, visit time, photos and timestamps. Lombok @Data
 * generates accessors, equals, hashCode and toString.
 */
package com.selvedex.wacare.Family.FamilyRevisit.RevisitModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 複診Model
 */

public @Data class ReVisitModel implements Serializable {

    /**
     * Boxed types let each field stay null when its JSON key is absent.
     */
    @SerializedName("key")
    @Expose
    private Long key = null;
    @SerializedName("reVisitId")
    @Expose
    private String reVisitId = null;
    @SerializedName("creatorId")
    @Expose
    private String creatorId = null;
    @SerializedName("latestUpdater")
    @Expose
    private String latestUpdater = null;
    @SerializedName("isFinish")
    @Expose
    private Boolean isFinish = null;
    @SerializedName("isHistory")
    @Expose
    private Boolean isHistory = null;
    @SerializedName("name")
    @Expose
    private String name = null;
    /**
     * Each notice flag is a nullable Boolean, so a missing value differs from false.
     */
    @SerializedName("noticeAfterOneDay")
    @Expose
    private Boolean noticeAfterOneDay = null;
    @SerializedName("noticeAfterThreeDay")
    @Expose
    private Boolean noticeAfterThreeDay = null;
    @SerializedName("noticeAfterTwoDay")
    @Expose
    private Boolean noticeAfterTwoDay = null;
    @SerializedName("noticeAfterWeek")
    @Expose
    private Boolean noticeAfterWeek = null;
    @SerializedName("noticeToday")
    @Expose
    private Boolean noticeToday = null;
    /**
     * Times are kept as raw strings; this class does no date parsing.
     */
    @SerializedName("reVisitTime")
    @Expose
    private String reVisitTime = null;
    @SerializedName("userId")
    @Expose
    private String userId = null;
    @SerializedName("photoList")
    @Expose
    private List<String> photoList = null;

    @SerializedName("updateTime")
    @Expose
    private String updateTime = null;
    @SerializedName("createTime")
    @Expose
    private String createTime = null;

    @Expose
    private Integer remainingDays = null;

    @Expose
    private String lastEditNickName = null;
    @Expose
    private String reVisitTimeLocal = null;

}
