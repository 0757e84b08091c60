/*
 * Declares a Dagger Android injector for HomeShareChatRoomMain; its Builder takes that instance as
 * the seed before building.
 */
package app.injection2;

import com.selvedex.wacare.Home.HomeShareChatRoom.HomeShareChatRoomMain;

import dagger.android.AndroidInjector;

public interface HomeShareChatRoomMainSubcomponent extends AndroidInjector<HomeShareChatRoomMain> {
    abstract class Builder extends AndroidInjector.Builder<HomeShareChatRoomMain> {}
}
