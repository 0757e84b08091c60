/*
 * Static setters each write one dependency straight into a field of a FamilyMMOFamilySearch
 * instance. Each field stays unset until its matching method is called, and the calls do not
 * depend on one another's order.
 */
package com.selvedex.wacare.Family;

import androidx.lifecycle.ViewModelProvider;

import com.selvedex.wacare.MainPage.WaCareCore;

import app.db.friend.FamilyFriendDao;

// Assigns the injected dependencies to FamilyMMOFamilySearch.
public final class NetworkModule {

    public static void injectFactory(FamilyMMOFamilySearch search, ViewModelProvider.Factory factory) {
        search.viewModelFactory = factory;
    }

    public static void injectFamilyFriendDao(FamilyMMOFamilySearch search, FamilyFriendDao familyFriendDao) {
        search.dataManager = familyFriendDao;
    }

    public static void injectCore(FamilyMMOFamilySearch search, WaCareCore core) {
        search.waCareCore = core;
    }
}
