package chatroom.ui

import androidx.paging.PagedList
import com.selvedex.wacare.SQLite.ChatRoom.chatroom.data.source.local.ChatRoom

/**
 * What the chat room list screen is told by its data: a new page of rooms, and that loading is
 * over.
 */
interface ChatRoomsView {
    fun setChatRoomList(chatRoomList: PagedList<ChatRoom>)

    fun updateLoadingState()
}
