/*
 * Injects members into ChatRoomsMainFragment; the interface name does not name that type.
 */
package app.injection2;

import chatroom.ui.ChatRoomsMainFragment;

import dagger.android.AndroidInjector;

public interface SecondExternalActivityInjector extends AndroidInjector<ChatRoomsMainFragment> {
    abstract class Builder extends AndroidInjector.Builder<ChatRoomsMainFragment> {}
}
