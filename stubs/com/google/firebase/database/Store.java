// Part of the stand-in for Firebase Realtime Database, which no registry serves: the in-memory tree of
// plain values (maps, strings, numbers, booleans) and the listeners that watch it.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.FieldAttributes;
import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

class Store {
    /** Keys that are 32-bit integers sort first and by value, then the rest as strings, as Firebase orders keys. */
    static final Comparator<String> KEYS = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = asInt(a), y = asInt(b);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null) return -1;
            if (y != null) return 1;
            return a.compareTo(b);
        }
    };

    static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(f -> f.getAnnotation(PropertyName.class) != null
                    ? f.getAnnotation(PropertyName.class).value() : f.getName())
            .addSerializationExclusionStrategy(new ExclusionStrategy() {
                public boolean shouldSkipField(FieldAttributes f) { return f.getAnnotation(Exclude.class) != null; }
                public boolean shouldSkipClass(Class<?> c) { return false; }
            })
            .create();

    private final TreeMap<String, Object> root = new TreeMap<>(KEYS);
    private final List<Object[]> registrations = new CopyOnWriteArrayList<>();
    private Handler main;

    private static Integer asInt(String key) {
        try {
            return key.length() < 11 ? Integer.valueOf(key) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String[] split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) parts.add(part);
        }
        return parts.toArray(new String[0]);
    }

    synchronized Object get(String path) {
        Object node = root;
        for (String key : split(path)) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node, true);
    }

    @SuppressWarnings("unchecked")
    void set(String path, Object value) {
        Object plain = toPlain(value);
        String[] keys = split(path);
        synchronized (this) {
            if (keys.length == 0) {
                root.clear();
                if (plain instanceof Map) root.putAll((Map<String, Object>) plain);
            } else {
                Map<String, Object> node = root;
                List<Map<String, Object>> parents = new ArrayList<>();
                for (int i = 0; i < keys.length - 1; i++) {
                    parents.add(node);
                    Object next = node.get(keys[i]);
                    if (!(next instanceof Map)) {
                        if (plain == null) break;
                        next = new TreeMap<String, Object>(KEYS);
                        node.put(keys[i], next);
                    }
                    node = (Map<String, Object>) next;
                }
                if (plain == null) {
                    node.remove(keys[keys.length - 1]);
                    for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                        parents.get(i).remove(keys[i]);
                        node = parents.get(i);
                    }
                } else {
                    node.put(keys[keys.length - 1], plain);
                }
            }
        }
        String changed = String.join("/", keys);
        for (Object[] registration : registrations) {
            String watched = String.join("/", split(((Query) registration[0]).path));
            if (changed.isEmpty() || watched.isEmpty() || watched.equals(changed)
                    || watched.startsWith(changed + "/") || changed.startsWith(watched + "/")) {
                deliver(registration);
            }
        }
    }

    void listen(Query query, ValueEventListener listener, boolean once) {
        Object[] registration = {query, listener, once};
        if (!once) registrations.add(registration);
        deliver(registration);
    }

    void remove(ValueEventListener listener) {
        for (Object[] registration : registrations) {
            if (registration[1] == listener) registrations.remove(registration);
        }
    }

    /** Listeners hear on the main thread, as Firebase calls them. */
    private void deliver(final Object[] registration) {
        synchronized (this) {
            if (main == null) main = new Handler(Looper.getMainLooper());
        }
        main.post(() -> {
            if (Boolean.TRUE.equals(registration[2]) || registrations.contains(registration)) {
                ((ValueEventListener) registration[1]).onDataChange(((Query) registration[0]).snapshot());
            }
        });
    }

    /** Turns what the app stores (POJOs, maps, lists, boxed values) into the plain tree. */
    static Object toPlain(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) return fromNumber(new BigDecimal(value.toString()));
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Map) {
            TreeMap<String, Object> map = new TreeMap<>(KEYS);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = toPlain(entry.getValue());
                if (child != null) map.put(String.valueOf(entry.getKey()), child);
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Collection) {
            TreeMap<String, Object> map = new TreeMap<>(KEYS);
            int i = 0;
            for (Object item : (Collection<?>) value) {
                Object child = toPlain(item);
                if (child != null) map.put(String.valueOf(i), child);
                i++;
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof JsonElement) {
            JsonElement json = (JsonElement) value;
            if (json.isJsonNull()) return null;
            if (json.isJsonPrimitive()) {
                JsonPrimitive p = json.getAsJsonPrimitive();
                return p.isBoolean() ? p.getAsBoolean() : p.isNumber() ? fromNumber(p.getAsBigDecimal()) : p.getAsString();
            }
            Object tree = GSON.fromJson(json, Object.class);
            return toPlain(tree instanceof Map || tree instanceof Collection ? tree : null);
        }
        return toPlain(GSON.toJsonTree(value));
    }

    private static Object fromNumber(BigDecimal number) {
        try {
            return number.longValueExact();
        } catch (ArithmeticException e) {
            return number.doubleValue();
        }
    }

    /** Reads a plain value as the type asked for. */
    @SuppressWarnings("unchecked")
    static <T> T convert(Object value, Type type) {
        if (value == null) return null;
        if (type == Object.class || type == Map.class) return (T) value;
        if (type == String.class && !(value instanceof Map)) return (T) String.valueOf(value);
        return GSON.fromJson(GSON.toJsonTree(value), type);
    }

    /** A deep copy: kept in key order for snapshots, or as HashMaps as Firebase hands values out. */
    static Object copy(Object value, boolean ordered) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> map = ordered ? new TreeMap<>(KEYS) : new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            map.put((String) entry.getKey(), copy(entry.getValue(), ordered));
        }
        return map;
    }
}
