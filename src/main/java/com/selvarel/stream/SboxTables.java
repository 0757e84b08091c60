/*
 * Static scratch ints, a key-dependent mixing function over shared substitution tables, and an
 * in-place array reversal.
 */
package com.selvarel.stream;

public final class SboxTables {

    public static int index;
    public static int left;
    public static int right;
    public static final Object lock = new Object();
    
	/**
	 * Combines one lookup per byte of i as ((s0 + s1) ^ s2) + s3, since + binds tighter than ^; i
	 * >>> 24 needs no mask.
	 */
	public static int feistel(int i) {
		int result = KeySchedule.shared.sboxes[0][i >>> 24] + KeySchedule.shared.sboxes[1][i >>> 16 & 0xff] ^ KeySchedule.shared.sboxes[2][i >>> 8 & 0xff];
		return result + KeySchedule.shared.sboxes[3][i & 0xff];
	}
    
    public static void reverseKeys(int[] ai) {
        for(int i = 0; i < ai.length / 2; i++)
        {
            int tmp = ai[i];
            ai[i] = ai[ai.length - i - 1];
            ai[(ai.length - i) - 1] = tmp;
        }

    }
}
