// Stand-in for Firebase Realtime Database, which no registry serves: one in-memory tree per process.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final Store store = new Store();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(store, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }
}
