/*
 * Pairs a colour string with a level label; both start as "", so a key absent from the JSON leaves
 * "" rather than null.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class TaiStatusModel implements Serializable {
    @SerializedName("dataLevelColor")
    @Expose
    private String dataLevelColor="";
    @SerializedName("dataLevelStr")
    @Expose
    private String dataLevelStr="";
}
