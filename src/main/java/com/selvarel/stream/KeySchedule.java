package com.selvarel.stream;

import java.util.Arrays;

// Holder of the stream's key schedule. The SDK's substitution tables are not in the tree:
// the four tables stay zero, so nothing decodes.
public final class KeySchedule {

    public static final KeySchedule shared = new KeySchedule(new int[0], 16, false, false);

    public final int[] subkeys;

    public final int[][] sboxes = new int[4][256];

    public KeySchedule(int[] key, int rounds, boolean decrypt, boolean tableOverride) {
        subkeys = Arrays.copyOf(key, rounds + 2);
    }
}
