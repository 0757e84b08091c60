/*
 * Generic event envelope that carries a payload of type T with string type tags, an integer key
 * and a time string, all null until set.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class WebviewEventModel<T> implements Serializable {

    @Expose
    @SerializedName("webviewType")
    private String webviewType = null;

    @Expose
    @SerializedName("eventType")
    private String eventType = null;

    @Expose
    @SerializedName("data")
    private T data;

    @Expose
    @SerializedName("key")
    private Integer key = null;

    /**
     * When JSON is read, either dataTime or dateTime is accepted as the key, but written JSON
     * always uses dataTime.
     */
    @Expose
    @SerializedName(value = "dataTime", alternate = {"dateTime"})
    private String dataTime = null;
}
