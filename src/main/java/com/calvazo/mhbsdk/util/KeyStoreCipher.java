/*
 * Encrypts and decrypts strings with keys held in the Android keystore: RSA under one alias with
 * Base64 text in and out, and AES-GCM under another. The constructor loads the keystore into a
 * static field that every static method reads, so an instance must be built before any other call;
 * otherwise the null field makes the RSA methods return an empty string and the AES key lookup
 * throw. decryptAes reads both its ciphertext and its IV from PreferenceStore, so
 * PreferenceStore.init must run first. Failures are printed and turned into empty strings, except
 * in getOrCreateAesKey, which rethrows them unchecked.
 */
package com.calvazo.mhbsdk.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

public final class KeyStoreCipher {

    /**
     * Shared by all instances; each constructor call replaces it with a freshly loaded keystore.
     */
    private static KeyStore keyStore;

    public KeyStoreCipher() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        keyStore = KeyStore.getInstance("AndroidKeyStore");
        // Loading with null is how the AndroidKeyStore provider is opened; it takes no input
        // stream or password.
        keyStore.load(null);
    }

    public static String decryptRsa(String encrypted) {
        String decrypted = "";

        try {
            // The key pair under this alias is created by encryptRsa, so decryption depends on
            // encryptRsa having run at least once.
            PrivateKey privateKey = (PrivateKey) keyStore.getKey("KeyStoreUUID", null);
            Cipher output = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Mode 2 is Cipher.DECRYPT_MODE.
            output.init(2, privateKey);
            byte[] encrypedData = Base64.decode(encrypted, Base64.DEFAULT);
            byte[] decryptedData = output.doFinal(encrypedData);
            // Decodes with the platform default charset, matching the getBytes call in encryptRsa.
            decrypted = new String(decryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decrypted;
    }

    @TargetApi(19)
    public static String decryptAes(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // A 128-bit authentication tag; the IV is the one written by PreferenceStore.saveIv,
            // so if it differs from the IV used at encryption the tag check fails and an empty
            // string is returned.
            GCMParameterSpec spec = new GCMParameterSpec(128, PreferenceStore.getInstance().getIv());
            cipher.init(2, getOrCreateAesKey(), spec);
            // The argument is a preference key, not ciphertext: its stored value is hex-decoded,
            // decrypted and checked against the GCM tag, then read as UTF-8.
            return new String(cipher.doFinal(PreferenceStore.hexToBytes(PreferenceStore.getInstance().getString(encrypted))), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @TargetApi(23)
    public static SecretKey getOrCreateAesKey() {
        try {
            // A missing alias gives a null entry, which falls through to key creation.
            KeyStore.SecretKeyEntry entry = (KeyStore.SecretKeyEntry) keyStore.getEntry("MHBSDK_IISIGROUP_COM", (KeyStore.ProtectionParameter) null);
            SecretKey secretKey = null;
            if (entry != null) {
                secretKey = entry.getSecretKey();
            }

            if (secretKey != null) {
                return secretKey;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                    // The generated key stays inside the keystore under the same alias, so later
                    // calls find it at the lookup above.
                    keyGenerator.init((new KeyGenParameterSpec.Builder("MHBSDK_IISIGROUP_COM", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)).setBlockModes("GCM").setEncryptionPaddings("NoPadding").build());
                    return keyGenerator.generateKey();
                }

                // Below API 23 the key is derived from a fixed string instead of being kept in the keystore.
                byte[] seed = hexToBytes("AndroidKeyStore");
                // Arrays.copyOf keeps the first 16 bytes of the Sha1Hasher digest, padding with
                // zeros if it is shorter, giving a 128-bit AES key that is rebuilt the same way on
                // each call.
                return new SecretKeySpec(Arrays.copyOf(Sha1Hasher.digest(seed), 16), "AES");
            }
        } catch (Throwable t) {
            // Checked exceptions leave as unchecked ones, so callers have no throws clause to
            // handle.
            throw sneakyThrow(t);
        }
    }

    public static String encryptRsa(Context context, String content) {
        String encrypted = "";

        try {
            // The pair is made only once per alias; later calls reuse it.
            if (!keyStore.containsAlias("KeyStoreUUID")) {
                if (Build.VERSION.SDK_INT >= 23) {
                    KeyPairGenerator cipherInputStream = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                    // Generates the pair inside the keystore with PKCS#1 encryption padding,
                    // matching the cipher transformation used below and in decryptRsa.
                    cipherInputStream.initialize((new KeyGenParameterSpec.Builder("KeyStoreUUID", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)).setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1).build());
                    cipherInputStream.generateKeyPair();
                } else {
                    Calendar keyPairGenerator = Calendar.getInstance();
                    Calendar spec = Calendar.getInstance();
                    spec.add(Calendar.YEAR, 100);
                    // Before API 23 the keystore needs a self-signed certificate: subject
                    // CN=KeyStoreUUID, serial 10, valid from now for 100 years.
                    KeyPairGeneratorSpec gen = (new KeyPairGeneratorSpec.Builder(context)).setAlias("KeyStoreUUID").setSubject(new X500Principal("CN=KeyStoreUUID")).setSerialNumber(BigInteger.TEN).setStartDate(keyPairGenerator.getTime()).setEndDate(spec.getTime()).build();
                    KeyPairGenerator keyPairGenerator1 = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                    keyPairGenerator1.initialize(gen);
                    keyPairGenerator1.generateKeyPair();
                }
            }

            byte[] plainData = content.getBytes();
            // The public key comes from the alias's certificate, which both generation paths
            // create.
            PublicKey publicKey = keyStore.getCertificate("KeyStoreUUID").getPublicKey();
            Cipher input = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            input.init(1, publicKey);
            // Mode 1 is Cipher.ENCRYPT_MODE and flag 0 is Base64.DEFAULT; with PKCS#1 padding the
            // whole input must fit in one RSA block, and longer input makes doFinal throw, so the
            // method returns an empty string.
            encrypted = Base64.encodeToString(input.doFinal(plainData), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encrypted;
    }

    /**
     * Turns each pair of hex digits into one byte, high digit first; strings shorter than two
     * characters give an empty array and an odd trailing character is ignored. For example, "A1"
     * gives 10 << 4 plus 1, which is 161, stored as byte -95.
     */
    private static byte[] hexToBytes(String hex) {
        if (hex.length() < 2) {
            return new byte[0];
        }
        int byteCount = hex.length() / 2;
        byte[] bytes = new byte[byteCount];
        int i = 0;
        while (i < byteCount * 2) {
            int index = i / 2;
            int high = Character.digit(hex.charAt(i), 16) << 4;
            i++;
            bytes[index] = (byte) (high + Character.digit(hex.charAt(i), 16));
            i++;
        }
        return bytes;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased at run time,
        // so the original throwable is thrown unchanged; the RuntimeException return type only
        // lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
