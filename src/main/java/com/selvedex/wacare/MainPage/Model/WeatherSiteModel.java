/*
 * Gson fills the map from the JSON object under the Weather key, each string key mapping to a list
 * of SiteLocationModel entries; the field stays null when that key is absent, and @Expose keeps it
 * included when Gson requires the annotation.
 */
package com.selvedex.wacare.MainPage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class WeatherSiteModel implements Serializable {
    @SerializedName("Weather")
    @Expose
    private Map<String , List<SiteLocationModel>> weatherSiteList;

    public Map<String, List<SiteLocationModel>> getWeatherSiteList() {
        return weatherSiteList;
    }

    public void setWeatherSiteList(Map<String, List<SiteLocationModel>> weatherSiteList) {
        this.weatherSiteList = weatherSiteList;
    }
}
