/*
 * Sets the package-visible waCareCore field of a FamilyAddNewFriend to the given core.
 */
package com.selvedex.wacare.Family;

import com.selvedex.wacare.MainPage.WaCareCore;

public final class FamilyAddNewFriendBinder {

    public final static void bindCore(FamilyAddNewFriend family, WaCareCore core) {
        family.waCareCore = core;
    }

}
