/*
 * Holds maintenance and version settings parsed by Gson from JSON, together with flags kept only
 * in the app; Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.selvedex.wacare.MainPage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
public class MaintainDataFormModel implements Serializable {


    @Expose
    @SerializedName("androidVer")
    private String androidVer = null;
    @Expose
    @SerializedName("latestAndroidVer")
    private String latestAndroidVer = null;
    @Expose
    @SerializedName("forcedUpdateDeviceIdList")
    private String forcedUpdateDeviceIdList = null;
    @Expose
    @SerializedName("iosVer")
    private String iosVer = null;
    @Expose
    @SerializedName("lawVer")
    private String lawVer = null;
    @Expose
    @SerializedName("isShutDownService")
    private Boolean isShutDownService = null;
    @Expose
    @SerializedName("shutDownExpertService")
    private ShutDownExpertServiceModel shutDownExpertService = null;

    /**
     * This field is left out of equals, hashCode and toString, so two forms that differ only here
     * compare equal.
     */
    @Expose
    @SerializedName("Promotions")
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private ActivityTimeModel activityTimeModel = null;

    @Expose
    @SerializedName("maintainMessage")
    private Map<String, Map<String, MaintainMessageModel>> maintainMessage = new HashMap<>();

    private boolean isNeedToReInitAppData = false;
    private boolean isNeedToInitApiToken = false;
    private String intentActivityType = null;

    private String curPrivacyPolicyVersion = null;
    private boolean isNeedToNotification = false;

}
