/*
 * Holds a decoded list of GPS history entries, each with coordinates, creation time, user id, key
 * and logical-delete flag as strings; Lombok @Data supplies accessors, equals and toString.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class PersonalGPSModel implements Serializable {

    @Expose
    @SerializedName("gpsHistoryList")
    private ArrayList<GPSHistoryList> gpsHistoryList = new ArrayList<>();

    @Data
    public static class GPSHistoryList implements Serializable{
        @Expose
        @SerializedName("logicalDelete")
        private String logicalDelete = "";
        @Expose
        @SerializedName("createTime")
        private String createTime = "";
        @Expose
        @SerializedName("userId")
        private String userId = "";
        @Expose
        @SerializedName("latitude")
        private String latitude = "";
        @Expose
        @SerializedName("longitude")
        private String longitude = "";
        @Expose
        @SerializedName("key")
        private String key = "";

    }
}
