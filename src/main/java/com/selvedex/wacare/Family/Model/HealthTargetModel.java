package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

/**
 * The health targets of one user (step goal, blood pressure standard and limits) as they are
 * uploaded; each target is a type, a value and the kind of record it belongs to.
 */
@Data
public class HealthTargetModel implements Serializable {
    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("healthTargets")
    private ArrayList<HealthTarget> healthTargets = new ArrayList<>();

    @Data
    public static class HealthTarget implements Serializable {
        @Expose
        @SerializedName("targetType")
        private String targetType;

        @Expose
        @SerializedName("targetValue")
        private String targetValue;

        @Expose
        @SerializedName("kind")
        private String kind;
    }
}
