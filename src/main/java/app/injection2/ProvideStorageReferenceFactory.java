/*
 * Supplies the root StorageReference from FirebaseModule.storageReference(), checked non-null by
 * Preconditions.checkNotNull; get() and both static helpers end in provideNonNull, and each call
 * asks the module again.
 */
package app.injection2;

import com.google.firebase.storage.StorageReference;

import inject.Factory;
import inject.Preconditions;

public final class ProvideStorageReferenceFactory implements Factory<StorageReference> {
    private final FirebaseModule firebaseModule;

    public ProvideStorageReferenceFactory(FirebaseModule firebaseModule) {
        this.firebaseModule = firebaseModule;
    }

    public static ProvideStorageReferenceFactory create(FirebaseModule firebaseModule) {
        return new ProvideStorageReferenceFactory(firebaseModule);
    }

    /**
     * Needs no Provider because storageReference() takes no input; it only forwards to
     * provideNonNull.
     */
    public static StorageReference provideFromProvider(FirebaseModule firebaseModule) {
        return provideNonNull(firebaseModule);
    }

    public static StorageReference provideNonNull(FirebaseModule firebaseModule) {
        return Preconditions.checkNotNull(firebaseModule.storageReference(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public StorageReference get() {
        return provideFromProvider(firebaseModule);
    }
}
