/*
 * Holds chart settings and two integer series for Gson. No field has @SerializedName, so each maps
 * under its own field name.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class ICWebChartModel implements Serializable {
    @Expose
    private String fullDateTitle = "";
    @Expose
    private String fullDateData = "";
    @Expose
    private boolean isMyView = false;
    /**
     * Starts true, unlike the other two flags, so a new instance counts as today's view.
     */
    @Expose
    private boolean isToday = true;
    @Expose
    private boolean isZoomEnable = false;
    @Expose
    private ArrayList<Integer> seriesPain = new ArrayList<>();
    @Expose
    private ArrayList<Integer> seriesUrgency = new ArrayList<>();
}
