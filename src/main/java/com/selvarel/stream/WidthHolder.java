/*
 * Public static width, char range, byte and count fields with a lock object; no methods.
 */
package com.selvarel.stream;

public final class WidthHolder {
	
	public static int width;
	public static char startChar;
	public static char endChar;
	public static byte smallValue;
	public static int count;
	
	public static final Object lock = new Object();

}
