package com.selvedex.wacare.Family.CancerNews;

import app.talbebex.dao.TalbeBexDao;
import app.db.friend.FamilyFriendDao;
import app.display2.DeviceDao;
import app.display2.UserInfoDao;

import com.selvedex.wacare.MainPage.WaCareCore;

/**
 * These static setters fill the protected dependency fields of CancerNewsActivity.
 */
public final class CancerNewsActivityInjector {

    /**
     * onCreate overwrites this value with the application context.
     */
    public static void setWaCareCore(CancerNewsActivity activity, WaCareCore core) {
        activity.app = core;
    }

    /**
     * 設定畫面助理。
     *
     * @param activity     癌症最新消息首頁畫面
     * @param helper       畫面助理
     */
    public static void setScreenHelper(CancerNewsActivity activity, DeviceDao helper) {
        activity.screenUtil = helper;
    }

    /**
     * 設定資料庫助理。
     *
     * @param activity     癌症最新消息首頁畫面
     * @param careDataService    資料庫助理
     */
    public static void setDataHelper(CancerNewsActivity activity, UserInfoDao careDataService) {
        activity.careDataService = careDataService;
    }

    /**
     * 設定家族成員管庫房。
     *
     * @param activity     癌症最新消息首頁畫面
     * @param familyFriendDao    家族成員管庫房
     */
    public static void setFamilyRepository(CancerNewsActivity activity, FamilyFriendDao familyFriendDao) {
        activity.familyFriendDao = familyFriendDao;
    }

    /**
     * 設定癌症管庫房。
     *
     * @param activity     癌症最新消息首頁畫面
     * @param talbeBexDao     癌症管庫房
     */
    public static void setCancerRepository(CancerNewsActivity activity, TalbeBexDao talbeBexDao) {
        activity.cancerRepository = talbeBexDao;
    }
}
