package com.selvedex.wacare.GoogleFitSDK.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The points of one data set of a bucket.
 */
@Data
public class DatasetBean implements Serializable {

    @SerializedName("point")
    @Expose
    private List<PointBean> point;
}
