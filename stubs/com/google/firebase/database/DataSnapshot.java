// Stand-in for Firebase Realtime Database's DataSnapshot, which no registry serves: a copy of the value at a
// path of the in-memory tree, read back as plain values or as the app's classes.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return ref.getKey();
    }

    public Object getValue() {
        return Store.copy(value, false);
    }

    public <T> T getValue(Class<T> valueType) {
        return Store.convert(getValue(), valueType);
    }

    public <T> T getValue(GenericTypeIndicator<T> indicator) {
        return Store.convert(getValue(), indicator.getType());
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(ref.child((String) entry.getKey()), entry.getValue()));
            }
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + value + " }";
    }
}
