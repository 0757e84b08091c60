/*
 * Bare public static char and int fields with a shared lock object.
 */
package com.selvarel.stream;

public final class CharState {

    public static char current;
    public static int index;
    public static final Object lock = new Object();
	
}
