/*
 * Two public static int fields and a lock object, with no methods.
 */
package com.selvarel.stream;

public final class FlagsHolder {

	public static int index;
	public static int current;
	public static final Object lock = new Object();
}
