/*
 * Holds one user's result record, mapped to and from JSON by Gson under fixed keys, with Lombok
 * @Data generating accessors, equals, hashCode and toString.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserCancerModel implements Serializable{
    @Expose
    @SerializedName("TalbeBexId")
    private String talbeBexId;

    @Expose
    @SerializedName("TalbeBexItemId")
    private String talbeBexItemId;

    @Expose
    @SerializedName("TalbeBexItemName")
    private String talbeBexItemName;

    /**
     * This is a primitive int, so a JSON reply without this key leaves the level at 0, not null.
     */
    @Expose
    @SerializedName("TalbeBexLevel")
    private int  talbeBexLevel;

    @Expose
    @SerializedName("TalbeBexName")
    private String talbeBexName;

    @Expose
    @SerializedName("TalbeBexResult")
    private String talbeBexResult;

    @Expose
    @SerializedName("TalbeBexResultName")
    private String talbeBexResultName;

    @Expose
    @SerializedName("TalbeBexSuggestion")
    private String talbeBexSuggestion;

    @Expose
    @SerializedName("TalbeBexTime")
    private String talbeBexTime;

    @Expose
    @SerializedName("HospitalName")
    private String hospitalName;

    @Expose
    @SerializedName("UserId")
    private String UserId;

    private TaiStatusModel taiStatusModel;
}
