/*
 * Holds one environmental air-quality record that Gson maps to and from JSON, where each
 * @SerializedName gives the JSON key a field reads and writes. @Expose marks fields for a Gson
 * built to include only exposed fields. The outer model carries a list of per-site Aqi readings,
 * an optional list of GPS entries and an AQISummary, whose nested physiologicaValue holds aqiAvg,
 * aqiLevel and aqiStandard. Lombok's @Data generates the accessors, equals, hashCode and toString,
 * and Serializable lets the whole object tree travel as one value.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class EnvironmentalModel implements Serializable {

    /**
     * Starts as an empty list, so callers can iterate it without a null check when the JSON has no
     * AQI key and the object was built through its constructor.
     */
    @Expose
    @SerializedName("AQI")
    public ArrayList<Aqi> AqiData = new ArrayList<>();

    /**
     * Unlike AqiData and AQISummary, this defaults to null, so readers must null-check it when the
     * AQIGps key is missing.
     */
    @Expose
    @SerializedName("AQIGps")
    public ArrayList<AQIGpsModel> AQIGpsModel = null;

    /**
     * Pre-built so that getAQISummary().getPhysiologicaValue() returns an object with zero values
     * when the JSON has no AQISummary key.
     */
    @Expose
    @SerializedName("AQISummary")
    public AQISummary AQISummary = new AQISummary();


    @Expose
    @SerializedName("physiologicaLevel")
    private int physiologicaLevel = 0;

    @Expose
    @SerializedName("time")
    private String time = "";
    @Expose
    @SerializedName("createTime")
    private String createTime = "";


    @Expose
    @SerializedName("pkey")
    private long pkey = 0;

    /**
     * A non-static inner class, so each instance is tied to an enclosing EnvironmentalModel and
     * Java serialization writes that enclosing object along with it.
     */
    @Data
    public class AQISummary implements Serializable {

        @Expose
        @SerializedName("userUID")
        private String userUID = "";

        @Expose
        @SerializedName("physiologicalCode")
        private String physiologicalCode = "";

        /**
         * Can be built here without naming an outer instance because AQISummary and
         * physiologicaValue share the same enclosing EnvironmentalModel.
         */
        @Expose
        @SerializedName("physiologicaValue")
        private physiologicaValue physiologicaValue = new physiologicaValue();
    }

    /**
     * Also a non-static inner class, so it can only be created through an EnvironmentalModel
     * instance, as the initializer in AQISummary does.
     */
    @Data
    public class physiologicaValue implements Serializable {

        @Expose
        @SerializedName("aqiAvg")
        private float aqiAvg = 0;

        @Expose
        @SerializedName("aqiLevel")
        private int aqiLevel = 0;

        @Expose
        @SerializedName("aqiStandard")
        private float aqiStandard = 0;
    }


    /**
     * Static, so it can be created with no enclosing model. Most pollutant readings are floats
     * paired with an int field ending in LEVEL.
     */
    @Data
    public static class Aqi implements Serializable {

        @Expose
        @SerializedName("AQI")
        private float AQI;
        @Expose
        @SerializedName("AQILEVEL")
        private int AQILEVEL;

        @Expose
        @SerializedName("Area")
        private String Area;
        @Expose
        @SerializedName("CO")
        private float CO;
        @Expose
        @SerializedName("COLEVEL")
        private int COLEVEL;
        /**
         * Where a JSON key contains underscores, the Java name drops them, for example "CO_8hr"
         * fills CO8hr and "PM2_5_AVG" fills PM25AVG.
         */
        @Expose
        @SerializedName("CO_8hr")
        private float CO8hr;
        @Expose
        @SerializedName("CO_8hrLEVEL")
        private int CO8hrLEVEL;
        @Expose
        @SerializedName("Country")
        private String Country;
        @Expose
        @SerializedName("CreateDateTime")
        private String CreateDateTime;
        @Expose
        @SerializedName("DataDateTime")
        private String DataDateTime;
        @Expose
        @SerializedName("DataType")
        private String DataType;
        @Expose
        @SerializedName("DataUserId")
        private String DataUserId;

        @Expose
        @SerializedName("District")
        private String District;
        @Expose
        @SerializedName("Latitude")
        private double Latitude;
        @Expose
        @SerializedName("Longitude")
        private double Longitude;

        @Expose
        @SerializedName("NO")
        private float NO;
        @Expose
        @SerializedName("NO2")
        private float NO2;
        @Expose
        @SerializedName("NO2LEVEL")
        private int NO2LEVEL;
        @Expose
        @SerializedName("NOLEVEL")
        private int NOLEVEL;
        @Expose
        @SerializedName("NOx")
        private float NOx;
        @Expose
        @SerializedName("NOxLEVEL")
        private int NOxLEVEL;

        @Expose
        @SerializedName("O3")
        private float O3;
        @Expose
        @SerializedName("O3LEVEL")
        private int O3LEVEL;
        @Expose
        @SerializedName("O3_8hr")
        private float O38hr;
        @Expose
        @SerializedName("O3_8hrLEVEL")
        private int O38hrLEVEL;

        @Expose
        @SerializedName("PM10")
        private float PM10;
        @Expose
        @SerializedName("PM10LEVEL")
        private int PM10LEVEL;
        @Expose
        @SerializedName("PM10_AVG")
        private float PM10AVG;
        @Expose
        @SerializedName("PM10_AVGLEVEL")
        private int PM10AVGLEVEL;

        @Expose
        @SerializedName("PM2_5")
        private float PM25;
        @Expose
        @SerializedName("PM2_5LEVEL")
        private int PM25LEVEL;
        @Expose
        @SerializedName("PM2_5_AVG")
        private float PM25AVG;
        @Expose
        @SerializedName("PM2_5_AVGLEVEL")
        private int PM25AVGLEVEL;

        @Expose
        @SerializedName("Pollutant")
        private String Pollutant;

        @Expose
        @SerializedName("SO2")
        private float SO2;
        @Expose
        @SerializedName("SO2LEVEL")
        private int SO2LEVEL;
        @Expose
        @SerializedName("ServiceType")
        private String ServiceType;

        @Expose
        @SerializedName("SiteName")
        private String SiteName;

        @Expose
        @SerializedName("Status")
        private String Status;
        @Expose
        @SerializedName("UpdateTime")
        private String UpdateTime;
        @Expose
        @SerializedName("UserId")
        private String UserId;
        @Expose
        @SerializedName("WindDirec")
        private float WindDirec;
        @Expose
        @SerializedName("WindSpeed")
        private float WindSpeed;

        @Expose
        @SerializedName("rowKey")
        private String rowKey;

        /**
         * These three repeat the key names of physiologicaValue, so the same aqiAvg, aqiLevel and
         * aqiStandard JSON keys fill either type.
         */
        @Expose
        @SerializedName("aqiAvg")
        private float aqiAvg = 0;

        @Expose
        @SerializedName("aqiLevel")
        private int aqiLevel = 0;

        @Expose
        @SerializedName("aqiStandard")
        private float aqiStandard = 0;

        public com.selvedex.wacare.Family.Model.AQIGpsModel AQIGpsModel = new com.selvedex.wacare.Family.Model.AQIGpsModel();
    }

}
