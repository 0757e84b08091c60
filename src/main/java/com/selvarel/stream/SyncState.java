/*
 * One public static int value beside a lock object; no methods.
 */
package com.selvarel.stream;

public final class SyncState {

    public static int value;
    public static final Object lock = new Object();
	
}
