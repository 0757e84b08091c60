// Stand-in for com.guard.runtime's ReflectionLoader, which no registry serves: the original decodes and
// loads the SDK's hidden classes; this one decodes nothing and hides nothing, so every load fails and the
// checks that call it fail as they would without it.
package com.guard.runtime.reflect;

public class ReflectionLoader {
    public static Object load(char key, int index, int length) throws ClassNotFoundException {
        throw new ClassNotFoundException("No hidden class is available (key " + (int) key + ", " + index + ", " + length + ")");
    }
}
