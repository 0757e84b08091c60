package app.injection2;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import nf.a_2;
import inject.c_2;
import inject.f_2;

/**
 * Provides the signed-in FirebaseUser, read from the FirebaseAuth that its holder supplies.
 */
public final class ProvideFirebaseUserFactory implements c_2<FirebaseUser> {
    private final FirebaseModule firebaseModule;
    private final a_2<FirebaseAuth> firebaseAuthProvider;

    public ProvideFirebaseUserFactory(FirebaseModule firebaseModule, a_2<FirebaseAuth> firebaseAuth) {
        this.firebaseModule = firebaseModule;
        this.firebaseAuthProvider = firebaseAuth;
    }

    /**
     * Static creation lets generated wiring build this without calling the constructor directly.
     */
    public static ProvideFirebaseUserFactory create(FirebaseModule firebaseModule, a_2<FirebaseAuth> firebaseAuth) {
        return new ProvideFirebaseUserFactory(firebaseModule, firebaseAuth);
    }

    /**
     * FirebaseAuth is fetched before the user is read, so the user reflects that instance's state
     * at call time.
     */
    public static FirebaseUser provideFromProvider(FirebaseModule firebaseModule, a_2<FirebaseAuth> firebaseAuthProvider) {
        return provideNonNull(firebaseModule, firebaseAuthProvider.get());
    }

    /**
     * Static so callers holding FirebaseAuth can skip the holder; the message states that this
     * user binding must not be null.
     */
    public static FirebaseUser provideNonNull(FirebaseModule firebaseModule, FirebaseAuth firebaseAuth) {
        return f_2.b(firebaseModule.currentUser(firebaseAuth), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each get() reads the current user again, so results can differ before and after sign-in or
     * sign-out.
     */
    @Override
    public FirebaseUser get() {
        return provideFromProvider(firebaseModule, firebaseAuthProvider);
    }
}
