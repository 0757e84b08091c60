package com.selvedex.wacare.GoogleFitSDK.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * One data point: its time span, data type name and one ValueBean per field.
 */
@Data
public class PointBean implements Serializable {

    @SerializedName("startTimeNanos")
    @Expose
    private long startTimeNanos;

    @SerializedName("endTimeNanos")
    @Expose
    private long endTimeNanos;

    @SerializedName("dataTypeName")
    @Expose
    private String dataTypeName;

    @SerializedName("value")
    @Expose
    private List<ValueBean> value;
}
