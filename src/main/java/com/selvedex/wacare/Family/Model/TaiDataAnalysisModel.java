/*
 * Holds one health measurement record that Gson reads from or writes to JSON: blood sugar, blood
 * pressure with its upper and lower judging limits as strings, heart rate, age, status, rule
 * source, memo, step objective and device name. Lombok generates accessors, equals, hashCode and
 * toString, and the class is Serializable. Every field starts as null, so a key missing from the
 * JSON leaves its field null.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Gson matches keys case-sensitively, so "Age" fills age and "age" fills ageSleepSummaryDetail,
 * and one payload can set both. Heart rate is left out of toString, equals and hashCode, so two
 * records that differ only in heart rate compare equal.
 */
@Data
@ToString(exclude = "heartbeat")
@EqualsAndHashCode(exclude = "heartbeat")
public class TaiDataAnalysisModel implements Serializable {


    /**
     * 量測時間
     */
    @SerializedName("measureTime")
    @Expose
    private String measureTime = null;
    /**
     * 血糖數值(整數)
     */
    @SerializedName("BloodSugar")
    @Expose
    private Integer bloodSugar = null;
    /**
     * 舒張壓(整數)
     */
    @SerializedName("diastolicBloodPressure")
    @Expose
    private Integer diastolicBloodPressure = null;
    /**
     * 收縮壓(整數)
     */
    @SerializedName("systolicBloodPressure")
    @Expose
    private Integer systolicBloodPressure = null;
    /**
     * 收縮壓判斷上限
     */
    @SerializedName("SystolicBloodPressureUpper")
    @Expose
    private String SystolicBloodPressureUpper = null;
    /**
     * 收縮壓判斷下限
     */
    @SerializedName("SystolicBloodPressureLower")
    @Expose
    private String SystolicBloodPressureLower = null;

    /**
     * 舒張壓判斷上限
     */
    @SerializedName("DiastolicBloodPressureUpper")
    @Expose
    private String DiastolicBloodPressureUpper = null;
    /**
     * 舒張壓判斷下限
     */
    @SerializedName("DiastolicBloodPressureLower")
    @Expose
    private String DiastolicBloodPressureLower = null;

    /**
     * 心率(整數)
     */
    @SerializedName("Heartbeat")
    @Expose
    private Integer heartbeat = null;

    /**
     * 年齡
     */
    @SerializedName("Age")
    @Expose
    private Integer age = null;

    /**
     * For parsing data模型在解析的時候使用
     */
    @SerializedName("age")
    @Expose
    private Integer ageSleepSummaryDetail = null;

    @SerializedName("status")
    @Expose
    private String status = null;

    /**
     * The field name starts with a capital letter, and Lombok still generates getRuleSource and
     * setRuleSource for it.
     */
    @SerializedName("RuleSource")
    @Expose
    private String RuleSource = null;

    @SerializedName("memo")
    @Expose
    private String memo = null;

    /**
     * The step objective is kept as a String, so callers must parse it before doing any arithmetic
     * with it.
     */
    @SerializedName("objectiveStep")
    @Expose
    private String objectiveStep = null;

    /**
     * 量測裝置名稱
     */
    @SerializedName("device")
    @Expose
    private String device = null;


}
