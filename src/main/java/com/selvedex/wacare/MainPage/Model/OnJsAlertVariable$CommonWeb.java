package com.selvedex.wacare.MainPage.Model;

import org.jetbrains.annotations.NotNull;

/**
 * Alert names shared across pages. COMMON_VAR_ISMYVIEW and COMMON_CLICK_ISMYVIEW follow the same
 * "init" pairing.
 */
public enum OnJsAlertVariable$CommonWeb {
    COMMON_FINISH("finish"),
    COMMON_ASKTOKEN("askToken"),
    COMMON_SHARE("shareCSVFile"),
    COMMON_VAR_ISMYVIEW("isMyView"),
    COMMON_CLICK_ISMYVIEW("initIsMyView");
    @NotNull
    private final String alertName;

    OnJsAlertVariable$CommonWeb(String alertName) {
        this.alertName = alertName;
    }
    @NotNull
    public final String getAlertName() {
        return alertName;
    }
}
