/*
 * Wraps a list of emergency contacts under the JSON key emergencyList.
 */
package com.selvedex.wacare.Setting.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class EmergencyContactListModel implements Serializable {
    @Expose
    @SerializedName("emergencyList")
    private List<GetEmergencyContactResponseModel.PayLoad.EmergencyInfo.EmergencyModel> emergencyList = null;

}
