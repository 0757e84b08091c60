/*
 * Types an AndroidInjector to FamilyGroupChatRoomActivity, with a nested Builder for the same
 * activity type.
 */
package app.injection2;

import com.selvedex.wacare.Family.chatroom.familyGroup.FamilyGroupChatRoomActivity;

import dagger.android.AndroidInjector;

/**
 * 讓Activity支援Dagger
 */

public interface FamilyGroupChatRoomActivityInjector extends AndroidInjector<FamilyGroupChatRoomActivity> {

    abstract class Builder extends AndroidInjector.Builder<FamilyGroupChatRoomActivity>{

    }
}
