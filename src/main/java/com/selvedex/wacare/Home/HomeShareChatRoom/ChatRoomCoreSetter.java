/*
 * Injects the shared application core into a chat-room fragment by assigning the fragment's
 * appCore field directly.
 */
package com.selvedex.wacare.Home.HomeShareChatRoom;

import com.selvedex.wacare.MainPage.WaCareCore;

public final class ChatRoomCoreSetter {
    public static void setCore(HomeShareChatRoomMain fragment, WaCareCore appCore) {
        fragment.appCore = appCore;
    }
}
