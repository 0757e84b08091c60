package com.selvarel.stream;

public final class SizeHolder {

	public static int width;
	public static int height;
	
	public static final Object lock = new Object();
}
