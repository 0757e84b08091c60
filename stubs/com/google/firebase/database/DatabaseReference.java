// Stand-in for Firebase Realtime Database's DatabaseReference, which no registry serves: a path in the
// in-memory tree that can be written.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference extends Query {
    DatabaseReference(Store store, String path) {
        super(store, String.join("/", Store.split(path)), null, 0);
    }

    public DatabaseReference child(String childPath) {
        return new DatabaseReference(store, path + "/" + childPath);
    }

    public String getKey() {
        String[] keys = Store.split(path);
        return keys.length == 0 ? null : keys[keys.length - 1];
    }

    public Task<Void> setValue(Object value) {
        store.set(path, value);
        return Tasks.forResult(null);
    }

    @Override
    public String toString() {
        return "memory://firebase/" + path;
    }
}
