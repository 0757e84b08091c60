/*
 * One public static int and a lock object; nothing else.
 */
package com.selvarel.stream;

public final class StateLock {

    public static int state;
    public static final Object lock = new Object();
}
