/*
 * Groups AQI GPS entries with weather entries under their JSON keys, plus a display nickname and a
 * family flag.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class WeatherListModel implements Serializable {
    @Expose
    @SerializedName("gpsList")
    public List<AQIGpsModel> gpsList;

    @Expose
    @SerializedName("weatherList")
    public List<WeatherModel> weatherList;

    public String nickName;
    public boolean isFamily;
}
