package com.selvedex.wacare.Family;

import com.selvedex.wacare.MainPage.WaCareCore;

import app.db.friend.FamilyFriendDao;
import app.display2.DeviceDao;
import app.display2.LightSummaryDao;

/**
 * These static setters write SolreRoFriend's store fields and application object directly; a
 * null argument is stored as it is.
 */
public final class SolreRoFriendFieldSetter {

	public static void setFriendStore(SolreRoFriend solreRoFriend, FamilyFriendDao value) {
		solreRoFriend.friendStore = value;
	}

	public static void setLightDataStore(SolreRoFriend solreRoFriend, LightSummaryDao value) {
		solreRoFriend.lightDataStore = value;
	}

	public static void setShareStore(SolreRoFriend solreRoFriend, DeviceDao value) {
		solreRoFriend.shareStore = value;
	}

	public static void setWaCareCore(SolreRoFriend solreRoFriend, WaCareCore value) {
		solreRoFriend.waCareCore = value;
	}
}
