/*
 * Gathers fixed values used as preference keys, type tags, status names and codes, each returned
 * by its own getter, plus one mutable rows-per-page setting. All fields except pageRow are final
 * and set where declared, so every instance returns the same text and numbers. pageRow alone has a
 * setter and starts at 10. The preference key values from allSharePerference onward mostly repeat
 * their field names, so the getters give callers one shared spelling for each string.
 */
package com.selvedex.wacare.MainPage.Model;

import java.io.Serializable;

public class WaCareSharePreferencesModel implements Serializable {
    /**
     * Only field with a setter; a new instance always starts at 10 rows until setPageRow changes
     * it.
     */
    private  int pageRow = 10;

    public int getPageRow() {
        return pageRow;
    }

    public void setPageRow(int pageRow) {
        this.pageRow = pageRow;
    }

    /**
     * Adapter subject codes are the ints 0 and 1, so callers can compare them with == or switch on
     * them, unlike the String values, which need equals.
     */
    private final int adapterSubjectTypeBloodSugar = 0;
    private final int adapterSubjectTypeBloodPressure = 1;
    private final String familyStatusInvited = "INVITED";
    private final String familyStatusAccept = "ACCEPT";
    /**
     * googleFit and taiGoogleFit hold different text, GoogleFitsdk and GoogleFit, so the two
     * getters cannot replace each other where a value is compared exactly.
     */
    private final String googleFit = "GoogleFitsdk";
    private final String logEvent = "LogEvent";
    private final String taiGoogleFit = "GoogleFit";
    /**
     * Target type values differ in style, STEP_COUNT in upper snake case and Sleep capitalised, so
     * each must be matched exactly as written.
     */
    private final String targetTypeStep = "STEP_COUNT";
    private final String targetTypeSleep = "Sleep";

    // share Text Type
    private final String activitiesSummaryType = "ActivitiesSummary";
    /**
     * Each share text type value, including the one above, is its field name without the Type
     * suffix and with a capital first letter, e.g. sleepSummaryDetailType gives
     * SleepSummaryDetail; pelvoLix gives PelvoLix the same way.
     */
    private final String activitiesIntradaystepsType = "ActivitiesIntradaysteps";
    private final String sleepSummaryType = "SleepSummary";
    private final String sleepMinuteType = "SleepMinute";
    private final String sleepSummaryDetailType = "SleepSummaryDetail";
    private final String bloodSugarType = "BloodSugar";
    private final String strokeType = "Stroke";
    private final String bloodPressureType = "BloodPressure";
    private final String activitiesType = "Activities";
    private final String examType = "Exam";
    private final String affectType = "Affect";
    private final String pelvoLix = "PelvoLix";


    /**
     * The two group names are distinct strings, the second ending in NotClear.
     */
    private final String allSharePerference = "allSharePerference";
    private final String sharePerferenceNotClear = "sharePerferenceNotClear";

    // share Perference
    private final String medicineSyncDate = "medicineSyncDate";
    /**
     * These date keys, with medicineSyncDate above, hold only key text equal to their field names,
     * not dates.
     */
    private final String updateNotificationDate = "updateNotificationDate";
    private final String googleFitSyncDate = "googleFitSyncDate";
    ///// health goal
    private final String healthGoalStepGoal = "stepGoal";
    /**
     * healthGoalStepGoal above holds the shorter stepGoal rather than its field name, while
     * activityType and the device keys below repeat their names.
     */
    private final String activityType = "activityType";
    ///// device type
    private final String fitbitDevice = "fitbitDevice";
    private final String googleFitDevice = "googleFitDevice";
    private final String garminDevice = "garminDevice";

    private final String usingDevice = "usingDevice";
    private final String privacyPolicyVersion = "privacyPolicyVersion";
    private final String bulletinBoard = "bulletinBoard";
    private final String mobileLanguage = "mobileLanguage";
    /**
     * Keys starting with is, here and below, are still String key text rather than booleans.
     */
    private final String isShowDoctorWow = "isShowDoctorWow";
    //// message bundle extra key
    private final String articleIdTag = "articleId";

