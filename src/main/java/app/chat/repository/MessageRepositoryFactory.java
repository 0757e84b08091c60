/*
 * Builds MessageRepository instances from six Providers for injection. The constructor and create
 * just keep the providers, and get() calls newInstance, which reads one value from each and passes
 * them to the MessageRepository constructor. Nothing is cached, so each get() yields a separate
 * repository with its own messageCache.
 */
package app.chat.repository;

import com.google.firebase.database.DatabaseReference;
import com.selvedex.wacare.MainPage.WaCareCore;

import inject.Factory;

import javax.inject.Provider;

import app.db.friend.FamilyFriendDao;
import app.expert4.ExpertDao;
import app.message.dao.MessageDao;
import chatroom.dao.ChatRoomDao;

public final class MessageRepositoryFactory implements Factory<MessageRepository> {
  private final Provider<WaCareCore> coreProvider;

  private final Provider<MessageDao> userSourceProvider;

  private final Provider<ChatRoomDao> roomSourceProvider;

  private final Provider<FamilyFriendDao> messageSourceProvider;

  private final Provider<ExpertDao> chatSourceProvider;

  private final Provider<DatabaseReference> databaseProvider;

  public MessageRepositoryFactory(
      Provider<WaCareCore> coreProvider,
      Provider<MessageDao> userSourceProvider,
      Provider<ChatRoomDao> roomSourceProvider,
      Provider<FamilyFriendDao> messageSourceProvider,
      Provider<ExpertDao> chatSourceProvider,
      Provider<DatabaseReference> databaseProvider) {
    this.coreProvider = coreProvider;
    this.userSourceProvider = userSourceProvider;
    this.roomSourceProvider = roomSourceProvider;
    this.messageSourceProvider = messageSourceProvider;
    this.chatSourceProvider = chatSourceProvider;
    this.databaseProvider = databaseProvider;
  }

  public static MessageRepositoryFactory create(
      Provider<WaCareCore> coreProvider,
      Provider<MessageDao> userSourceProvider,
      Provider<ChatRoomDao> roomSourceProvider,
      Provider<FamilyFriendDao> messageSourceProvider,
      Provider<ExpertDao> chatSourceProvider,
      Provider<DatabaseReference> databaseProvider) {
    return new MessageRepositoryFactory(
        coreProvider,
        userSourceProvider,
        roomSourceProvider,
        messageSourceProvider,
        chatSourceProvider,
        databaseProvider);
  }

  /**
   * Values are taken in the repository constructor's order: core, userSource, roomSource,
   * messageSource, chatSource, database. The repository reads its clientId from core's client
   * model during construction, so that instance keeps the client that is current at this call.
   */
  public static MessageRepository newInstance(
      Provider<WaCareCore> coreProvider,
      Provider<MessageDao> userSourceProvider,
      Provider<ChatRoomDao> roomSourceProvider,
      Provider<FamilyFriendDao> messageSourceProvider,
      Provider<ExpertDao> chatSourceProvider,
      Provider<DatabaseReference> databaseProvider) {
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
    // Each call builds a new repository, so a caller that wants one shared message cache must keep
    // the returned instance.
    return newInstance(coreProvider, userSourceProvider, roomSourceProvider, messageSourceProvider, chatSourceProvider, databaseProvider);
  }
}
