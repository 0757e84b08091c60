/*
 * Static helpers that each store one collaborator into one field of a FamilyLocation, so that the
 * instance can be filled from outside its own code. Each helper only assigns the field, with no
 * null check and no other effect on the target.
 */
package com.selvedex.wacare.Family.Location;

import app.expert4.ExpertDao;
import app.expert6.ExpertCategoryDao;
import app.expertise.dao.ExpertExpertiseDao;
import app.display2.UserInfoDao;

import com.selvedex.wacare.MainPage.WaCareCore;

/**
 * Assigns the dependencies of a {@link FamilyLocation}.
 */
public final class FamilyLocationSetters
{
    public static void setPresenter(FamilyLocation paramFamilyLocation, ExpertCategoryDao paramExpertCategoryDao)
    {
        paramFamilyLocation.selectedMarkerStyle = paramExpertCategoryDao;
    }

    public static void setDataSource(FamilyLocation paramFamilyLocation, ExpertDao paramExpertDao)
    {
        paramFamilyLocation.normalMarkerStyle = paramExpertDao;
    }

    public static void setCallback(FamilyLocation paramFamilyLocation, ExpertExpertiseDao paramExpertExpertiseDao)
    {
        paramFamilyLocation.infoStyle = paramExpertExpertiseDao;
    }

    /**
     * Writes the UserInfoDao into the field named presenter. The method names do not match the
     * fields they set, so trace uses by field.
     */
    public static void setMapController(FamilyLocation paramFamilyLocation, UserInfoDao paramUserInfoDao)
    {
        paramFamilyLocation.presenter = paramUserInfoDao;
    }

    public static void setCore(FamilyLocation paramFamilyLocation, WaCareCore paramWaCareCore)
    {
        paramFamilyLocation.waCareCore = paramWaCareCore;
    }
}
