/*
 * Wraps the "data" JSON array of StrokeModel entries; the list is null, not empty, until set or
 * decoded.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class RankinModel implements Serializable {
    @Expose
    @SerializedName("data")
    private List<StrokeModel> data = null;
}
