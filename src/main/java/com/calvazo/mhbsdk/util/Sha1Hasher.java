/*
 * Derives 32 bytes from a seed with SHA-1. digest packs the seed into a new instance's message
 * words, and finish appends a 64-bit counter and padding, compresses, and copies the hash state
 * out in 20-byte blocks. All hashing state lives in words: entries 0 to 15 are the current block,
 * 16 to 79 the expanded schedule, 81 the byte count within the block, and 82 to 86 the running
 * hash. savedState holds the words of a second block when the first is too full, and buffer with
 * bufferPos holds the last 20 output bytes.
 */
package com.calvazo.mhbsdk.util;

/**
 * 以SHA-1由種子產生32位元組的確定性輸出
 */
public final class Sha1Hasher {

    private static final int[] padMasks;
    private static final int[] rightShiftHigh;
    private static final int[] rightShiftLow;
    private static final int[] leftShifts;
    private static final int[] lowMasks;
    private transient int[] words;
    private transient long byteCount;
    private transient int[] savedState;
    private transient byte[] buffer;
    private transient int bufferPos;
    private transient long counter;
    /**
     * 0 means no seed has been given, 1 means seeded but not finished, and 2 means output has been
     * produced.
     */
    private transient int state;

    static {
        // Each table is indexed by how many seed bytes (0 to 3) sit in the last partial word.
        // finish uses them to place the counter's bits and the padding marker after those bytes.
        padMasks = new int[] { -2147483648, 8388608, 32768, 128 };
        rightShiftHigh = new int[] { 0, 40, 48, 56 };
        rightShiftLow = new int[] { 0, 8, 16, 24 };
        leftShifts = new int[] { 0, 24, 16, 8 };
        lowMasks = new int[] { -1, 16777215, 65535, 255 };
    }

    private Sha1Hasher() {
        // words[82..86] start at the SHA-1 initial hash values. bufferPos equal to 20 means no
        // buffered output bytes are left.
        this.words = new int[87];
        this.words[82] = 1732584193;
        this.words[83] = -271733879;
        this.words[84] = -1732584194;
        this.words[85] = 271733878;
        this.words[86] = -1009589776;
        this.byteCount = 0L;
        this.savedState = new int[37];
        this.buffer = new byte[20];
        this.bufferPos = 20;
        this.counter = 0L;
        this.state = 0;
    }

    // SHA-1 壓縮函式：words[0..15] 為訊息區塊，words[82..86] 為雜湊狀態
    private static void transform(int[] words) {
        int A = words[82];
        int B = words[83];
        int C = words[84];
        int D = words[85];
        int E = words[86];
        // Expands the 16 block words into words 16 to 79. The loop stops before 80, so the byte
        // count at 81 and the hash at 82 to 86 are untouched until the final additions.
        for (int i = 16; i < 80; ++i) {
            final int j = words[i - 3] ^ words[i - 8] ^ words[i - 14] ^ words[i - 16];
            words[i] = (j << 1 | (j >>> 31 | 0x0));
        }
        // Runs four groups of 20 rounds, using the SHA-1 choose, parity, majority and parity
        // functions with the standard round constants.
        for (int i = 0; i < 20; ++i) {
            final int temp = (A << 5 | A >>> 27) + (B & C | ~B & D) + E + words[i] + 1518500249;
            E = D;
            D = C;
            C = (B >>> 2 | B << 30);
            B = A;
            A = temp;
        }
        for (int i = 20; i < 40; ++i) {
            final int temp = (A << 5 | A >>> 27) + (B ^ C ^ D) + E + words[i] + 1859775393;
            E = D;
            D = C;
            C = (B >>> 2 | B << 30);
            B = A;
            A = temp;
        }
        for (int i = 40; i < 60; ++i) {
            final int temp = (A << 5 | A >>> 27) + (B & C | B & D | C & D) + E + words[i] + -1894007588;
            E = D;
            D = C;
            C = (B >>> 2 | B << 30);
            B = A;
            A = temp;
        }
        for (int i = 60; i < 80; ++i) {
            final int temp = (A << 5 | A >>> 27) + (B ^ C ^ D) + E + words[i] + -899497514;
            E = D;
            D = C;
            C = (B >>> 2 | B << 30);
            B = A;
            A = temp;
        }
        // Adds the round result into the running hash, so each call continues from the state the
        // previous one left.
        words[82] += A;
        words[83] += B;
        words[84] += C;
        words[85] += D;
        words[86] += E;
    }

