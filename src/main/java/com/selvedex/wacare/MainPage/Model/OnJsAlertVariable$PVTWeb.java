package com.selvedex.wacare.MainPage.Model;

import org.jetbrains.annotations.NotNull;

/**
 * The values do not follow the constant names: PVT_REMIND sends "interruptPvtExam". Match on
 * getAlertName(), not on the constant name.
 */
public enum OnJsAlertVariable$PVTWeb {
    PVT_DELETE("deleteSingleTaiData"), // 點刪除鍵
    PVT_REMIND("interruptPvtExam"),   // 點X按鈕 call callBack
    PVT_VAR_DELETEDATA("deletePVTDataPkey"),   // 輸入pkey到app
    PVT_CLICK_DELETEDATA("deletePVTData");
    @NotNull
    private final String alertName;

    OnJsAlertVariable$PVTWeb(String alertName) {
        this.alertName = alertName;
    }
    @NotNull
    public final String getAlertName() {
        return alertName;
    }
}
