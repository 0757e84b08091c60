/*
 * Assigns collaborators straight into the fields of a FamilyShareDataSetting instance: the
 * SharedPreferences, a LightSummaryDao stored as dataManager, and the WaCareCore. Each method
 * writes exactly one field and does no checks. A null argument therefore leaves that field null,
 * and calling a method twice keeps the last value.
 */
package com.selvedex.wacare.Family.FamilyShareDataSetting;

import android.content.SharedPreferences;

import com.selvedex.wacare.MainPage.WaCareCore;

import app.display2.LightSummaryDao;

public final class FamilyShareDataSettingInjector {
    /**
     * 注入SharedPreferences
     *
     * @param targetActivity  注入目標
     * @param sharedPreferences 注入物件
     */
    public static void injectSharedPreferences(FamilyShareDataSetting targetActivity,
                                               SharedPreferences sharedPreferences) {
        targetActivity.sharedPreferences = sharedPreferences;
    }

    /**
     * 注入DataManager
     *
     * @param targetActivity  注入目標
     * @param dataManager 注入物件
     */
    public static void injectDataManager(FamilyShareDataSetting targetActivity,
                                         LightSummaryDao dataManager) {
        // The DAO goes into the field named dataManager, not into a field named after its type.
        targetActivity.dataManager = dataManager;
    }

    /**
     * 注入WaCareCore
     *
     * @param targetActivity  注入目標
     * @param waCareCore 注入物件
     */
    public static void injectWaCareCore(FamilyShareDataSetting targetActivity,
                                         WaCareCore waCareCore) {
        targetActivity.waCareCore = waCareCore;
    }
}
