/*
 * Holds values read from JSON under Gson's @SerializedName keys, with Lombok @Data adding
 * accessors, equals, hashCode and toString.
 */
package com.selvedex.wacare.MainPage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class ShutDownExpertServiceModel implements Serializable {

    /**
     * The getter is getIsShutDown, since Lombok uses the is prefix only for primitive boolean
     * fields and this one is a Boolean wrapper.
     */
    @SerializedName("isShutDown")
    @Expose
    private Boolean isShutDown = null;

    @SerializedName("excludeDeviceId")
    @Expose
    private String excludeDeviceId = null;

    @SerializedName("excludeAndroidVer")
    @Expose
    private String excludeAndroidVer = null;

    @SerializedName("excludeIOSVer")
    @Expose
    private String excludeIOSVer = null;

    /**
     * Starts as an empty map, so the outer map is non-null when the JSON leaves this key out.
     */
    @SerializedName("maintainMessage")
    @Expose
    private Map<String, Map<String, MaintainMessageModel>> maintainMessage = new HashMap<>();
}
