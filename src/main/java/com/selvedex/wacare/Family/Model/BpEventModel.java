/*
 * Gson-mapped Serializable bean of start and end time strings, a timeType and an isGroupBy flag;
 * Lombok @Data adds accessors.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class BpEventModel implements Serializable {
    @SerializedName("startTime")
    @Expose
    private String startTime = null;
    @SerializedName("endTime")
    @Expose
    private String endTime = null;
    @SerializedName("timeType")
    @Expose
    private String timeType = null;
    /**
     * A boxed Boolean, so null stays distinct from false.
     */
    @SerializedName("isGroupBy")
    @Expose
    private Boolean isGroupBy = null;

}
