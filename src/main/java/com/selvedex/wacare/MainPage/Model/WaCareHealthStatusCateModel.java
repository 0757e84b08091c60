/*
 * Holds fixed string keys for health-status categories such as blood pressure, blood sugar, AQI,
 * tasks, activity, sleep, calories, emotion, stroke, medicine, return visits and news. Most values
 * start upper case ("BloodPressure"), but physiologicaLeve, historyList and healthNewsHead hold
 * lower-camel values such as "physiologicaLevel", so any exact string comparison depends on that
 * case.
 */
package com.selvedex.wacare.MainPage.Model;

import java.io.Serializable;

import lombok.Data;

@Data
public class WaCareHealthStatusCateModel implements Serializable {

    /**
     * 血壓
     */
    private final String bloodPressureType = "BloodPressure";
    /**
     * 血糖
     */
    private final String bloodSugarType = "BloodSugar";
    /**
     * AQI
     */
    private final String aqiType = "AQI";
    /**
     * 健康任務
     */
    private final String taskType = "Task";
    /**
     * IC
     */
    private final String icType = "IC";
    /**
     * 活動量
     */
    private final String activitiesSummaryType = "ActivitiesSummary";
    /**
     * 睡眠量
     */
    private final String sleepSummaryType = "SleepSummary";
    /**
     * 卡路里消耗
     */
    private final String calories = "Calories";
    /**
     * 生理指標
     */
    private final String physiologicaLeve = "physiologicaLevel";
    /**
     * 單筆資料
     */
    private final String historyList = "historyList";
    /**
     * 情緒狀態
     */
    private final String emotionType = "Affect";
    /**
     * 中風
     */
    private final String strokeType = "Stroke";
    /**
     * 慢性病
     */
    private final String medicineType = "Medicine";
    /**
     * 回診後檢測
     */
    private final String returnVisitType = "ReturnVisit";


    /**
     * 系統新聞
     */
    private final String healthNewsArticle = "HealthNewsArticle";

    /**
     * 系統新聞 : 頭
     */
    private final String healthNewsHead = "healthNewsHead";

}
