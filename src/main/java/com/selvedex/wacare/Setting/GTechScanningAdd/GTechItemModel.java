package com.selvedex.wacare.Setting.GTechScanningAdd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * GTech Whiz Device Model
 *
 * <p>@Data annotation (Lombok): Generate getter/setter methods, toString, equals and hashCode.
 * <p>@Expose annotation (GSON): Indicates field should be exposed for serialization or deserialization
 */
@Data
public class GTechItemModel implements Serializable {
    /**
     * GTech Whiz Device Name
     */
    @Expose(serialize = false)
    @SerializedName("deviceName")
    private String deviceName;

    /**
     * GTech Whiz Device Type
     */
    @Expose(serialize = false)
    @SerializedName("deviceType")
    private String deviceType;

    /**
     * GTech Whiz Device Id
     */
    @Expose
    @SerializedName("deviceId")
    private String deviceId;
}
