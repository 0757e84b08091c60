/*
 * Holds one physiological record as exchanged in JSON through Gson: the outer model carries codes,
 * the time slot, the level, the owner and a nested value object, and the value object may in turn
 * nest a sleep summary. Lombok generates the accessors, equals, hashCode and toString. The
 * constructor fills the nested value, so getPhysiologicaValue() on a fresh model is non-null.
 * sortType() turns the time slot into a rank and stores it in sort, so it must run before
 * getSort() is read.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok's generated equals and hashCode cover every field, including the local-only showType,
 * localTime and sort, so two records with identical JSON can still compare unequal after
 * sortType() has run on only one of them.
 */
@Data
public class TaiPhysiologicalDataModel implements Serializable {

    @Expose
    @SerializedName("physiologicalCode")
    private String physiologicalCode;

    @Expose
    @SerializedName("physiologicalCollectionCode")
    private String physiologicalCollectionCode;

    /**
     * The JSON key is matched exactly as written, so renaming it here would leave this field empty
     * on parsing.
     */
    @Expose
    @SerializedName("physiologicaValue")
    private PhysiologicaValue physiologicaValue;

    @Expose
    @SerializedName("timeType")
    private String timeType;

    @Expose
    @SerializedName("pkey")
    private long pkey;

    @Expose
    @SerializedName("physiologicaLevel")
    private int physiologicaLevel;

    @Expose
    @SerializedName("time")
    private String time;

    @Expose
    @SerializedName("userUID")
    private String userUID;

    private int showType = 1;

    private String localTime = null;

    private int sort = 0;


    /**
     * Empty strings for code, time and userUID, but null for collection code and timeType. Gson
     * uses this no-argument constructor, so keys missing from the JSON keep these values; a fresh
     * model therefore yields -1 from sortType().
     */
    public TaiPhysiologicalDataModel() {
        physiologicalCode = "";
        physiologicalCollectionCode = null;
        timeType = null;
        pkey = 0;
        physiologicaLevel = 0;
        physiologicaValue = new PhysiologicaValue();
        time = "";
        userUID = "";
    }

    /**
     * Declared as a non-static inner class, so each instance is bound to an enclosing model, and
     * Java serialization of it also writes that model.
     */
    @Data
    public class PhysiologicaValue implements Serializable {

        @Expose
        @SerializedName("measureTime")
        private String measureTime;

        /**
         * The readings use boxed Integer so that an absent value stays null rather than reading as
         * 0. Note the key's capital B, unlike the neighbouring keys.
         */
        @Expose
        @SerializedName("BloodSugar")
        private Integer bloodSugar;

        @Expose
        @SerializedName("diastolicBloodPressure")
        private Integer diastolicBloodPressure;

        @Expose
        @SerializedName("systolicBloodPressure")
        private Integer systolicBloodPressure;

        @Expose
        @SerializedName("SleepSummary")
        private String sleepSummary;

        @Expose
        @SerializedName("SleepSummaryDetail")
        private TaiPhysiologicalDataModel.SleepSummaryDetail sleepSummaryDetail;

        @Expose
        @SerializedName("ActivitiesSummary")
        private float activitiesSummary;

        @Expose
        @SerializedName("distanceDetail")
        private float distanceDetail;

        @Expose
        @SerializedName("ServiceType")
        private String serviceType;

        @Expose
        @SerializedName("age")
        private Integer age;

        @Expose
        @SerializedName("dataDateTime")
        private String dataDateTime;

        @Expose
        @SerializedName("examId")
        private String examId;

        @Expose
        @SerializedName("examLevel")
        private Integer examLevel;

        @Expose
        @SerializedName("examSubTag")
        private String examSubTag;

        @Expose
        @SerializedName("examTag")
        private String examTag;

        /**
         * Declared as Object, so its runtime type follows whatever JSON shape Gson finds under
         * this key, and callers must check it before casting.
         */
        @Expose
        @SerializedName("examValue")
        private Object examValue;

        @Expose
        @SerializedName("ownerId")
        private String ownerId;

        /**
         * Every boxed and String field starts at null, while the two float totals start at 0.0, so
         * a missing activity or distance reads as zero rather than as absent.
         */
        public PhysiologicaValue() {
            activitiesSummary = 0.0f;
            measureTime = null;
            bloodSugar = null;
            diastolicBloodPressure = null;
            systolicBloodPressure = null;
            sleepSummary = null;
            distanceDetail = 0.0f;
            serviceType = null;
            age = null;
            dataDateTime = null;
            examId = null;
            examLevel = null;
            examSubTag = null;
            examTag = null;
            examValue = null;
            ownerId = null;
        }
    }

    /**
     * Also a non-static inner class, so it can only be created with an enclosing model. Field
     * names start with capitals, so Lombok accessors come out as getRemCount(), getWakeMinute()
     * and so on.
     */
    @Data
    public class SleepSummaryDetail implements Serializable {

        @Expose
        @SerializedName("Rem_Count")
        private int RemCount;

        @Expose
        @SerializedName("Wake_Minute")
        private float WakeMinute;

        @Expose
        @SerializedName("Light_Minute")
        private float LightMinute;

        @Expose
        @SerializedName("Asleep_Count")
        private int AsleepCount;

        @Expose
        @SerializedName("Wake_Count")
        private int WakeCount;

        @Expose
        @SerializedName("MinutesToFallAsleep")
        private int MinutesToFallAsleep;