    /**
     * Packs array[0..initialOffset] big-endian into words[0..15], four bytes per int, and calls
     * transform each time 16 words fill. words[81] is first advanced to the new byte count modulo
     * 64.
     */
    private static void update(final int[] words, final byte[] array, final int initialOffset) {
        int limit = words[81];
        int index2 = limit >> 2;
        int n = limit & 0x3;
        words[81] = ((limit + initialOffset + 1) & 0x3F);
        int offset = 0;
        // Runs only when words[81] was not a multiple of 4, meaning an earlier update left a
        // partial word. It tops that word up before whole words are packed.
        if (n != '\0') {
            while (offset <= initialOffset && n < 4) {
                // (3 - n << 3) parses as (3 - n) * 8, so byte position 0 lands in bits 31 to 24
                // and position 3 in bits 7 to 0.
                words[index2] |= (array[offset] & 0xFF) << (3 - n << 3);
                ++n;
                ++offset;
            }
            if (n == 4 && ++index2 == 16) {
                transform(words);
                index2 = 0;
            }
            if (offset > initialOffset) {
                return;
            }
        }
        // Counts the complete 4-byte groups left. For a 10-byte seed on a new instance this is 2,
        // which fills words 0 and 1.
        n = initialOffset - offset + 1 >> 2;
        for (int i = 0; i < n; ++i) {
            words[index2] = ((array[offset] & 0xFF) << 24 | (array[offset + 1] & 0xFF) << 16 |
                    (array[offset + 2] & 0xFF) << 8 | (array[offset + 3] & 0xFF));
            offset += 4;
            if (++index2 >= 16) {
                transform(words);
                index2 = 0;
            }
        }
        // One to three trailing bytes fill the high end of words[index2], and its low bytes stay
        // zero. For example, 10 bytes leave 2, so words[2] holds bytes 8 and 9 in its top 16 bits.
        final int howMany = initialOffset - offset + 1;
        if (howMany != 0) {
            limit = (array[offset] & 0xFF) << 24;
            if (howMany != 1) {
                limit |= (array[offset + 1] & 0xFF) << 16;
                if (howMany != 2) {
                    limit |= (array[offset + 2] & 0xFF) << 8;
                }
            }
            words[index2] = limit;
        }
    }

    /**
     * Throws NullPointerException for a null seed. An empty seed skips update and is hashed with a
     * byte count of 0. The result is always 32 bytes.
     */
    public static byte[] digest(final byte[] array) {
        final Sha1Hasher instance = new Sha1Hasher();
        if (array == null) {
            throw new NullPointerException("seed == null");
        }
        if (instance.state == 2) {
            System.arraycopy(instance.savedState, 0, instance.words, 82, 5);
        }
        // Marks that a seed is present, since finish rejects state 0.
        instance.state = 1;
        if (array.length != 0) {
            update(instance.words, array, array.length - 1);
            // byteCount is the total number of seed bytes, which finish turns into a bit length.
            instance.byteCount += array.length;
        }
        final byte[] result = new byte[32];
        instance.finish(result);
        return result;
    }

