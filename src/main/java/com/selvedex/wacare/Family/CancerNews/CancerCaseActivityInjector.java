/*
 * Static setters that write collaborators into CancerCaseActivity's fields, one setter per
 * dependency. Each one assigns its argument as given and checks nothing, null included.
 */
package com.selvedex.wacare.Family.CancerNews;

import app.talbebex.dao.TalbeBexDao;
import app.db.friend.FamilyFriendDao;
import app.display2.DeviceDao;
import app.display2.UserInfoDao;

import com.selvedex.wacare.MainPage.WaCareCore;

public final class CancerCaseActivityInjector {

    /**
     * Stores the application core in the activity's field named core.
     */
    public static void setWaCareCore(CancerCaseActivity cancerCaseActivity, WaCareCore core) {
        cancerCaseActivity.core = core;
    }

    /**
     * 設定畫面助理。
     *
     * @param cancerCaseActivity 癌症病例畫面
     * @param helper             畫面助理
     */
    public static void setScreenHelper(CancerCaseActivity cancerCaseActivity, DeviceDao helper) {
        // The DeviceDao is stored in the activity's field named presenter, so CancerCaseActivity
        // reads it from that field.
        cancerCaseActivity.presenter = helper;
    }

    /**
     * 設定資料庫助理。
     *
     * @param cancerCaseActivity 癌症病例畫面
     * @param careDataService    資料庫助理
     */
    public static void setDataHelper(CancerCaseActivity cancerCaseActivity, UserInfoDao careDataService) {
        // The UserInfoDao is stored in the field named controller.
        cancerCaseActivity.controller = careDataService;
    }

    /**
     * 設定家族成員管庫房。
     *
     * @param cancerCaseActivity 癌症病例畫面
     * @param familyFriendDao 家族成員管庫房
     */
    public static void setFamilyRepository(CancerCaseActivity cancerCaseActivity, FamilyFriendDao familyFriendDao) {
        // The FamilyFriendDao is stored in the field named familyFriendManager.
        cancerCaseActivity.familyFriendManager = familyFriendDao;
    }

    /**
     * 設定癌症管庫房。
     *
     * @param cancerCaseActivity 癌症病例畫面
     * @param talbeBexDao 癌症管庫房
     */
    public static void setCancerRepository(CancerCaseActivity cancerCaseActivity, TalbeBexDao talbeBexDao) {
        // The TalbeBexDao is stored in the field named callback.
        cancerCaseActivity.callback = talbeBexDao;
    }
}
