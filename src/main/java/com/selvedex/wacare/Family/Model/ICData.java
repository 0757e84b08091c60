package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * One reading of an IC record (pain, urgency or urine output) with its level and the colour and
 * text of that level.
 */
@Data
public class ICData implements Serializable {
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("value")
    private Integer value;

    @Expose
    @SerializedName("level")
    private Integer level;

    @Expose
    @SerializedName("itemLevelColor")
    private String itemLevelColor;

    @Expose
    @SerializedName("itemLevelText")
    private String itemLevelText;
}
