/*
 * Supplies ChatDataBase instances by taking a Context from its provider and passing it to
 * DatabaseModule.provideChatDataBase, which calls ChatDataBase.getInstance. The static create
 * method builds the factory, and the static proxyProvideChatDataBase runs the same chain without a
 * factory instance. get() only delegates to that proxy with the stored module and provider.
 */
package app.injection2;

import android.content.Context;

import com.selvedex.wacare.SQLite.ChatRoom.chatroom.repository.ChatDataBase;
import inject.Factory;
import inject.Preconditions;
import javax.inject.Provider;

public final class ChatDataBaseFactory implements Factory<ChatDataBase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public ChatDataBaseFactory(DatabaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChatDataBase get() {
    return proxyProvideChatDataBase(module, contextProvider);
  }

  public static ChatDataBaseFactory create(DatabaseModule module,
      Provider<Context> contextProvider) {
    return new ChatDataBaseFactory(module, contextProvider);
  }

  public static ChatDataBase proxyProvideChatDataBase(
      DatabaseModule instance, Provider<Context> context) {
    // The Context is fetched here, when a database is requested, not when the factory is built.
    return provideChatDataBase(instance, context.get());
  }

  public static ChatDataBase provideChatDataBase(
      DatabaseModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideChatDataBase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
