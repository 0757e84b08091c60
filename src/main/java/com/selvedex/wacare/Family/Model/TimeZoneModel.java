/*
 * Carries a start time, end time and time zone as strings for Gson, keyed by their field names.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

@Data
public class TimeZoneModel implements Serializable
{
    @Expose
    private String startTime = "";

    @Expose
    private String endTime = "";

    @Expose
    private String timeZone = "";
}
