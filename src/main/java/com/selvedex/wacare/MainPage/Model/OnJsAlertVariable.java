package com.selvedex.wacare.MainPage.Model;

import org.jetbrains.annotations.NotNull;

/** Names of the JS alerts the web pages send, grouped by page. */
public final class OnJsAlertVariable {

    private OnJsAlertVariable() {
    }

    /**
     * Alert names shared across pages. COMMON_VAR_ISMYVIEW and COMMON_CLICK_ISMYVIEW follow the same
     * "init" pairing.
     */
    public enum CommonWeb {
        COMMON_FINISH("finish"),
        COMMON_ASKTOKEN("askToken"),
        COMMON_SHARE("shareCSVFile"),
        COMMON_VAR_ISMYVIEW("isMyView"),
        COMMON_CLICK_ISMYVIEW("initIsMyView");
        @NotNull
        private final String alertName;

        CommonWeb(String alertName) {
            this.alertName = alertName;
        }
        @NotNull
        public final String getAlertName() {
            return alertName;
        }
    }

    /**
     * Each value is the exact name the blood sugar page uses in a JS alert. Matching is by string, so
     * changing a value stops that message from being recognised.
     */
    public enum BloodSugarWeb {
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

        BloodSugarWeb(String alertName) {
            this.alertName = alertName;
        }

        @NotNull
        public final String getAlertName() {
            return alertName;
        }
    }

    /**
     * Caregiver page alert names. The VAR_ and CLICK_ constants come in pairs whose values differ by
     * the "init" prefix, for example "answer" and "initAnswer".
     */
    public enum CaregiverWeb {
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

        CaregiverWeb(String alertName) {
            this.alertName = alertName;
        }
        @NotNull
        public final String getAlertName() {
            return alertName;
        }
    }

    /**
     * The values do not follow the constant names: PVT_REMIND sends "interruptPvtExam". Match on
     * getAlertName(), not on the constant name.
     */
    public enum PVTWeb {
        PVT_DELETE("deleteSingleTaiData"), // 點刪除鍵
        PVT_REMIND("interruptPvtExam"),   // 點X按鈕 call callBack
        PVT_VAR_DELETEDATA("deletePVTDataPkey"),   // 輸入pkey到app
        PVT_CLICK_DELETEDATA("deletePVTData");
        @NotNull
        private final String alertName;

        PVTWeb(String alertName) {
            this.alertName = alertName;
        }
        @NotNull
        public final String getAlertName() {
            return alertName;
        }
    }
}
