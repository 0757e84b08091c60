/*
 * Gson-mapped pair of userId and groupName; both default to empty strings, so neither serializes
 * as absent.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class UpdateGroupNameModel {
    @SerializedName("userId")
    @Expose
    private String userId = "";
    @SerializedName("groupName")
    @Expose
    private String groupName  = "";
}
