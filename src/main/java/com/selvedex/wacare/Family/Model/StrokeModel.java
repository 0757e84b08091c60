package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * A stroke record as the stroke web page sends it and the API stores it: owner, data type and
 * time, the scale level with its status and memo, the day's smoke count, the queried time range
 * and the situation details of the page.
 */
@Data
public class StrokeModel implements Serializable {
    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("familyId")
    private String familyId;

    @Expose
    @SerializedName("dataType")
    private String dataType;

    @Expose
    @SerializedName("dataTime")
    private String dataTime;

    @Expose
    @SerializedName("memo")
    private String memo;

    @Expose
    @SerializedName("historyStatus")
    private String historyStatus;

    @Expose
    @SerializedName("strokeLevel")
    private Integer strokeLevel;

    @Expose
    @SerializedName("smokeNum")
    private Integer smokeNum;

    @Expose
    @SerializedName("startTime")
    private String startTime;

    @Expose
    @SerializedName("endTime")
    private String endTime;

    @Expose
    @SerializedName("data")
    private SitiuationModel data;

    @Expose
    @SerializedName("noteNickName")
    private String noteNickName;

    @Expose
    @SerializedName("dataDate")
    private String dataDate;

    @Expose
    @SerializedName("timing")
    private String timing;

    public String getDateTime() {
        return dataTime;
    }

    public String getStatus() {
        return historyStatus;
    }
}
