/*
 * Holds one JSON message with a webview type, event type, medicine id and a nested medicine
 * record, mapped through Gson key names; Lombok @Data supplies accessors, equals, hashCode and
 * toString.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class MedicineJsAlertModel implements Serializable {

    @Expose
    @SerializedName("webviewType")
    private String webviewType = null;

    @Expose
    @SerializedName("eventType")
    private String eventType = null;

    @Expose
    @SerializedName("medicineId")
    private String medicineId = null;

    /**
     * Parsed as a whole nested object using MedicineSettingModel's own annotations.
     */
    @Expose
    @SerializedName("data")
    private MedicineSettingModel data = null;
}
