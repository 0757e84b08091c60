/*
 * Holds consultation details read from JSON through the Gson annotations, with Lombok generating
 * the accessors. From the UTC end timestamp it derives either the milliseconds left or a local
 * display string.
 */
package com.selvedex.wacare.VideoWebRtc.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import lombok.Data;

@Data
public class ClientConsultInfoModel implements Serializable {

    @Expose
    @SerializedName("CallDescription")
    private String callDescription;

    @Expose
    @SerializedName("CallDurationMinutes")
    private int callDurationMinutes;

    @Expose
    @SerializedName("TransactionAmountWithoutTax")
    private int transactionAmountWithoutTax;

    /**
     * Text in yyyy-MM-dd'T'HH:mm:ss form read as UTC, parsed by both methods below.
     */
    @Expose
    @SerializedName("ExpectedEndTime")
    private String expectedEndTime;

    @Expose
    @SerializedName("CallCount")
    private int callCount;

    public Long getConsultEndTime() {
        // Parsed as UTC; e.g. an end time 90 seconds ahead returns about 90000, and one already
        // passed returns a negative value.
        DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // If parsing fails t stays 0, so the result is minus the current time, a large negative
        // number.
        Long t = 0L;

        try {
            Date date = utcFormat.parse(expectedEndTime);
            t = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return  t - System.currentTimeMillis();
    }

    public String getConsultEndTimeString() {
        DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // df has no zone set, so the output is in the device's default time zone, shifted from the
        // UTC input.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = null;
        try {
            if (expectedEndTime != null) {
                date =  utcFormat.parse(expectedEndTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Empty string when expectedEndTime is null or does not parse.
        return date == null ? "" : df.format(date);
    }

}
