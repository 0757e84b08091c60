/*
 * Holds a finished-medicine count against the total for one record time, with JSON keys given by
 * @SerializedName. Each field starts null, so a key absent from parsed JSON leaves that field
 * null.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class MedicineFinishHistoryModel implements Serializable {
    @Expose
    @SerializedName("finishedSum")
    private Integer finishedSum = null;

    @Expose
    @SerializedName("allMedicineSum")
    private Integer allMedicineSum = null;

    @Expose
    @SerializedName("recordDateTime")
    private String recordDateTime = null;
}
