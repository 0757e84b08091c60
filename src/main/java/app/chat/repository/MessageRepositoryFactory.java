package app.chat.repository;

import com.google.firebase.database.DatabaseReference;
import com.selvedex.wacare.MainPage.WaCareCore;

import inject.c_2;

import nf.a_2;

import app.db.friend.FamilyFriendDao;
import app.expert4.ExpertDao;
import app.message.dao.MessageDao;
import chatroom.dao.ChatRoomDao;

/**
 * Each get() builds a new MessageRepository, so the per-room cache is not shared across instances.
 */
public final class MessageRepositoryFactory implements c_2<MessageRepository> {
  private final a_2<WaCareCore> coreProvider;

  private final a_2<MessageDao> userSourceProvider;

  private final a_2<ChatRoomDao> roomSourceProvider;

  private final a_2<FamilyFriendDao> messageSourceProvider;

  private final a_2<ExpertDao> chatSourceProvider;

  private final a_2<DatabaseReference> databaseProvider;

  /**
   * Keeps the providers only. Nothing is resolved until get() is called.
   */
  public MessageRepositoryFactory(
      a_2<WaCareCore> coreProvider,
      a_2<MessageDao> userSourceProvider,
      a_2<ChatRoomDao> roomSourceProvider,
      a_2<FamilyFriendDao> messageSourceProvider,
      a_2<ExpertDao> chatSourceProvider,
      a_2<DatabaseReference> databaseProvider) {
    this.coreProvider = coreProvider;
    this.userSourceProvider = userSourceProvider;
    this.roomSourceProvider = roomSourceProvider;
    this.messageSourceProvider = messageSourceProvider;
    this.chatSourceProvider = chatSourceProvider;
    this.databaseProvider = databaseProvider;
  }

  public static MessageRepositoryFactory create(
      a_2<WaCareCore> coreProvider,
      a_2<MessageDao> userSourceProvider,
      a_2<ChatRoomDao> roomSourceProvider,
      a_2<FamilyFriendDao> messageSourceProvider,
      a_2<ExpertDao> chatSourceProvider,
      a_2<DatabaseReference> databaseProvider) {
    return new MessageRepositoryFactory(
        coreProvider,
        userSourceProvider,
        roomSourceProvider,
        messageSourceProvider,
        chatSourceProvider,
        databaseProvider);
  }

  /**
   * Providers are resolved in this order, matching the repository constructor. The repository
   * reads the client id from the core at that moment.
   */
  public static MessageRepository newInstance(
      a_2<WaCareCore> coreProvider,
      a_2<MessageDao> userSourceProvider,
      a_2<ChatRoomDao> roomSourceProvider,
      a_2<FamilyFriendDao> messageSourceProvider,
      a_2<ExpertDao> chatSourceProvider,
      a_2<DatabaseReference> databaseProvider) {
    return new MessageRepository(
        coreProvider.get(),
        userSourceProvider.get(),
        roomSourceProvider.get(),
        messageSourceProvider.get(),
        chatSourceProvider.get(),
        databaseProvider.get());
  }

  @Override
  public MessageRepository get() {
    // Resolves all six providers again on every call.
    return newInstance(coreProvider, userSourceProvider, roomSourceProvider, messageSourceProvider, chatSourceProvider, databaseProvider);
  }
}
