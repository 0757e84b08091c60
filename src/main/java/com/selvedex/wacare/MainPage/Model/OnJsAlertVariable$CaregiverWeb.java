package com.selvedex.wacare.MainPage.Model;

import org.jetbrains.annotations.NotNull;

/**
 * Caregiver page alert names. The VAR_ and CLICK_ constants come in pairs whose values differ by
 * the "init" prefix, for example "answer" and "initAnswer".
 */
public enum OnJsAlertVariable$CaregiverWeb {
    CAREGIVER_QUESTION("questionnaire"), // 沒測驗
    CAREGIVER_VAR_ANSWER("answer"),   // 輸入答案
    CAREGIVER_CLICK_ANSWER("initAnswer"), // 送出答案
    CAREGIVER_VAR_DELETE_KEY("deleteKey"),   // 輸入KEY值到app
    CAREGIVER_CLICK_DELETE_KEY("initDeleteKey"),   // 輸入KEY值到web
    CAREGIVER_DELETE("delete"),   // 刪除紀錄
    CAREGIVER_REMIND("remind"),   // 重新測量
    CAREGIVER_FORUM("caregiverForum");   // 看討論區
    @NotNull
    private final String alertName;

    OnJsAlertVariable$CaregiverWeb(String alertName) {
        this.alertName = alertName;
    }
    @NotNull
    public final String getAlertName() {
        return alertName;
    }
}
