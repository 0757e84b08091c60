/*
 * Exposes chat room data to the UI as LiveData by delegating every query to the injected
 * repository; it keeps no query state of its own.
 */
package com.selvedex.wacare.ChatRooms.Model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import androidx.paging.PagedList;
import app.chat.repository.ChatRoomRepository;

import com.selvedex.wacare.SQLite.ChatRoom.chatroom.data.source.local.ChatRoom;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomViewModel extends ViewModel {

    private List<ChatRoom> chatRooms = new ArrayList<>();

    /**
     * Supplied once through the constructor; the view model never replaces it.
     */
    private final ChatRoomRepository chatRoomRepository;


    public ChatRoomViewModel(final ChatRoomRepository chatRoomRepository) {
        this.chatRoomRepository = chatRoomRepository;
    }

    /**
     * Both arguments go unchanged to the repository's by-type query, and the result arrives in
     * pages rather than all at once.
     */
    public LiveData<PagedList<ChatRoom>> observeRoom(final String chatRoomId, String userId) {
        return chatRoomRepository.getChatRoomsByType(chatRoomId, userId);
    }

    /**
     * Paged lookup keyed by a single id.
     */
    public LiveData<PagedList<ChatRoom>> observeRoomById(final String id) {
        return chatRoomRepository.getChatRooms(id);
    }

    /**
     * Unlike the other two queries, this returns a plain list, not a paged one.
     */
    public LiveData<List<ChatRoom>> observeRooms(final String type) {
        return chatRoomRepository.getLatestChatRooms(type);
    }
}
