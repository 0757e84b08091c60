/*
 * Builds ChatRoomRepository instances from six Providers for injection. The constructor and create
 * only store the providers, and each get() goes through newInstance, which pulls one value from
 * every provider and passes them to the repository constructor. No instance is kept, so every
 * get() returns a new repository with its own empty paged-list caches.
 */
package app.chat.repository;

import com.google.firebase.database.DatabaseReference;

import inject.Factory;

import javax.inject.Provider;

import app.db.friend.FamilyFriendDao;
import app.expert4.ExpertDao;
import app.familygroup.GroupProfileStore;
import app.message.dao.MessageDao;
import chatroom.dao.ChatRoomDao;

public final class ChatRoomRepositoryFactory implements Factory<ChatRoomRepository> {
  private final Provider<ChatRoomDao> roomSourceProvider;

  private final Provider<MessageDao> userSourceProvider;

  private final Provider<FamilyFriendDao> messageSourceProvider;

  private final Provider<ExpertDao> chatSourceProvider;

  private final Provider<GroupProfileStore> contactSourceProvider;

  private final Provider<DatabaseReference> databaseProvider;

  public ChatRoomRepositoryFactory(
      Provider<ChatRoomDao> roomSourceProvider,
      Provider<MessageDao> userSourceProvider,
      Provider<FamilyFriendDao> messageSourceProvider,
      Provider<ExpertDao> chatSourceProvider,
      Provider<GroupProfileStore> contactSourceProvider,
      Provider<DatabaseReference> databaseProvider) {
    this.roomSourceProvider = roomSourceProvider;
    this.userSourceProvider = userSourceProvider;
    this.messageSourceProvider = messageSourceProvider;
    this.chatSourceProvider = chatSourceProvider;
    this.contactSourceProvider = contactSourceProvider;
    this.databaseProvider = databaseProvider;
  }

  public static ChatRoomRepositoryFactory create(
      Provider<ChatRoomDao> roomSourceProvider,
      Provider<MessageDao> userSourceProvider,
      Provider<FamilyFriendDao> messageSourceProvider,
      Provider<ExpertDao> chatSourceProvider,
      Provider<GroupProfileStore> contactSourceProvider,
      Provider<DatabaseReference> databaseProvider) {
    return new ChatRoomRepositoryFactory(
        roomSourceProvider,
        userSourceProvider,
        messageSourceProvider,
        chatSourceProvider,
        contactSourceProvider,
        databaseProvider);
  }

  /**
   * Provider values are read here, when the repository is built, in the order its constructor
   * takes them: roomSource, userSource, messageSource, chatSource, contactSource, database. A
   * provider that returns null makes the repository's checkNotNull throw.
   */
  public static ChatRoomRepository newInstance(
      Provider<ChatRoomDao> roomSourceProvider,
      Provider<MessageDao> userSourceProvider,
      Provider<FamilyFriendDao> messageSourceProvider,
      Provider<ExpertDao> chatSourceProvider,
      Provider<GroupProfileStore> contactSourceProvider,
      Provider<DatabaseReference> databaseProvider) {
    return new ChatRoomRepository(
        roomSourceProvider.get(),
        userSourceProvider.get(),
        messageSourceProvider.get(),
        chatSourceProvider.get(),
        contactSourceProvider.get(),
        databaseProvider.get());
  }

  /**
   * Delegates to newInstance, so any caller holding this factory gets a fresh repository rather
   * than a shared one.
   */
  @Override
  public ChatRoomRepository get() {
    return newInstance(roomSourceProvider, userSourceProvider, messageSourceProvider, chatSourceProvider, contactSourceProvider, databaseProvider);
  }
}
