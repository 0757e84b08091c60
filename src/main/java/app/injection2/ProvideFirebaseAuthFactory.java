/*
 * Supplies FirebaseAuth by calling FirebaseModule.firebaseAuth() on each get(), with no caching in
 * this class; the result passes Preconditions.checkNotNull with the non-@Nullable @Provides
 * message before it is returned.
 */
package app.injection2;

import com.google.firebase.auth.FirebaseAuth;

import inject.Factory;
import inject.Preconditions;

public final class ProvideFirebaseAuthFactory implements Factory<FirebaseAuth> {
    private final FirebaseModule firebaseModule;

    public ProvideFirebaseAuthFactory(FirebaseModule firebaseModule) {
        this.firebaseModule = firebaseModule;
    }

    public static ProvideFirebaseAuthFactory create(FirebaseModule firebaseModule) {
        return new ProvideFirebaseAuthFactory(firebaseModule);
    }

    /**
     * Gives the same result as provideNonNull; it is the entry point that get() uses.
     */
    public static FirebaseAuth provideFromProvider(FirebaseModule firebaseModule) {
        return provideNonNull(firebaseModule);
    }

    public static FirebaseAuth provideNonNull(FirebaseModule firebaseModule) {
        return Preconditions.checkNotNull(firebaseModule.firebaseAuth(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FirebaseAuth get() {
        return provideFromProvider(firebaseModule);
    }
}
