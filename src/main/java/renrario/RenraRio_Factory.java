/*
 * Factory that builds RenraRio from a Provider of TransactionRepository. create only wraps the
 * provider; each get calls newInstance, which asks the provider for a repository, so every call
 * returns a new RenraRio.
 */
package renrario;

import javax.inject.Provider;

import inject.Factory;

import transaction.viewmodel.TransactionRepository;

@SuppressWarnings({"unchecked"})
public final class RenraRio_Factory implements Factory<RenraRio> {
    private final Provider<TransactionRepository> provider;

    public RenraRio_Factory(Provider<TransactionRepository> provider) {
        this.provider = provider;
    }

    public static RenraRio_Factory create(Provider<TransactionRepository> provider) {
        return new RenraRio_Factory(provider);
    }
    public static RenraRio newInstance(Provider<TransactionRepository> provider) {
        return new RenraRio(((TransactionRepository) (provider.get())));
    }


    @Override
    public RenraRio get() {
        return newInstance(provider);
    }

}
