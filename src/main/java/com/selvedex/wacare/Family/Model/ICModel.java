package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * An IC record as the IC web page sends it and the API takes it: owner, data type, record time and
 * the levels and values of pain, urgency and urine output.
 */
@Data
public class ICModel implements Serializable {
    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("dataType")
    private String dataType;

    @Expose
    @SerializedName("dataTime")
    private String dataTime;

    @Expose
    @SerializedName("data")
    private ICData data;

    @Data
    public static class ICData implements Serializable {
        @Expose
        @SerializedName("IC_pain_LEVEL")
        private Integer painLevel;

        @Expose
        @SerializedName("IC_urgency_LEVEL")
        private Integer urgencyLevel;

        @Expose
        @SerializedName("painLevel")
        private Integer painValue;

        @Expose
        @SerializedName("urgencyLevel")
        private Integer urgencyValue;

        @Expose
        @SerializedName("urineOutput")
        private Integer urineOutputValue;
    }
}
