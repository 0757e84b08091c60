package com.selvedex.wacare.MainPage.Model;

import org.jetbrains.annotations.NotNull;

/**
 * Each value is the exact name the blood sugar page uses in a JS alert. Matching is by string, so
 * changing a value stops that message from being recognised.
 */
public enum OnJsAlertVariable$BloodSugarWeb {
    BlOODSUGAR_TOKEN("token"),      // 取token
    BlOODSUGAR_USERID("userId"),    // 取ID
    BlOODSUGAR_NAME("userName"),   // 取name
    BlOODSUGAR_CLICK_UPDATE("updateUserInformation"),   // 編輯個人會員
    BlOODSUGAR_SELECTOR("showMeasureTimeSelector"), // 打開選測量時間
    BlOODSUGAR_HOME("goIndicatorHome"), // 返回主頁
    BlOODSUGAR_TIME("measureTime"), // 顯示選的測量時間
    BlOODSUGAR_CLICK_TIME("changeMeasureTime"); // 用時間查詢歷史資料

    @NotNull
    private final String alertName;

    OnJsAlertVariable$BloodSugarWeb(String alertName) {
        this.alertName = alertName;
    }

    @NotNull
    public final String getAlertName() {
        return alertName;
    }
}
