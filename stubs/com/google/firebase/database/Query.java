// Stand-in for Firebase Realtime Database's Query, which no registry serves: reads a path of the in-memory
// tree, ordered by key, cut at an end key and to the last n children, and keeps listeners on it.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final Store store;
    final String path;
    private final String endAtKey;
    private final int lastCount;

    Query(Store store, String path, String endAtKey, int lastCount) {
        this.store = store;
        this.path = path;
        this.endAtKey = endAtKey;
        this.lastCount = lastCount;
    }

    public Query orderByKey() {
        return new Query(store, path, endAtKey, lastCount);
    }

    public Query endAt(String key) {
        return new Query(store, path, key, lastCount);
    }

    public Query limitToLast(int limit) {
        return new Query(store, path, endAtKey, limit);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(store, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        store.listen(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        store.listen(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        store.remove(listener);
    }

    DataSnapshot snapshot() {
        Object value = store.get(path);
        if (value instanceof Map && (endAtKey != null || lastCount > 0)) {
            Map<?, ?> all = (Map<?, ?>) value;
            List<String> keys = new ArrayList<>();
            for (Object key : all.keySet()) {
                if (endAtKey == null || Store.KEYS.compare((String) key, endAtKey) <= 0) keys.add((String) key);
            }
            Collections.sort(keys, Store.KEYS);
            if (lastCount > 0 && keys.size() > lastCount) keys = keys.subList(keys.size() - lastCount, keys.size());
            Map<String, Object> picked = new LinkedHashMap<>();
            for (String key : keys) picked.put(key, all.get(key));
            value = picked.isEmpty() ? null : picked;
        }
        return new DataSnapshot(getRef(), value);
    }
}
