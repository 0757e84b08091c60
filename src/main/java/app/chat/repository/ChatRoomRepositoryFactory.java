package app.chat.repository;

import com.google.firebase.database.DatabaseReference;

import inject.c_2;

import nf.a_2;

import app.db.friend.FamilyFriendDao;
import app.expert4.ExpertDao;
import app.familygroup.GroupProfileStore;
import app.message.dao.MessageDao;
import chatroom.dao.ChatRoomDao;

/**
 * Each get() builds a separate ChatRoomRepository with its own empty caches, so caching only holds
 * within one instance.
 */
public final class ChatRoomRepositoryFactory implements c_2<ChatRoomRepository> {
  private final a_2<ChatRoomDao> roomSourceProvider;

  private final a_2<MessageDao> userSourceProvider;

  private final a_2<FamilyFriendDao> messageSourceProvider;

  private final a_2<ExpertDao> chatSourceProvider;

  private final a_2<GroupProfileStore> contactSourceProvider;

  private final a_2<DatabaseReference> databaseProvider;

  /**
   * Keeps the providers only. Nothing is resolved until get() is called.
   */
  public ChatRoomRepositoryFactory(
      a_2<ChatRoomDao> roomSourceProvider,
      a_2<MessageDao> userSourceProvider,
      a_2<FamilyFriendDao> messageSourceProvider,
      a_2<ExpertDao> chatSourceProvider,
      a_2<GroupProfileStore> contactSourceProvider,
      a_2<DatabaseReference> databaseProvider) {
    this.roomSourceProvider = roomSourceProvider;
    this.userSourceProvider = userSourceProvider;
    this.messageSourceProvider = messageSourceProvider;
    this.chatSourceProvider = chatSourceProvider;
    this.contactSourceProvider = contactSourceProvider;
    this.databaseProvider = databaseProvider;
  }

  public static ChatRoomRepositoryFactory create(
      a_2<ChatRoomDao> roomSourceProvider,
      a_2<MessageDao> userSourceProvider,
      a_2<FamilyFriendDao> messageSourceProvider,
      a_2<ExpertDao> chatSourceProvider,
      a_2<GroupProfileStore> contactSourceProvider,
      a_2<DatabaseReference> databaseProvider) {
    return new ChatRoomRepositoryFactory(
        roomSourceProvider,
        userSourceProvider,
        messageSourceProvider,
        chatSourceProvider,
        contactSourceProvider,
        databaseProvider);
  }

  /**
   * Providers are resolved in this order, which matches the repository constructor's parameter
   * order rather than its field order. A provider yielding null fails inside that constructor.
   */
  public static ChatRoomRepository newInstance(
      a_2<ChatRoomDao> roomSourceProvider,
      a_2<MessageDao> userSourceProvider,
      a_2<FamilyFriendDao> messageSourceProvider,
      a_2<ExpertDao> chatSourceProvider,
      a_2<GroupProfileStore> contactSourceProvider,
      a_2<DatabaseReference> databaseProvider) {
    return new ChatRoomRepository(
        roomSourceProvider.get(),
        userSourceProvider.get(),
        messageSourceProvider.get(),
        chatSourceProvider.get(),
        contactSourceProvider.get(),
        databaseProvider.get());
  }

  @Override
  public ChatRoomRepository get() {
    // Resolves all six providers again on every call.
    return newInstance(roomSourceProvider, userSourceProvider, messageSourceProvider, chatSourceProvider, contactSourceProvider, databaseProvider);
  }
}
