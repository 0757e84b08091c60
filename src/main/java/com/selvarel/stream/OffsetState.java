/*
 * Three public static offset ints and a lock object, with no methods.
 */
package com.selvarel.stream;

public final class OffsetState {

    public static int offsetA;

    public static int offsetB;
    
    public static int offsetC;
    
    public static final Object lock = new Object();
	
}
