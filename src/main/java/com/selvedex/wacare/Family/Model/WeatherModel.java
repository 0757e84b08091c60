/*
 * Holds one weather record as a Gson-mapped bean: each @Expose field reads and writes the JSON key
 * named in its @SerializedName, while Lombok's @Data supplies the getters, setters, equals,
 * hashCode and toString that callers use. Location and timing values are strings, readings are
 * mostly doubles, and each metric has a level and rule id pair. Six TaiStatusModel slots and two
 * date and time strings sit alongside these with no JSON mapping.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class WeatherModel implements Serializable{
    @Expose
    @SerializedName("UserId")
    private String userId;
    @Expose
    @SerializedName("ServiceType")
    private String serviceType;
    @Expose
    @SerializedName("CreatedateTime")
    private String createdateTime;
    /**
     * The JSON key starts lowercase while the field starts uppercase; Gson matches keys
     * case-sensitively, so the payload must use exactly updateTime.
     */
    @Expose
    @SerializedName("updateTime")
    private String UpdateTime;
    @Expose
    @SerializedName("DataDateTime")
    private String dataDateTime;
    @Expose
    @SerializedName("DataType")
    private String dataType;
    @Expose
    @SerializedName("Country")
    private String country;
    @Expose
    @SerializedName("Area")
    private String area;
    @Expose
    @SerializedName("District")
    private String district;
    @Expose
    @SerializedName("SiteName")
    private String siteName;
    @Expose
    @SerializedName("Longitude")
    private String longitude;
    @Expose
    @SerializedName("Latitude")
    private String latitude;
    @Expose
    @SerializedName("StationId")
    private String stationId;
    /**
     * Readings are primitive doubles, so when a key is missing Gson leaves 0.0 and an absent value
     * cannot be told apart from a real zero.
     */
    @Expose
    @SerializedName("Rainfall10min")
    private double rainfall10min;
    @Expose
    @SerializedName("Rainfall1hr")
    private double rainfall1hr;
    @Expose
    @SerializedName("Rainfall3hr")
    private double rainfall3hr;
    @Expose
    @SerializedName("Rainfall6hr")
    private double rainfall6hr;
    @Expose
    @SerializedName("Rainfall12hr")
    private double rainfall12hr;
    @Expose
    @SerializedName("Rainfall24hr")
    private double rainfall24hr;
    @Expose
    @SerializedName("Now")
    private double now;
    @Expose
    @SerializedName("UVI")
    private double UVI;
    @Expose
    @SerializedName("TemperatureDifference")
    private double TemperatureDifference;
    @Expose
    @SerializedName("ELEV")
    private double ELEV;
    @Expose
    @SerializedName("WDIR")
    private double WDIR;
    @Expose
    @SerializedName("WDSD")
    private double WDSD;
    @Expose
    @SerializedName("TEMP")
    private double TEMP;
    @Expose
    @SerializedName("HUMD")
    private double HUMD;
    @Expose
    @SerializedName("PRES")
    private double PRES;
    @Expose
    @SerializedName("SUN")
    private double SUN;
    @Expose
    @SerializedName("H_24R")
    private double H24R;
    @Expose
    @SerializedName("H_FX")
    private double HFX;
    @Expose
    @SerializedName("H_XD")
    private double HXD;
    /**
     * Unlike the neighbouring readings this value is a String, so Gson keeps it as the given text
     * rather than parsing a number.
     */
    @Expose
    @SerializedName("H_FXT")
    private String HFXT;
    @Expose
    @SerializedName("AT")
    private double AT;
    @Expose
    @SerializedName("CI")
    private double CI;
    @Expose
    @SerializedName("Wx")
    private String Wx;
    @Expose
    @SerializedName("WxValue")
    private String WxValue;
    @Expose
    @SerializedName("Td")
    private double Td;
    @Expose
    @SerializedName("PoP6h")
    private double PoP6h;
    @Expose
    @SerializedName("MaxT")
    private double MaxT;
    @Expose
    @SerializedName("MinT")
    private double MinT;
    /**
     * Level fields are Integer rather than int, so an absent key leaves null, and unboxing one,
     * for example by comparing it with an int, throws NullPointerException.
     */
    @Expose
    @SerializedName("Temperature_LEVEL")
    private Integer TemperatureLEVEL;
    @Expose
    @SerializedName("TemperatureDifference_LEVEL")
    private Integer TemperatureDifferenceLEVEL;
    @Expose
    @SerializedName("ApparentTemperature_LEVEL")
    private Integer ApparentTemperatureLEVEL;
    @Expose
    @SerializedName("ProbabilityOfPrecipitation_LEVEL")
    private Integer ProbabilityOfPrecipitationLEVEL;
    @Expose
    @SerializedName("Humidity_LEVEL")
    private Integer HumidityLEVEL;
    @Expose
    @SerializedName("UVI_LEVEL")
    private Integer UVILEVEL;
    @Expose
    @SerializedName("Temperature_RULE_ID")
    private String TemperatureRULEID;
    @Expose
    @SerializedName("TemperatureDifference_RULE_ID")
    private String TemperatureDifferenceRULEID;
    @Expose
    @SerializedName("ApparentTemperature_RULE_ID")
    private String ApparentTemperatureRULEID;
    @Expose
    @SerializedName("ProbabilityOfPrecipitation_RULE_ID")
    private String ProbabilityOfPrecipitationRULEID;
    @Expose
    @SerializedName("Humidity_RULE_ID")
    private String HumidityRULEID;
    @Expose
    @SerializedName("UVI_RULE_ID")
    private String UVIRULEID;

    private TaiStatusModel taiTempStatusModel;
    private TaiStatusModel taiTempDiffStatusModel;
    private TaiStatusModel taiATStatusModel;
    private TaiStatusModel taiPOStatusModel;
    private TaiStatusModel taiHumStatusModel;
    private TaiStatusModel taiUVIStatusModel;
    /**
     * Date and time are held as two separate strings with no JSON key of their own.
     */
    private String weatherDate;
    private String weatherTime;

}
