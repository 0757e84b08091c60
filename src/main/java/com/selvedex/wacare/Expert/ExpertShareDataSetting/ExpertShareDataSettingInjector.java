/*
 * Injects dependencies into an ExpertShareDataSetting by assigning its fields directly:
 * preferences, a LightSummaryDao stored as summaryCache through setPresenter, and the WaCareCore
 * application object. Each setter overwrites the field without checks.
 */
package com.selvedex.wacare.Expert.ExpertShareDataSetting;

import android.content.SharedPreferences;

import app.display2.LightSummaryDao;

import com.selvedex.wacare.MainPage.WaCareCore;

public final class ExpertShareDataSettingInjector {
    public static void setSharedPreferences(
            ExpertShareDataSetting instance, SharedPreferences prefs) {
        instance.prefs = prefs;
    }

    public static void setPresenter(ExpertShareDataSetting instance, LightSummaryDao summaryCache) {
        instance.summaryCache = summaryCache;
    }

    public static void setAppCore(ExpertShareDataSetting instance, WaCareCore waCare) {
        instance.waCare = waCare;
    }
}
