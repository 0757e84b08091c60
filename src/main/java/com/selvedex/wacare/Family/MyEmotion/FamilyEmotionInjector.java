/*
 * Static setters that inject a screen helper, a friend DAO and the application core into a
 * FamilyEmotion, writing its fields directly from outside the class.
 */
package com.selvedex.wacare.Family.MyEmotion;

import com.selvedex.wacare.MainPage.WaCareCore;

import app.db.friend.FamilyFriendDao;
import app.display2.DeviceDao;

public final class FamilyEmotionInjector
{
    public static void setScreenHelper(FamilyEmotion target, DeviceDao screenUtil)
    {
        target.screenUtil = screenUtil;
    }

    public static void setSettings(FamilyEmotion target, FamilyFriendDao settingRepo)
    {
        target.emotionRepo = settingRepo;
    }

    public static void setWaCareCore(FamilyEmotion target, WaCareCore waCareCore)
    {
        target.waCareCore = waCareCore;
    }
}
