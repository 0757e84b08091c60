/*
 * Builds and opens a hybrid envelope. A fresh AES key encrypts the message, RSA encrypts that AES
 * key for the recipient, and ECDSA signs the plaintext for the sender. On the way out, encrypt
 * loads the keys and encryptWithKeys does the work, filling an EncryptModel with four base64
 * fields. On the way in, decrypt reverses this: it RSA-decrypts the AES key, AES-decrypts the text
 * and then checks the signature against the recovered plaintext. Failures are wrapped in
 * EncryptionErrorException or DecryptionErrorException.
 */
package com.selvedex.wacare.Security;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import lombok.SneakyThrows;
import app.family3.ErrorUtil;

public class HybridCipher {

    private static String encodeBase64(byte[] bs){
        return Base64.encodeToString(bs, Base64.NO_WRAP);
    }

    private static byte[] decodeBase64(String s){
        return Base64.decode(s, Base64.NO_WRAP);
    }


    @SneakyThrows
    public static EncryptModel encrypt(String plainText, String rsaPublicKeyB64, String eccPrivateKeyB64) {
        try {
            PublicKey publicKey = AsymmetricCrypto.loadRsaPublicKey(rsaPublicKeyB64);

            ECPrivateKey signKey = AsymmetricCrypto.loadEcPrivateKey(eccPrivateKeyB64);

            return encryptWithRsaKey(plainText, publicKey, signKey);
        } catch (EncryptionErrorException te) {
            throw te;
        } catch (GeneralSecurityException e) {
            throw new EncryptionErrorException(e);
        }
    }

    public static EncryptModel encryptWithRsaKey(String message, PublicKey publicKey, ECPrivateKey privateKey) throws EncryptionErrorException {

        // This only reorders the arguments, because encryptWithKeys takes the EC signing key
        // before the RSA key.
        return encryptWithKeys(message, privateKey, publicKey);
    }

    public static EncryptModel encryptWithKeys(String message, ECPrivateKey ecKey, PublicKey rsaKey) throws EncryptionErrorException {
        EncryptModel re = null;
        try {
            byte[] key = KeyIvGenerator.generateKey();
            byte[] iv = KeyIvGenerator.generateIv();

            String cipherText = AesCipher.encryptAesBytesToBase64(
                    message.getBytes("UTF-8"),
                    key,
                    iv
            );

            // The signature covers the plaintext, not the ciphertext, so a receiver can check it
            // only after decrypting.
            String verifySign = AsymmetricCrypto.signEcdsa(message, ecKey);

            // encrypt the AES key
            byte[] encryptKey = AsymmetricCrypto.encryptRsa(key, rsaKey);
            String encryptKeyB64 = encodeBase64(encryptKey);


            // The model is filled only after every step succeeds. Any exception, including
            // UnsupportedEncodingException from getBytes, is wrapped and thrown, so the method
            // never returns null.
            re = new EncryptModel();
            re.setCipherText(cipherText);// b64
            re.setEncryptAes(encryptKeyB64);
            re.setIv(encodeBase64(iv));// b64
            re.setVerifySign(verifySign);
        } catch (Exception e) {
            throw new EncryptionErrorException(e);
        }

        return re;
    }





    /***** Decrypt ****/

    /**
     * @param em encrypted payload.
     * @param appPrivateKey app RSA private key.
     * @param serverEcPublicKey optional ECC public key for signature verification.
     * @throws DecryptionErrorException if any crypto step fails.
     */
    public static DecryptModel decrypt(EncryptModel em, PrivateKey appPrivateKey, ECPublicKey serverEcPublicKey) throws DecryptionErrorException {
        try {
            // Receive b64 data
            byte[] encryptAes = decodeBase64(em.getEncryptAes());
            // The IV and the signature stay as base64 strings, and the RSA-decrypted AES key is
            // re-encoded to base64 below, because decryptAesBase64 and verifyEcdsa decode their
            // arguments themselves.
            String iv = em.getIv();
            String verifySign = em.getVerifySign();

            // Decrypt with RSA
            byte[] aesKey = AsymmetricCrypto.decryptRsa(encryptAes, appPrivateKey);

            // Decrypt the cipher text with AES
            String sourceString = AesCipher.decryptAesBase64(
                    em.getCipherText(),
                    encodeBase64(aesKey), // b64
                    iv
            );

            // A false flag means either that no sender key was given or that the signature did not
            // match. A mismatch does not throw, so this flag is the only sign of it.
            boolean verifyStateFlag = false;
            // Verify signature.
            if(serverEcPublicKey != null){
                verifyStateFlag = AsymmetricCrypto.verifyEcdsa(sourceString, verifySign, serverEcPublicKey);
            }

            DecryptModel re = new DecryptModel();
            re.setPlainText(sourceString);
            re.setSign(verifyStateFlag);

            return re;
        } catch (Exception e) {
            // Every failure, from bad base64 to a wrong key or a malformed signature, is logged
            // and then wrapped, so callers see only DecryptionErrorException.
            ErrorUtil.logError(e);
            throw new DecryptionErrorException(e);
        }
    }

    /** The sender's key as a plain PublicKey: it must be an EC key, used to verify the signature. */
    public static DecryptModel decrypt(EncryptModel em, PrivateKey appPrivateKey, PublicKey serverEcPublicKey) throws DecryptionErrorException {
        // The cast runs before the other overload's try block, so a non-EC key throws
        // ClassCastException unwrapped; null passes through and skips verification.
        return decrypt(em, appPrivateKey, (ECPublicKey) serverEcPublicKey);
    }

    /** The app's RSA private key (PKCS#8, base64). */
    public static PrivateKey getPrivateKey(String key64) throws NoSuchAlgorithmException, InvalidKeySpecException {
        return loadPkcs8PrivateKey(key64);
    }

    /** A sender's ECC public key (X.509, base64), which signs what it sends. */
    public static ECPublicKey getPublicKey(String key64) throws NoSuchAlgorithmException, InvalidKeySpecException {
        return loadEcPublicKey(key64);
    }

    public static ECPublicKey loadEcPublicKey(String publicKey) throws NoSuchAlgorithmException,  InvalidKeySpecException{

        byte[] keyBytes = Base64.decode(publicKey, Base64.NO_WRAP);

        X509EncodedKeySpec spec =  new X509EncodedKeySpec(keyBytes);

        KeyFactory kf = KeyFactory.getInstance("EC");
        return (ECPublicKey)kf.generatePublic(spec);
    }

    public static PrivateKey loadPkcs8PrivateKey(String key64)
            throws NoSuchAlgorithmException, InvalidKeySpecException {

        byte[] privateBytes = Base64.decode(key64.getBytes(), Base64.NO_WRAP);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(privateBytes);

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // The key is always parsed as RSA, so an EC PKCS#8 key here fails with
        // InvalidKeySpecException.
        return keyFactory.generatePrivate(keySpec);
    }
}
