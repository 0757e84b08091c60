/*
 * Declares a Dagger Android injector for FamilyChatRoomActivity; its Builder takes the activity as
 * the seed before building.
 */
package app.injection2;

import com.selvedex.wacare.Family.chatroom.expertSingle.FamilyChatRoomActivity;

import dagger.android.AndroidInjector;

public interface FamilyChatRoomActivitySubcomponent extends AndroidInjector<FamilyChatRoomActivity> {
    abstract class Builder extends AndroidInjector.Builder<FamilyChatRoomActivity> {}
}
