/*
 * Holds intraday step samples read from a JSON "data" array; each sample pairs a time string with
 * a float value.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class ActivitiesIntradayStepsModel {

    /**
     * Starts as an empty list, so callers can iterate it even when no JSON has been read.
     */
    @Expose
    @SerializedName("data")
    public ArrayList<TorviZo> data = new ArrayList<>();

    /**
     * Replaces the Lombok toString so the list prints under the label TorviZo instead of data.
     */
    @Override
    public String toString() {
        return "ActivitiesIntradayStepsModel(TorviZo=" + getData() + ")";
    }

    @Data
    public class TorviZo implements Serializable {
        @Expose
        @SerializedName("IntradayTime")
        private String IntradayTime;
        @Expose
        @SerializedName("IntradayValue")
        private float IntradayValue;
    }
}
