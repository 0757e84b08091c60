package com.selvedex.wacare.GoogleFitSDK.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Google Fit aggregate read result: its time buckets.
 */
@Data
public class GoogleFitModel implements Serializable {

    @SerializedName("bucket")
    @Expose
    private List<BucketBean> bucket;
}
