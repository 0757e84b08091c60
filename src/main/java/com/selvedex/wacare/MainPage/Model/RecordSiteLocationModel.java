package com.selvedex.wacare.MainPage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * A site the user searched for, a row of the RecordSiteLocation table: the site's columns plus
 * the time it was recorded.
 */
@Data
public class RecordSiteLocationModel implements Serializable {
    @SerializedName("country") @Expose private String country = "";
    @SerializedName("latitude") @Expose private Double latitude = 0.0;
    @SerializedName("county") @Expose private String county = "";
    @SerializedName("siteName") @Expose private String siteName = "";
    @SerializedName("townShip") @Expose private String townShip = "";
    @SerializedName("key") @Expose private int key;
    @SerializedName("longitude") @Expose private Double longitude = 0.0;
    @SerializedName("language") @Expose private String language = "";
    @SerializedName("createTime") @Expose private String createTime = "";
}
