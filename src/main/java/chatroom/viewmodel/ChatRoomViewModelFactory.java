/*
 * Builds ChatRoomViewModel instances for the inject.Factory contract. get() calls the static
 * provideInstance, which asks the stored Provider for a MessageRepository and constructs a new
 * view model, so each get() call yields a fresh instance.
 */
package chatroom.viewmodel;

import app.chat.repository.MessageRepository;

import inject.Factory;

import javax.inject.Provider;

public final class ChatRoomViewModelFactory implements Factory<ChatRoomViewModel> {
  private final Provider<MessageRepository> repositoryProvider;

  public ChatRoomViewModelFactory(Provider<MessageRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static ChatRoomViewModelFactory create(Provider<MessageRepository> repositoryProvider) {
    return new ChatRoomViewModelFactory(repositoryProvider);
  }

  /**
   * Static so a view model can be built from a provider without creating a factory first.
   */
  public static ChatRoomViewModel provideInstance(Provider<MessageRepository> repositoryProvider) {
    return new ChatRoomViewModel(repositoryProvider.get());
  }

  @Override
  public ChatRoomViewModel get() {
    return provideInstance(repositoryProvider);
  }
}
