/*
 * Static setters that write each dependency into the matching package-visible field of a
 * FamilyMMOListFragment, so code in this package can fill the fragment from outside. The fragment
 * reads these fields in onCreateView, initData and its callbacks, so they must be set before its
 * view is created.
 */
package com.selvedex.wacare.Family.FamilyMMOFragment;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import com.selvedex.wacare.MainPage.WaCareCore;

import app.display2.DeviceDao;

import app.db.friend.FamilyFriendDao;

public final class FamilyMMOFragmentInjector {
    public static void setViewModelFactory(FamilyMMOListFragment target, ViewModelProvider.Factory factory) { target.viewModelFactory = factory; }
    public static void setFamilyFriendStore(FamilyMMOListFragment target, FamilyFriendDao familyFriendDao) { target.familyFriendStore = familyFriendDao; }
    public static void setFamilyDataManager(FamilyMMOListFragment target, DeviceDao familyDataManager) { target.familyDataManager = familyDataManager; }
    public static void setPreferences(FamilyMMOListFragment target, SharedPreferences preferences) { target.preferences = preferences; }
    public static void setCore(FamilyMMOListFragment target, WaCareCore core) { target.core = core; }
}
