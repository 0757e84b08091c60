/*
 * Holds one consultation fee tag for JSON exchange through Gson, with Lombok @Data generating
 * accessors, equals, hashCode and toString.
 */
package com.selvedex.wacare.Expert.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class ConsultFeeTagModel implements Serializable {

    @SerializedName("tagId")
    @Expose
    private Integer tagId = null;

    @SerializedName("tagName")
    @Expose
    private String tagName = null;

    @SerializedName("min")
    @Expose
    private Integer min = null;


    /**
     * The flag is a boxed Boolean left null by default, so null means unset, distinct from false.
     */
    @SerializedName("isSelected")
    @Expose
    private Boolean isSelected = null;
}
