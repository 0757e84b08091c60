/*
 * Fixed main-screen tab index codes numbered 1 to 5, starting at 1 rather than 0: home, family,
 * medical, messages and personal center. Final fields give getters only, so every instance holds
 * the same values.
 */
package com.selvedex.wacare.MainPage.Model;

import java.io.Serializable;

import lombok.Data;

@Data
public class WaCareMainFragmentIndexModel implements Serializable {

    /**
     * 首頁Index
     */
    private final int homeIndex = 1;

    /**
     * 家人Index
     */
    private final int familyIndex = 2;


    /**
     * 醫療Index
     */
    private final int expertIndex = 3;

    /**
     * 訊息Index
     */
    private final int messageIndex = 4;

    /**
     * 個人中心Index
     */
    private final int settingIndex = 5;
}
