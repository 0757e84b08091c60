package renrario;

import nf.a_2;

import inject.c_2;

import transaction.viewmodel.TransactionRepository;

@SuppressWarnings({"unchecked"})
public final class RenraRio_Factory implements c_2<RenraRio> {
    private final a_2<TransactionRepository> provider;

    public RenraRio_Factory(a_2<TransactionRepository> provider) {
        this.provider = provider;
    }

    public static RenraRio_Factory create(a_2<TransactionRepository> provider) {
        return new RenraRio_Factory(provider);
    }
    // The repository is read from provider on each call, not when the factory is built.
    public static RenraRio newInstance(a_2<TransactionRepository> provider) {
        return new RenraRio(((TransactionRepository) (provider.get())));
    }


    @Override
    public RenraRio get() {
        return newInstance(provider);
    }

}
