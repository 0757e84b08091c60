package com.selvedex.wacare.Family;

import androidx.lifecycle.i0_2;

import com.selvedex.wacare.MainPage.WaCareCore;

import app.db.friend.FamilyFriendDao;

// Assigns the injected dependencies to FamilyMMOFamilySearch.
public final class NetworkModule {

    /**
     * Each of these replaces the target field outright; a later call overwrites an earlier value,
     * with no null check.
     */
    public static void injectFactory(FamilyMMOFamilySearch search, i0_2.b_2 factory) {
        search.factory = factory;
    }

    public static void injectFamilyFriendDao(FamilyMMOFamilySearch search, FamilyFriendDao familyFriendDao) {
        search.familyFriendDao = familyFriendDao;
    }

    public static void injectCore(FamilyMMOFamilySearch search, WaCareCore core) {
        search.core = core;
    }
}
