/*
 * Holds one selectable gender tag for Gson, with Lombok-generated accessors and equality.
 */
package com.selvedex.wacare.Expert.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class ExpertGenderTagModel implements Serializable {

    /**
     * The JSON key is capitalized "GenderId" while the other keys are camelCase, so payloads must
     * match each key exactly.
     */
    @SerializedName("GenderId")
    @Expose
    private String genderId = null;

    @SerializedName("tagName")
    @Expose
    private String tagName = null;


    @SerializedName("isSelected")
    @Expose
    private Boolean isSelected = null;
}
