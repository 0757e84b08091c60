/*
 * Supplies Firebase handles: the default FirebaseAuth, the root references of the default Realtime
 * Database and Storage, and the user signed in on a given FirebaseAuth; the Provide*Factory
 * classes call these methods.
 */
package app.injection2;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

class FirebaseModule {

    FirebaseAuth firebaseAuth() {
        return FirebaseAuth.getInstance();
    }

    DatabaseReference databaseReference() {
        return FirebaseDatabase.getInstance().getReference();
    }

    StorageReference storageReference() {
        return FirebaseStorage.getInstance().getReference();
    }

    /**
     * FirebaseAuth.getCurrentUser returns null when no user is signed in, so this result can be
     * null before ProvideFirebaseUserFactory checks it.
     */
    FirebaseUser currentUser(FirebaseAuth firebaseAuth) {
        return firebaseAuth.getCurrentUser();
    }
}
