/*
 * Dagger Android injector for ChatRoomCopyActivity members; the nested Builder takes the instance
 * through seedInstance and then build().
 */
package app.injection2;

import com.selvedex.wacare.Family.chatroom.ChatRoomCopy.ChatRoomCopyActivity;

import dagger.android.AndroidInjector;

public interface ChatRoomCopyActivityInjector extends AndroidInjector<ChatRoomCopyActivity> {
    abstract class Builder extends AndroidInjector.Builder<ChatRoomCopyActivity> {}
}
