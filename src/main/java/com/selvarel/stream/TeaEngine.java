/*
 * Runs a keyed Feistel-style network over one 64-bit block held as two ints, writing the halves
 * swapped into output.
 */
package com.selvarel.stream;

public final class TeaEngine {

    public static void processBlock(int v0, int v1, boolean encrypt, int rounds, int[] key, int[][] tables, int[] output) {
    	// Decryption runs the subkeys in reverse order.
    	if(!encrypt)
    		reverseKeys(key);
    	// Round i uses key[i], so key needs at least rounds entries; its last two entries whiten
    	// the result.
    	for(int i = 0; i < rounds; i++) {
    		int tmp = v0 ^ key[i];
    		int t = (tables[0][tmp >>> 24] + tables[1][tmp >>> 16 & 0xff] ^ tables[2][tmp >>> 8 & 0xff]) + tables[3][tmp & 0xff];
    		t ^= v1;
    		v1 = tmp;
    		v0 = t;
    	}
    	v0 ^= key[key.length - 2];
    	v1 ^= key[key.length - 1];
    	// Reversing again restores the caller's key order.
    	if(!encrypt)
    		reverseKeys(key);
    	output[0] = v1;
    	output[1] = v0;
    }
    
    private static void reverseKeys(int[] keys) {
    	for(int i = 0; i < keys.length / 2; i++) {
    		int tmp = keys[i];
    		keys[i] = keys[(keys.length - i) - 1];
    		keys[(keys.length - i) - 1] = tmp;
    	}
    }
}
