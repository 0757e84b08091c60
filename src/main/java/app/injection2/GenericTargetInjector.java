/*
 * Dagger subcomponent for member injection into ChatRoomTabFragment, created through its nested
 * builder.
 */
package app.injection2;

import chatroom.ui.ChatRoomTabFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface GenericTargetInjector extends AndroidInjector<ChatRoomTabFragment> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<ChatRoomTabFragment> {
  }
}
