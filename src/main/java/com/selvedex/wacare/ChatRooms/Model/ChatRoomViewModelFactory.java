package com.selvedex.wacare.ChatRooms.Model;

import app.chat.repository.ChatRoomRepository;

public final class ChatRoomViewModelFactory implements re.c_2<ChatRoomViewModel> {
    private final javax.inject.Provider<ChatRoomRepository> provider;

    public ChatRoomViewModelFactory(javax.inject.Provider<ChatRoomRepository> provider) {

        this.provider = provider;

    }
    public static ChatRoomViewModelFactory create(javax.inject.Provider<ChatRoomRepository> provider) {
        return new ChatRoomViewModelFactory(provider);
    }

    /**
     * Calls provider.get() on every call and returns a new ChatRoomViewModel each time.
     */
    public static ChatRoomViewModel provide(javax.inject.Provider<ChatRoomRepository> provider) {

        return new ChatRoomViewModel(provider.get());
    }

    /**
     * Delegates to provide, so get never reuses an instance.
     */
    @Override
    public ChatRoomViewModel get() {
        return provide(provider);
    }
}
