package com.selvedex.wacare.Family.chatroom.expertSingle;

import com.selvedex.wacare.SQLite.ChatRoom.message.data.source.local.Message;

/**
 * Receives the Message a user selected. It has one method, so a lambda fits.
 */
public interface ExpertSingleCallback {

    void onMessageSelected(Message message);

    // A message whose audio playback state changed; screens that keep their own copy refresh it.
    default void updateMessage(Message message) {
    }

}
