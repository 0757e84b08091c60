/*
 * Static setters that write FamilySettingActivity's friend DAO, light-summary DAO and application
 * object fields directly, so code outside the activity can supply them; a null argument is stored
 * as given.
 */
package com.selvedex.wacare.Family;

import com.selvedex.wacare.MainPage.WaCareCore;

import app.db.friend.FamilyFriendDao;
import app.display2.LightSummaryDao;

public final class FamilySettingActivityFieldSetter {

	public static void setFamilyFriendDao(FamilySettingActivity familySettingActivity, FamilyFriendDao value) {
		familySettingActivity.familyFriendDao = value;
	}

	public static void setLightDataManager(FamilySettingActivity familySettingActivity, LightSummaryDao value) {
		familySettingActivity.lightDataManager = value;
	}

	public static void setWaCareCore(FamilySettingActivity familySettingActivity, WaCareCore value) {
		familySettingActivity.waCareCore = value;
	}
}
