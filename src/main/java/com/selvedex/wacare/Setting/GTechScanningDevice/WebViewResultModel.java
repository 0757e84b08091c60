/*
 * Holds a message that the web page sends through alert(). Gson fills data, eventType and
 * webviewType from matching JSON keys, and Lombok's @Data generates the accessors.
 */
package com.selvedex.wacare.Setting.GTechScanningDevice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data

public class WebViewResultModel<T> implements Serializable {
    @Expose
    @SerializedName("data")
    private T data;

    @Expose
    @SerializedName("eventType")
    private String eventType;

    @Expose
    @SerializedName("webviewType")
    private String webviewType;
}
