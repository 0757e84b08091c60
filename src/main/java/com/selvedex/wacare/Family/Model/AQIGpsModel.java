/*
 * Gson-mapped, Serializable record of one location for a subscribed user: coordinates, country,
 * area and district names, and a creation time. Each field starts as null, so a key missing from
 * the JSON stays null. Lombok @Data adds accessors, equals, hashCode and toString.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class AQIGpsModel implements Serializable {

    @Expose
    @SerializedName("key")
    private String key = null;
    //GPS的訂閱UserId
    @Expose
    @SerializedName("userId")
    private String userId = null;
    /**
     * 緯度
     */
    @Expose
    @SerializedName("latitude")
    private Double latitude = null;
    /**
     * 經度
     */
    @Expose
    @SerializedName("longitude")
    private Double longitude = null;
    /**
     * 國家
     */
    @Expose
    @SerializedName("country")
    private String country = null;
    /**
     * 城市
     */
    @Expose
    @SerializedName("area")
    private String area = null;
    /**
     * 區域
     */
    @Expose
    @SerializedName("district")
    private String district = null;
    /**
     * Kept as raw text and never parsed here, so any ordering or date handling is left to callers.
     */
    @Expose
    @SerializedName("createTime")
    private String createTime = null;

}
