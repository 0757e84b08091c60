/*
 * Gson-mapped Serializable bean of upper and lower systolic and diasolic bounds plus a bpStandard
 * value, all kept as strings; Lombok @Data adds accessors and equality.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class BloodPressureStandardModel implements Serializable {
    /**
     * Bounds are held as text, so any numeric comparison needs parsing first.
     */
    @SerializedName("systolicUpper")
    @Expose
    private String systolicUpper = null;
    @SerializedName("systolicLower")
    @Expose
    private String systolicLower = null;
    @SerializedName("diasolicUpper")
    @Expose
    private String diasolicUpper = null;
    @SerializedName("diasolicLower")
    @Expose
    private String diasolicLower = null;
    @SerializedName("bpStandard")
    @Expose
    private String bpStandard = null;
}