    /**
     * "com.selvedex.wacare" is a prefix of "com.selvedex.wacaredev", so a startsWith test with
     * the release tag also matches the dev tag.
     */
    private final String selvedexDevTag = "com.selvedex.wacaredev";
    /**
     * Given that overlap, a release-only check must compare with equals or rule out the dev tag
     * before a startsWith test on this one.
     */
    private final String selvedexTag = "com.selvedex.wacare";
    private final String identityCheck = "identityCheck";
    private final String isOpenSecurityWord = "isOpenSecurityWord";
    private final String isOpenScreenshot = "isOpenScreenshot";
    private final String physiologicaLevelLangVer = "physiologicaLevelLangVer";

    /**
     * Getters return their fields unchanged; every field has one, and only pageRow also has a
     * setter.
     */
    public String getStrokeType() {
        return strokeType;
    }

    public String getActivitiesType() {
        return activitiesType;
    }

    public String getAffectType() {
        return affectType;
    }

    public String getExamType() {
        return examType;
    }

    public String getBloodPressureType() {
        return bloodPressureType;
    }

    public String getBloodSugarType() {
        return bloodSugarType;
    }

    public String getPelvoLix() {
        return pelvoLix;
    }

    public String getSleepMinuteType() {
        return sleepMinuteType;
    }

    public String getSleepSummaryDetailType() {
        return sleepSummaryDetailType;
    }

    public String getSleepSummaryType() {
        return sleepSummaryType;
    }

    public String getActivitiesSummaryType() {
        return activitiesSummaryType;
    }

    public String getActivitiesIntradaystepsType() {
        return activitiesIntradaystepsType;
    }

    public String getTargetTypeStep() {
        return targetTypeStep;
    }

    public String getTargetTypeSleep() {
        return targetTypeSleep;
    }

    public String getLogEvent() {
        return logEvent;
    }

    /**
     * These two return int and are the only int constants; the rest are Strings.
     */
    public int getAdapterSubjectTypeBloodSugar() {
        return adapterSubjectTypeBloodSugar;
    }

    public int getAdapterSubjectTypeBloodPressure() {
        return adapterSubjectTypeBloodPressure;
    }

    public String getFamilyStatusInvited() {
        return familyStatusInvited;
    }

    public String getFamilyStatusAccept() {
        return familyStatusAccept;
    }

    public String getGoogleFit() {
        return googleFit;
    }

    public String getTaiGoogleFit() {
        return taiGoogleFit;
    }

    public String getAllSharePerference() {
        return allSharePerference;
    }

    public String getSharePerferenceNotClear() {
        return sharePerferenceNotClear;
    }

    public String getMedicineSyncDate() {
        return medicineSyncDate;
    }

    public String getUpdateNotificationDate() {
        return updateNotificationDate;
    }

    public String getGoogleFitSyncDate() {
        return googleFitSyncDate;
    }

    public String getHealthGoalStepGoal() {
        return healthGoalStepGoal;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getFitbitDevice() {
        return fitbitDevice;
    }

    public String getGoogleFitDevice() {
        return googleFitDevice;
    }

    public String getGarminDevice() {
        return garminDevice;
    }

    public String getUsingDevice() {
        return usingDevice;
    }

    public String getPrivacyPolicyVersion() {
        return privacyPolicyVersion;
    }

    public String getBulletinBoard() {
        return bulletinBoard;
    }

    public String getMobileLanguage() {
        return mobileLanguage;
    }

    public String getArticleIdTag() {
        return articleIdTag;
    }

    public String getSelvedexDevTag() {
        return selvedexDevTag;
    }

    public String getSelvedexTag() {
        return selvedexTag;
    }

    public String getIdentityCheck() {
        return identityCheck;
    }

    public String getIsOpenSecurityWord() {
        return isOpenSecurityWord;
    }

    public String getIsShowDoctorWow() {
        return isShowDoctorWow;
    }

    public String getIsOpenScreenshot() {
        return isOpenScreenshot;
    }

    public String getPhysiologicaLevelLangVer(){
        return physiologicaLevelLangVer;
    }
}
