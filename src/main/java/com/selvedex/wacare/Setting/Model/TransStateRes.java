/*
 * Pairs a transaction state text with a color resource ID. Both stay null until they are set or
 * Gson fills them from stateStr and stateColorRes.
 */
package com.selvedex.wacare.Setting.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class TransStateRes implements Serializable {
    @SerializedName("stateStr")
    @Expose
    private String stateStr = null;

    @SerializedName("stateColorRes")
    @Expose
    private Integer stateColorRes = null;
}
