/*
 * Two public static int fields with a lock object and no methods.
 */
package com.selvarel.stream;

public final class SizeHolder {

	public static int index;
	public static int key;
	
	public static final Object lock = new Object();
}
