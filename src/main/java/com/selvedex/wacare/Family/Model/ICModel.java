package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * One interstitial-cystitis (IC) diary entry as the IC web page sends it and Tai/IC receives it:
 * whose it is, what kind of data, when, and the entry itself.
 */
@Data
public class ICModel implements Serializable {
    @SerializedName("userId")
    @Expose
    private String userId;

    @SerializedName("dataType")
    @Expose
    private String dataType;

    @SerializedName("dataTime")
    @Expose
    private String dataTime;

    @SerializedName("data")
    @Expose
    private ICData data;

    /** The diary values: pain and urgency levels, urine output and a note. */
    @Data
    public static class ICData implements Serializable {
        @SerializedName("painLevel")
        @Expose
        private Integer painLevel;

        @SerializedName("urgencyLevel")
        @Expose
        private Integer urgencyLevel;

        @SerializedName("urineOutput")
        @Expose
        private Integer urineOutput;

        @SerializedName("memo")
        @Expose
        private String memo;

        @SerializedName("measureTime")
        @Expose
        private String measureTime;

        @SerializedName("isTodayPeriod")
        @Expose
        private Boolean isTodayPeriod;
    }
}
