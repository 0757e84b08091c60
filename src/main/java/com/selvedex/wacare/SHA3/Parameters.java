package com.selvedex.wacare.SHA3;

/**
 * All parameters of the Keccak and SHA-3 standards, along with appropriate suffixes.
 */
public enum Parameters {
    /**
     * Rate plus capacity is 1600 bits. For the fixed-length hashes the capacity is twice the
     * output length, e.g. SHA3_256: 0x440 = 1088, 1600 - 1088 = 512 = 2 * 256.
     */
    KECCAK_224(0x480, 0x01, 0xe0),
    KECCAK_256(0x440, 0x01, 0x100),
    KECCAK_384(0x340, 0x01, 0x180),
    KECCAK_512(0x240, 0x01, 0x200),
    /**
     * KECCAK_n and SHA3_n differ only in the suffix byte.
     */
    SHA3_224(0x480, 0x06, 0xe0),
    SHA3_256(0x440, 0x06, 0x100),
    SHA3_384(0x340, 0x06, 0x180),
    SHA3_512(0x240, 0x06, 0x200),
    SHAKE128(0x540, 0x1f, 0x100),
    SHAKE256(0x440, 0x1f, 0x200);

    /** Domain separation suffix. */
    public final int d;

    /** Required output length in bits. */
    public final int outputLen;

    /** r Bit-rate (also known as block-size) in bits. */
    private final int rate;

    Parameters(final int rate, final int suffix, final int outputLen) {
        this.rate = rate;
        this.d = suffix;
        this.outputLen = outputLen;
    }

    public int getD() {
        return d;
    }

    public int getOutputLen() {
        return outputLen;
    }

    /**
     * Rate in bits; divide by 8 for the block size in bytes, e.g. 0x440 gives 136.
     */
    public int getRate() {
        return rate;
    }
}
