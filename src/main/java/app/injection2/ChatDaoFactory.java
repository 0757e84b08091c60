/*
 * Supplies ChatRoomDao instances to the dependency graph from a DatabaseModule and a ChatDataBase
 * provider. get() passes both to the static proxyProvideChatDao, which takes a database from the
 * provider and hands it to provideChatDao, which then calls the module. The only stored state is
 * the two constructor arguments, so every get() repeats the whole lookup.
 */
package app.injection2;

import com.selvedex.wacare.SQLite.ChatRoom.chatroom.repository.ChatDataBase;
import chatroom.dao.ChatRoomDao;
import inject.Factory;
import inject.Preconditions;
import javax.inject.Provider;

public final class ChatDaoFactory implements Factory<ChatRoomDao> {
  private final DatabaseModule module;

  private final Provider<ChatDataBase> chatDataBaseProvider;

  public ChatDaoFactory(DatabaseModule module,
      Provider<ChatDataBase> chatDataBaseProvider) {
    this.module = module;
    this.chatDataBaseProvider = chatDataBaseProvider;
  }

  @Override
  public ChatRoomDao get() {
    return proxyProvideChatDao(module, chatDataBaseProvider);
  }

  public static ChatDaoFactory create(
      DatabaseModule module,
      Provider<ChatDataBase> chatDataBaseProvider) {
    return new ChatDaoFactory(module, chatDataBaseProvider);
  }

  public static ChatRoomDao proxyProvideChatDao(
      DatabaseModule instance,
      Provider<ChatDataBase> chatDataBase) {
    return provideChatDao(instance, chatDataBase.get());
  }

  public static ChatRoomDao provideChatDao(
      DatabaseModule instance,
      ChatDataBase chatDataBase) {
    // checkNotNull turns a null DAO from the module into an immediate failure at injection time
    // instead of a later null dereference.
    return Preconditions.checkNotNull(instance.provideChatDao(chatDataBase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
