/*
 * Gson-mapped record for physiological level data, with JSON keys spelled exactly as the field
 * names, such as "physiologicaLevel". Every field starts as null until set or parsed.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class PhysiologicalLevelLangModel {
    @SerializedName("physiologicalCode")
    @Expose
    private String physiologicalCode = null;
    @SerializedName("physiologicaLevel")
    @Expose
    private String physiologicaLevel = null;
    @SerializedName("physiologicaLevelValue")
    @Expose
    private String physiologicaLevelValue = null;
    @SerializedName("physiologicaLangCode")
    @Expose
    private String physiologicaLangCode = null;
    @SerializedName("colorCode")
    @Expose
    private String colorCode = null;
    /**
     * Boxed Integers, so a missing JSON key leaves null instead of zero.
     */
    @SerializedName("priority")
    @Expose
    private Integer priority = null;
    @SerializedName("tkey")
    @Expose
    private Integer tkey = null;

}
