package com.selvedex.wacare.Security;

import java.security.SecureRandom;

/** Random AES-256 keys and CBC IVs for HybridCipher. */
public class KeyIvGenerator {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] generateKey() {
        byte[] key = new byte[32];
        RANDOM.nextBytes(key);
        return key;
    }

    public static byte[] generateIv() {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        return iv;
    }
}
