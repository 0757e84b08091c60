/*
 * Wraps the platform AES/CBC/PKCS5 cipher for one-shot encryption and decryption, with layers that
 * convert between base64 strings, raw bytes and UTF-8 text. Each string-taking method decodes its
 * NO_WRAP base64 arguments and passes the bytes down the chain: decryptAesBase64 to
 * decryptAesToString to decryptAesBytes, and encryptAesToBase64 to encryptAesBytesToBase64 to
 * encryptAesBytes. No state is kept, since every call builds a fresh Cipher.
 */
package com.selvedex.wacare.Security;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    /**
     * Decrypts base64-encoded AES ciphertext to UTF-8 string.
     */
    public static String decryptAesBase64(String encryptedData, String encryptKey, String encryptIv)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // The key and IV also arrive as base64, not as raw text; malformed base64 in any of the
        // three makes android.util.Base64 throw IllegalArgumentException before any cipher work
        // starts.
        return decryptAesToString(
                Base64.decode(encryptedData, Base64.NO_WRAP),
                Base64.decode(encryptKey, Base64.NO_WRAP),
                Base64.decode(encryptIv, Base64.NO_WRAP)
        );
    }

    /**
     * Decrypts AES CBC PKCS5Padding ciphertext bytes and returns UTF-8 string.
     */
    public static String decryptAesToString(byte[] encryptedData, byte[] encryptKey, byte[] encryptIv)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // Bytes that are not valid UTF-8 are replaced rather than rejected, because this String
        // constructor substitutes malformed input.
        return new String(decryptAesBytes(encryptedData, encryptKey, encryptIv), "UTF-8");
    }

    /**
     * Decrypts AES CBC PKCS5Padding ciphertext bytes.
     */
    public static byte[] decryptAesBytes(byte[] encryptedData, byte[] encryptKey, byte[] encryptIv)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // The key length selects the AES variant: 16, 24 or 32 bytes give AES-128, -192 or -256,
        // and any other length makes init throw InvalidKeyException.
        SecretKeySpec keySpec = new SecretKeySpec(encryptKey, "AES");
        Cipher decipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // CBC needs a 16-byte IV, the AES block size, or init throws
        // InvalidAlgorithmParameterException; decryption only succeeds with the same IV that was
        // used to encrypt.
        decipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(encryptIv));
        // The ciphertext length must be a multiple of 16; a wrong key or IV can surface here as
        // BadPaddingException when the padding check fails.
        return decipher.doFinal(encryptedData);
    }

    /**
     * Encrypts a UTF-8 string with AES CBC PKCS5Padding and returns base64 ciphertext.
     */
    public static String encryptAesToBase64(String message, String encryptKey, String encryptIv)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        return encryptAesBytesToBase64(message.getBytes("UTF-8"),
                Base64.decode(encryptKey, Base64.NO_WRAP),
                Base64.decode(encryptIv, Base64.NO_WRAP));
    }

    /**
     * Encrypts plaintext bytes with AES CBC PKCS5Padding and returns base64 ciphertext.
     */
    public static String encryptAesBytesToBase64(byte[] message, byte[] encryptKey, byte[] encryptIv)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        return Base64.encodeToString(encryptAesBytes(message, encryptKey, encryptIv), Base64.NO_WRAP);
    }

    /**
     * Encrypts plaintext bytes with AES CBC PKCS5Padding.
     */
    public static byte[] encryptAesBytes(byte[] message, byte[] encryptKey, byte[] encryptIv)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        SecretKeySpec keySpec = new SecretKeySpec(encryptKey, "AES");
        Cipher encipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        encipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(encryptIv));
        // Padding always adds 1 to 16 bytes, so the output is the input rounded up to the next
        // multiple of 16: 5 bytes give 16, and exactly 16 bytes give 32.
        return encipher.doFinal(message);
    }
}