    private synchronized void finish(final byte[] array) {
        // For example, count 10 gives wordIndex (10 + 7) >> 2 = 4 and extraBytes 10 & 3 = 2, so
        // each round writes counter bits into words 4 to 6.
        final int count = this.words[81];
        int wordIndex;
        if (count == 0) {
            wordIndex = 0;
        }
        else {
            wordIndex = count + 7 >> 2;
        }
        if (this.state == 0) {
            throw new IllegalStateException("No seed supplied!");
        }
        if (this.state == 1) {
            // Keeps a copy of the hash after the seed's full blocks, before the counter rounds
            // change it.
            System.arraycopy(this.words, 82, this.savedState, 0, 5);
            // Zeroes the words from wordIndex + 3 through 17, which are the slots after the
            // counter and padding. This includes 16 and 17, which receive spill-over when the
            // block is nearly full.
            for (int i = wordIndex + 3; i < 18; ++i) {
                this.words[i] = 0;
            }
            // The bit length counts the seed bytes plus the 64-bit counter, so a 10-byte seed
            // gives 10 * 8 + 64 = 144.
            final long bitLength = (this.byteCount << 3) + 64L;
            // Below 48 bytes the length fits in words 14 and 15 of this block. Otherwise it goes
            // to savedState[19] and [20], which become words 14 and 15 of the second block.
            if (this.words[81] < 48) {
                this.words[14] = (int)(bitLength >>> 32);
                this.words[15] = (int)bitLength;
            }
            else {
                this.savedState[19] = (int)(bitLength >>> 32);
                this.savedState[20] = (int)bitLength;
            }
            // Empties the output buffer so that copying starts from a newly computed block.
            this.bufferPos = 20;
        }
        this.state = 2;
        final int offset = this.bufferPos;
        int copied;
        // copied is min(20 - bufferPos, 32), which is 0 here because bufferPos was just set to 20.
        if (20 - offset < 32) {
            copied = 20 - offset;
        }
        else {
            copied = 32;
        }
        if (copied > 0) {
            System.arraycopy(this.buffer, offset, array, 0, copied);
            this.bufferPos += copied;
        }
        else {
            copied = 0;
        }
        if (copied >= 32) {
            return;
        }
        final int extraBytes = this.words[81] & 0x3;
        do {
            // With no partial word, the counter takes two whole words followed by the padding
            // word. Otherwise its bits are split around the extraBytes seed bytes already in
            // words[wordIndex].
            if (extraBytes == 0) {
                this.words[wordIndex] = (int)(this.counter >>> 32);
                this.words[wordIndex + 1] = (int)this.counter;
                this.words[wordIndex + 2] = Sha1Hasher.padMasks[0];
            }
            else {
                this.words[wordIndex] |= (int)((this.counter >>> Sha1Hasher.rightShiftHigh[extraBytes]) & Sha1Hasher.lowMasks[extraBytes]);
                this.words[wordIndex + 1] = (int)(this.counter >>> Sha1Hasher.rightShiftLow[extraBytes]);
                this.words[wordIndex + 2] = (int)(this.counter << Sha1Hasher.leftShifts[extraBytes] | Sha1Hasher.padMasks[extraBytes]);
            }
            // Above 48 bytes, words 16 and 17 hold overflow, so they are saved as the start of the
            // second block in savedState[5..20].
            if (this.words[81] > 48) {
                this.savedState[5] = this.words[16];
                this.savedState[6] = this.words[17];
            }
            transform(this.words);
            // Hashes the second block. The first block is parked in savedState[21..36], the second
            // is loaded from savedState[5..20] and compressed, and then the first is put back.
            if (this.words[81] > 48) {
                System.arraycopy(this.words, 0, this.savedState, 21, 16);
                System.arraycopy(this.savedState, 5, this.words, 0, 16);
                transform(this.words);
                System.arraycopy(this.savedState, 21, this.words, 0, 16);
            }
            // Each round uses the next counter value: 0 for the first 20 output bytes and 1 for
            // the rest.
            ++this.counter;
            int j = 0;
            int k = 0;
            // Writes words 82 to 86 big-endian into buffer, giving 20 bytes. The second round
            // starts from the hash state left by the first.
            while (k < 5) {
                final int word = this.words[k + 82];
                this.buffer[j] = (byte)(word >>> 24);
                this.buffer[j + 1] = (byte)(word >>> 16);
                this.buffer[j + 2] = (byte)(word >>> 8);
                this.buffer[j + 3] = (byte)word;
                ++k;
                j += 4;
            }
            this.bufferPos = 0;
            // chunk is min(20, 32 - copied): 20 on the first round and 12 on the second. The
            // result is therefore the first block plus the first 12 bytes of the second.
            final int remaining = 32 - copied;
            int chunk;
            if (20 < remaining) {
                chunk = 20;
            }
            else {
                chunk = remaining;
            }
            if (chunk > 0) {
                System.arraycopy(this.buffer, 0, array, copied, chunk);
                copied += chunk;
                this.bufferPos += chunk;
            }
        } while (copied < 32);
    }
}
