package com.selvedex.wacare.GoogleFitSDK.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * One time bucket (epoch milliseconds) with its data sets.
 */
@Data
public class BucketBean implements Serializable {

    @SerializedName("startTimeMillis")
    @Expose
    private long startTimeMillisX;

    @SerializedName("endTimeMillis")
    @Expose
    private long endTimeMillisX;

    @SerializedName("dataset")
    @Expose
    private List<DatasetBean> dataset;
}
