/*
 * Supplies MessageDao instances by sending a ChatDataBase from its provider into
 * DatabaseModule.provideChatRoomDao, which returns the database's getMessageDao accessor. get()
 * goes through proxyProvideChatRoomDao, which resolves the provider, and then through
 * provideChatRoomDao, which calls the module and rejects a null result with checkNotNull. The
 * ChatDataBase provider is asked again on each get().
 */
package app.injection2;

import com.selvedex.wacare.SQLite.ChatRoom.chatroom.repository.ChatDataBase;
import inject.Factory;
import inject.Preconditions;
import app.message.dao.MessageDao;
import javax.inject.Provider;

public final class ChatRoomDaoFactory implements Factory<MessageDao> {
  private final DatabaseModule module;

  private final Provider<ChatDataBase> chatDataBaseProvider;

  public ChatRoomDaoFactory(DatabaseModule module,
      Provider<ChatDataBase> chatDataBaseProvider) {
    this.module = module;
    this.chatDataBaseProvider = chatDataBaseProvider;
  }

  @Override
  public MessageDao get() {
    return proxyProvideChatRoomDao(module, chatDataBaseProvider);
  }

  public static ChatRoomDaoFactory create(DatabaseModule module,
      Provider<ChatDataBase> chatDataBaseProvider) {
    return new ChatRoomDaoFactory(module, chatDataBaseProvider);
  }

  public static MessageDao proxyProvideChatRoomDao(DatabaseModule instance,
      Provider<ChatDataBase> chatRoomDB) {
    return provideChatRoomDao(instance, chatRoomDB.get());
  }

  public static MessageDao provideChatRoomDao(DatabaseModule instance,
      ChatDataBase chatRoomDB) {
    return Preconditions.checkNotNull(instance.provideChatRoomDao(chatRoomDB), "Cannot return null from a non-@Nullable @Provides method");
  }
}
