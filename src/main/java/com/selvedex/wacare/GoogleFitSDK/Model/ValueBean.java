/*
 * Holds one value entry read by Gson, mapping the JSON keys intVal and fpVal onto steps and
 * distance, while Lombok's @Data supplies the accessors, equals, hashCode and toString.
 */
package com.selvedex.wacare.GoogleFitSDK.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ValueBean implements Serializable {

    /**
     * Each String field starts at "0", so a key absent from the JSON leaves "0" rather than null.
     */
    @SerializedName("intVal")
    @Expose
    private String steps="0";

    @SerializedName("calories")
    @Expose
    private String calories="0";

    @SerializedName("fpVal")
    @Expose
    private String distance="0";

    @SerializedName("intensity")
    @Expose
    private String intensity="0";

    @SerializedName("mapVal")
    @Expose
    private List<?> mapVal = null;

}
