/*
 * Public static level and depth ints beside a lock object; no behaviour.
 */
package com.selvarel.stream;

public final class LevelHolder {
	
	public static int level;
	public static int depth;
	
	public static final Object lock = new Object();

	
}
