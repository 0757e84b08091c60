/*
 * Dagger subcomponent for member injection into ExpertChatRoomActivity, created through the nested
 * AndroidInjector.Builder subclass it declares.
 */
package app.injection2;

import com.selvedex.wacare.Family.chatroom.expertSingle.ExpertChatRoomActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ExpertChatRoomActivityInjector extends AndroidInjector<ExpertChatRoomActivity> {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<ExpertChatRoomActivity> {
  }
}
