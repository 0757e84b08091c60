package com.selvarel.stream;

public final class FlagsHolder {

	public static int flags;
	public static final Object lock = new Object();
}
