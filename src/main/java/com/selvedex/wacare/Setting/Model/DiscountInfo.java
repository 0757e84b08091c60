/*
 * Gson-mapped discount record with currency, type and value, and Lombok @Data supplies its
 * accessors, equals, hashCode and toString.
 */
package com.selvedex.wacare.Setting.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class DiscountInfo implements Serializable {
    @Expose
    @SerializedName("CurrencyCode")
    private String currencyCode =  null;
    @Expose
    @SerializedName("DiscountType")
    private String discountType =  null;
    @Expose
    @SerializedName("DiscountValue")
    private Double discountDouble =  null;

}
