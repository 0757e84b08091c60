/*
 * Static helpers that each store one collaborator into one field of a FamilyFriendLocation, so
 * that the instance can be filled from outside its own code. Each helper only assigns the field.
 * It does not check for null and does not call anything on the target.
 */
package com.selvedex.wacare.Family.Location;

import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;
import app.display2.UserInfoDao;

import com.selvedex.wacare.MainPage.WaCareCore;

/**
 * Assigns the dependencies of a {@link FamilyFriendLocation}.
 */
public final class FamilyFriendLocationSetters
{
    public static void setPresenter(FamilyFriendLocation paramFamilyFriendLocation, ExpertCategoryDao paramExpertCategoryDao)
    {
        paramFamilyFriendLocation.selectedStyle = paramExpertCategoryDao;
    }

    public static void setDataSource(FamilyFriendLocation paramFamilyFriendLocation, ExpertDao paramExpertDao)
    {
        paramFamilyFriendLocation.normalStyle = paramExpertDao;
    }

    public static void setCallback(FamilyFriendLocation paramFamilyFriendLocation, ExpertExpertiseDao paramExpertExpertiseDao)
    {
        paramFamilyFriendLocation.otherStyle = paramExpertExpertiseDao;
    }

    /**
     * Writes the UserInfoDao into the field named presenter. As with the other helpers, the field
     * that is assigned does not match the method name, so trace uses by field rather than by
     * method.
     */
    public static void setMapController(FamilyFriendLocation paramFamilyFriendLocation, UserInfoDao paramUserInfoDao)
    {
        paramFamilyFriendLocation.presenter = paramUserInfoDao;
    }

    public static void setCore(FamilyFriendLocation paramFamilyFriendLocation, WaCareCore paramWaCareCore)
    {
        paramFamilyFriendLocation.appCore = paramWaCareCore;
    }
}
