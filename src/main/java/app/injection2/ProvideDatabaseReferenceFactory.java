/*
 * Hands out the root DatabaseReference from FirebaseModule.databaseReference(), guarded by
 * Preconditions.checkNotNull; get() and both static helpers end in provideNonNull, and nothing is
 * cached, so each call asks the module again.
 */
package app.injection2;

import com.google.firebase.database.DatabaseReference;

import inject.Factory;
import inject.Preconditions;

public final class ProvideDatabaseReferenceFactory implements Factory<DatabaseReference> {
    private final FirebaseModule firebaseModule;

    public ProvideDatabaseReferenceFactory(FirebaseModule firebaseModule) {
        this.firebaseModule = firebaseModule;
    }

    public static ProvideDatabaseReferenceFactory create(FirebaseModule firebaseModule) {
        return new ProvideDatabaseReferenceFactory(firebaseModule);
    }

    /**
     * Takes no Provider because databaseReference() needs no input; it only forwards to
     * provideNonNull.
     */
    public static DatabaseReference provideFromProvider(FirebaseModule firebaseModule) {
        return provideNonNull(firebaseModule);
    }

    public static DatabaseReference provideNonNull(FirebaseModule firebaseModule) {
        return Preconditions.checkNotNull(firebaseModule.databaseReference(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DatabaseReference get() {
        return provideFromProvider(firebaseModule);
    }
}
