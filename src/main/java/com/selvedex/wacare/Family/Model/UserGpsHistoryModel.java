/*
 * Holds one user's GPS point with place names, mapped by Gson, with Lombok @Data generating its
 * accessors.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserGpsHistoryModel implements Serializable {
    /**
     * The implicit no-arg constructor applies these defaults, so keys missing from the JSON leave
     * the coordinates at 0 and the text fields empty.
     */
    @Expose
    @SerializedName("latitude")
    private double latitude = 0;

    @Expose
    @SerializedName("longitude")
    private double longitude = 0;

    @Expose
    @SerializedName("userId")
    private String userId = "";

    @Expose
    @SerializedName("country")
    private String country = "";

    @Expose
    @SerializedName("area")
    private String area = "";

    @Expose
    @SerializedName("district")
    private String district = "";
}
