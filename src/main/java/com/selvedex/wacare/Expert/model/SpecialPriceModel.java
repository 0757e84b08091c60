/*
 * Describes one special price read from JSON: its id, type, value, name and description, the time
 * window and per-minute price bounds for it, and the total, remaining, per-user-per-day and used
 * counters. Lombok @Data generates the accessors, equals, hashCode and toString. Every field has
 * @Expose, so a Gson that requires the annotation still handles all of them.
 */
package com.selvedex.wacare.Expert.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class SpecialPriceModel implements Serializable {

    @Expose
    @SerializedName("priceId")
    private String priceId = null;
    @Expose
    @SerializedName("PriceType")
    private String priceType = null;
    @Expose
    @SerializedName("Value")
    private Double value = null;
    @Expose
    @SerializedName("PriceName")
    private String priceName = null;
    @Expose
    @SerializedName("PriceDescription")
    private String priceDescription = null;
    @Expose
    @SerializedName("AvailableStartTime")
    private String availableStartTime = null;
    @Expose
    @SerializedName("AvailableEndTime")
    private String availableEndTime = null;
    @Expose
    @SerializedName("AvailablePricePerMinuteGe")
    private Double availablePricePerMinuteGe = null;
    @Expose
    @SerializedName("AvailablePricePerMinuteLe")
    private Double availablePricePerMinuteLe = null;
    @Expose
    @SerializedName("AvailableConsultDuration")
    private Integer availableConsultDuration = null;
    @Expose
    @SerializedName("AvailableTotalAmount")
    private Integer AvailableTotalAmount = null;
    @Expose
    @SerializedName("CurrentAvailableAmount")
    private Integer currentAvailableAmount = null;
    @Expose
    @SerializedName("LimitPerUserPerDay")
    private Integer limitPerUserPerDay = null;
    @Expose
    @SerializedName("UserUsedCount")
    private Integer userUsedCount = null;
    @Expose
    @SerializedName("UsedAmount")
    private Integer usedAmount = null;
    /**
     * The only field with a non-null default. Gson runs the implicit no-arg constructor, so a
     * missing key leaves false, while an explicit JSON null still sets it to null.
     */
    @Expose
    @SerializedName("IsAvailableHour")
    private Boolean IsAvailableHour =  false;

}
