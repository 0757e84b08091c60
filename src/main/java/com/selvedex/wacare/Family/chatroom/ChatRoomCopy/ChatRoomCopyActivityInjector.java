/*
 * Static setters that write the injected dependencies straight into ChatRoomCopyActivity's
 * protected fields; sharing its package is what gives them that access. Each method only assigns
 * its argument. They must run before onCreate reaches initViews, which uses these fields.
 */
package com.selvedex.wacare.Family.chatroom.ChatRoomCopy;

import androidx.lifecycle.ViewModelProvider;

import com.selvedex.wacare.MainPage.WaCareCore;

import app.expert4.ExpertDao;

import app.db.friend.FamilyFriendDao;

import app.familygroup.GroupProfileStore;

import app.display2.UserInfoDao;

public final class ChatRoomCopyActivityInjector {
    public static void injectExpertDao(ChatRoomCopyActivity instance, ExpertDao expertDao) {
        instance.expertDao =expertDao;
    }

    public static void injectViewModelFactory(ChatRoomCopyActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory =viewModelFactory;
    }


    public static void injectFamilyFriendDao(ChatRoomCopyActivity instance, FamilyFriendDao familyFriendDao) {
        instance.familyFriendDao =familyFriendDao;
    }

    public static void injectGroupProfileStore(ChatRoomCopyActivity instance, GroupProfileStore groupProfileStore) {
        instance.groupProfileStore =groupProfileStore;

    }


    public static void injectUserInfoDao(ChatRoomCopyActivity instance, UserInfoDao userInfoDao) {
        instance.userInfoDao =userInfoDao;

    }


    /**
     * onCreate also assigns waCareCore from the application context, which replaces any value set
     * here earlier.
     */
    public static void injectWaCareCore(ChatRoomCopyActivity instance, WaCareCore waCareCore) {
        instance.waCareCore = waCareCore;
    }

}
