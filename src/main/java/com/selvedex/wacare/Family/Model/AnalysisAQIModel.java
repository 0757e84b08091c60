/*
 * Gson-mapped Serializable bean holding a user id, start date-time text and coordinates; Lombok
 * @Data supplies accessors, equals, hashCode and toString.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class AnalysisAQIModel implements Serializable {
    @SerializedName("userId")
    @Expose
    private String userId = null;
    @SerializedName("startDateTime")
    @Expose
    private String startDateTime = null;
    /**
     * These JSON keys are capitalised and Gson matches names case-sensitively, so input must use
     * "Latitude" and "Longitude" exactly.
     */
    @SerializedName("Latitude")
    @Expose
    private Double Latitude = null;
    @SerializedName("Longitude")
    @Expose
    private Double Longitude = null;


}