        @Expose
        @SerializedName("MinutesAsleep")
        private int MinutesAsleep;

        @Expose
        @SerializedName("TimeInBed")
        private int TimeInBed;

        @Expose
        @SerializedName("DataDateTime")
        private String DataDateTime;

        @Expose
        @SerializedName("Asleep_Minute")
        private int AsleepMinute;

        @Expose
        @SerializedName("StartTime")
        private String StartTime;

        @Expose
        @SerializedName("Duration")
        private int Duration;

        @Expose
        @SerializedName("Deep_Minute")
        private float DeepMinute;

        @Expose
        @SerializedName("TotalTimeInBed")
        private int TotalTimeInBed;

        @Expose
        @SerializedName("MinutesAfterWakeup")
        private int MinutesAfterWakeup;

        @Expose
        @SerializedName("Deep_Count")
        private int DeepCount;

        @Expose
        @SerializedName("Rem_Minute")
        private float RemMinute;

        @Expose
        @SerializedName("MinutesAwake")
        private int MinutesAwake;

        @Expose
        @SerializedName("Efficiency")
        private int Efficiency;

        @Expose
        @SerializedName("UserId")
        private String UserId;

        @Expose
        @SerializedName("DataType")
        private String DataType;

        @Expose
        @SerializedName("DateOfSleep")
        private String DateOfSleep;

        @Expose
        @SerializedName("Light_Count")
        private int LightCount;

        @Expose
        @SerializedName("Awake_Count")
        private int AwakeCount;

        @Expose
        @SerializedName("Restless_Count")
        private int RestlessCount;

        @Expose
        @SerializedName("Restless_Minute")
        private float RestlessMinute;

        @Expose
        @SerializedName("Awake_Minute")
        private float AwakeMinute;


        /**
         * Unlike the value object, every field here starts at zero or an empty string, so a
         * missing sleep figure cannot be told apart from a real zero.
         */
        public SleepSummaryDetail() {
            RemCount = 0;
            WakeMinute = 0.0f; //asleep清醒狀態
            LightMinute = 0.0f; //asleep淺眠狀態
            AsleepCount = 0;
            WakeCount = 0;
            MinutesToFallAsleep = 0;
            MinutesAsleep = 0;
            TimeInBed = 0;
            DataDateTime = "";
            AsleepMinute = 0;
            StartTime = "";
            Duration = 0;
            DeepMinute = 0.0f; //asleep深眠狀態
            TotalTimeInBed = 0;
            MinutesAfterWakeup = 0;
            DeepCount = 0;
            RemMinute = 0.0f; //asleep快速動眼狀態
            MinutesAwake = 0;
            Efficiency = 0;
            UserId = "";
            DataType = "";
            DateOfSleep = "";
            LightCount = 0;
            AwakeCount = 0;
            RestlessCount = 0;
            RestlessMinute = 0.0f; //classic坐立不安狀態
            AwakeMinute = 0.0f; //classic清醒狀態
        }
    }


    /**
     * Ranks the record by meal or day slot, stores the rank in sort and returns it. The two
     * switches split the work: the first turns the string into a code, and the second turns that
     * code into a rank. For example, "beforeSleep" gives code 9 and then rank 6, which places it
     * after "afterDinner" (5) and before "morning" (7).
     */
    public int sortType() {
        if (timeType != null) {

            // Stays -1 when timeType matches no case, and matching is exact and case-sensitive, so
            // "Morning" falls through to the default rank 10.
            int tempTime = -1;
            switch (timeType) {
                case "beforeBreakfast":
                    tempTime = 0;
                    break;
                case "afterBreakfast":
                    tempTime = 1;
                    break;
                case "beforeLunch":
                    tempTime = 2;
                    break;
                case "afterLunch":
                    tempTime = 3;
                    break;
                case "beforeDinner":
                    tempTime = 4;
                    break;
                case "afterDinner":
                    tempTime = 5;
                    break;
                case "beforeSleep":
                    tempTime = 9;
                    break;
                case "noon":
                    tempTime = 7;
                    break;
                case "afternoon":
                    tempTime = 8;
                    break;
                case "morning":
                    tempTime = 6;
                    break;
            }

            // Most codes keep their own number as the rank. Codes 6 to 9 are shifted so that
            // bedtime comes straight after the meal slots, followed by morning, noon and
            // afternoon.
            switch (tempTime) {
                case 0: //早餐前
                    sort = 0;
                    break;
                case 1: //早餐後
                    sort = 1;
                    break;
                case 2: //午餐前
                    sort = 2;
                    break;
                case 3: //午餐後
                    sort = 3;
                    break;
                case 4: //晚餐前
                    sort = 4;
                    break;
                case 5: //晚餐後
                    sort = 5;
                    break;
                case 6: //上午
                    sort = 7;
                    break;
                case 7: //中午
                    sort = 8;
                    break;
                case 8: //下午
                    sort = 9;
                    break;
                case 9: //睡前
                    sort = 6;
                    break;
                // Any unrecognised non-null timeType ranks 10, after every known slot.
                default:
                    sort = 10;
                    break;
            }

        } else {
            // A null timeType ranks -1, ahead of every slot, and this also overwrites any earlier
            // rank held in sort.
            sort = -1;
        }

        // Always the value just stored, so getSort() matches this result until timeType changes
        // and sortType() is called again.
        return sort;
    }


}
