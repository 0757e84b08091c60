/*
 * Report id, title and checked flag; the Boolean wrapper lets the flag stay null, and Lombok names
 * its getter getIsChecked.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class ReportModel implements Serializable {

    @Expose
    @SerializedName("reportId")
    private String reportId;
    @Expose
    @SerializedName("reportTitle")
    private String reportTitle;
    @Expose
    @SerializedName("isChecked")
    private Boolean isChecked;
}
