/*
 * Supplies the signed-in FirebaseUser in two steps: get() first resolves a FirebaseAuth from the
 * injected Provider, then FirebaseModule.currentUser reads the user from it, and
 * Preconditions.checkNotNull guards the result.
 */
package app.injection2;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import javax.inject.Provider;
import inject.Factory;
import inject.Preconditions;

public final class ProvideFirebaseUserFactory implements Factory<FirebaseUser> {
    private final FirebaseModule firebaseModule;
    /**
     * Resolved anew on each get(); this class does not hold a FirebaseAuth itself.
     */
    private final Provider<FirebaseAuth> firebaseAuthProvider;

    public ProvideFirebaseUserFactory(FirebaseModule firebaseModule, Provider<FirebaseAuth> firebaseAuth) {
        this.firebaseModule = firebaseModule;
        this.firebaseAuthProvider = firebaseAuth;
    }

    public static ProvideFirebaseUserFactory create(FirebaseModule firebaseModule, Provider<FirebaseAuth> firebaseAuth) {
        return new ProvideFirebaseUserFactory(firebaseModule, firebaseAuth);
    }

    public static FirebaseUser provideFromProvider(FirebaseModule firebaseModule, Provider<FirebaseAuth> firebaseAuthProvider) {
        return provideNonNull(firebaseModule, firebaseAuthProvider.get());
    }

    /**
     * With nobody signed in, currentUser gives null and this check receives that null; a non-null
     * result needs a signed-in user.
     */
    public static FirebaseUser provideNonNull(FirebaseModule firebaseModule, FirebaseAuth firebaseAuth) {
        return Preconditions.checkNotNull(firebaseModule.currentUser(firebaseAuth), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FirebaseUser get() {
        return provideFromProvider(firebaseModule, firebaseAuthProvider);
    }
}
