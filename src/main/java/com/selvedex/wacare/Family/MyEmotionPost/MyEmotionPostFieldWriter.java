/*
 * Each static method stores one given object into the matching field of a MyEmotionPost instance,
 * so a caller can wire the data access objects and the WaCareCore application object from outside
 * the class.
 */
package com.selvedex.wacare.Family.MyEmotionPost;

import com.selvedex.wacare.MainPage.WaCareCore;

import app.db.friend.FamilyFriendDao;
import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;

/**
 * Injects dependencies into the fields of MyEmotionPost
 */
public final class MyEmotionPostFieldWriter
{
    public static void injectFamilyFriendRepo(MyEmotionPost instance, FamilyFriendDao familyFriendRepo)
    {
        instance.familyFriendRepo = familyFriendRepo;
    }

    /**
     * The ExpertCategoryDao is stored under the field name consultFormatter, and no argument is
     * checked, so passing null clears the field.
     */
    public static void injectConsultFormatter(MyEmotionPost instance, ExpertCategoryDao consultFormatter)
    {
        instance.consultFormatter = consultFormatter;
    }

    public static void injectExpertRepo(MyEmotionPost instance, ExpertDao expertRepo)
    {
        instance.expertRepo = expertRepo;
    }

    public static void injectWaCareCore(MyEmotionPost instance, WaCareCore waCareCore)
    {
        instance.waCareCore = waCareCore;
    }
}
