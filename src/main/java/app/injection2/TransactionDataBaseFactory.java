/*
 * Supplies TransactionDataBase instances by passing a Context from its provider to
 * DatabaseModule.provideTransactionDataBase, which calls TransactionDataBase.getInstance. get()
 * goes through the static proxyProvideTransactionDataBase, which resolves the Context. It then
 * calls provideTransactionDataBase, which invokes the module and rejects a null with checkNotNull.
 * The static methods take the module as a parameter, so they work without a factory instance.
 */
package app.injection2;

import android.content.Context;

import com.selvedex.wacare.SQLite.Transaction.repository.TransactionDataBase;
import inject.Factory;
import inject.Preconditions;
import javax.inject.Provider;

public final class TransactionDataBaseFactory implements Factory<TransactionDataBase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  public TransactionDataBaseFactory(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TransactionDataBase get() {
    return proxyProvideTransactionDataBase(module, contextProvider);
  }

  public static TransactionDataBaseFactory create(DatabaseModule module,
      Provider<Context> contextProvider) {
    return new TransactionDataBaseFactory(module, contextProvider);
  }

  public static TransactionDataBase proxyProvideTransactionDataBase(DatabaseModule module,
      Provider<Context> context) {
    // Resolving the provider here defers obtaining the Context until a database is actually
    // requested.
    return provideTransactionDataBase(module, context.get());
  }

  public static TransactionDataBase provideTransactionDataBase(DatabaseModule module,
      Context context) {
    return Preconditions.checkNotNull(module.provideTransactionDataBase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
