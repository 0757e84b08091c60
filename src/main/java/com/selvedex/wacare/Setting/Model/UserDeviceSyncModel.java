/*
 * Gson model of one device sync record for a user. Fields marked with plain @Expose are read and
 * written; createTime, updateTime and mainDevice are only read from JSON, never written, when Gson
 * honours @Expose. Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.selvedex.wacare.Setting.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserDeviceSyncModel implements Serializable
{

        @Expose
        @SerializedName("connectDeviceId")
        private String connectDeviceId;
        @Expose
        @SerializedName("deviceModel")
        private String deviceModel;
        @Expose
        @SerializedName("deviceName")
        private String deviceName;
        @Expose
        @SerializedName("deviceType")
        private String deviceType = "";
        @Expose(serialize = false)
        @SerializedName("createTime")
        private String createTime = null;
        @Expose(serialize = false)
        @SerializedName("updateTime")
        private String updateTime = null;
        @Expose
        @SerializedName("userId")
        private String userId = "";

        @Expose
        @SerializedName("deviceId")
        private String deviceId = "";
        /**
         * A new instance starts with sync status "FIRST" and is enabled.
         */
        @Expose
        @SerializedName("syncStatus")
        private String syncStatus = "FIRST";
        @Expose
        @SerializedName("isEnable")
        private Boolean isEnable = true;
        @Expose(serialize = false)
        private boolean mainDevice = false;   //主要設備
}
