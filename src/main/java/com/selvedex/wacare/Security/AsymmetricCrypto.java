/*
 * Loads RSA and EC keys from base64 DER strings and performs the asymmetric steps of the hybrid
 * scheme: RSA/ECB/PKCS1 encryption of small payloads, and SHA256withECDSA signing and verification
 * of UTF-8 text. The specific helpers fix an algorithm name and pass it to the generic
 * loadPrivateKey, loadPublicKey, encryptWith, decryptWith, signData and verifySignature. These
 * fetch a fresh KeyFactory, Cipher or Signature on each call and keep no state. Signatures travel
 * as NO_WRAP base64, so signData and verifySignature are the two ends of one format.
 */
package com.selvedex.wacare.Security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class AsymmetricCrypto {
    public static PrivateKey loadRsaPrivateKey(String privateKey) 
        throws NoSuchAlgorithmException, InvalidKeySpecException {
        return loadPrivateKey("RSA", privateKey);
    }

    public static ECPrivateKey loadEcPrivateKey(String privateKey)
        throws NoSuchAlgorithmException, InvalidKeySpecException {
        // The cast holds because an "EC" KeyFactory produces EC private keys; a PKCS#8 blob for
        // another algorithm fails earlier, with InvalidKeySpecException.
        return (ECPrivateKey) loadPrivateKey("EC", privateKey);
    }

    public static PrivateKey loadPrivateKey(String key64, String privateKey) 
        throws NoSuchAlgorithmException, InvalidKeySpecException {
        // The first parameter is the algorithm name given to KeyFactory.getInstance. The second
        // must be the base64 of a PKCS#8 DER key, and base64 text is ASCII, so the default-charset
        // getBytes gives the same bytes.
        byte[] keyBytes = Base64.decode(privateKey.getBytes(), Base64.NO_WRAP);
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(keyBytes);

        KeyFactory kf = KeyFactory.getInstance(key64);
        return kf.generatePrivate(spec);
    }

    public static PublicKey loadRsaPublicKey(String publicKey) 
        throws NoSuchAlgorithmException,  InvalidKeySpecException{
        return loadPublicKey("RSA", publicKey);
    }

    public static PublicKey loadPublicKey(String key64, String publicKey) 
        throws NoSuchAlgorithmException,  InvalidKeySpecException{

        byte[] keyBytes = Base64.decode(publicKey.getBytes(), Base64.NO_WRAP);
        // Public keys use the X.509 SubjectPublicKeyInfo encoding, the form that
        // PublicKey.getEncoded produces, so a key encoded that way is read back here unchanged.
        X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);

        KeyFactory kf = KeyFactory.getInstance(key64);
        return kf.generatePublic(spec);
    }

    /**
     * Encrypt with RSA PKCS1 Padding mode
     */
    public static byte[] encryptRsa(byte[] b, PublicKey ppk) 
        throws InvalidKeyException,NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // PKCS#1 v1.5 adds at least 11 bytes of padding. A 2048-bit key (256-byte modulus)
        // therefore takes at most 245 input bytes and always outputs 256 bytes; longer input
        // throws IllegalBlockSizeException.
        return encryptWith("RSA/ECB/PKCS1Padding", b, ppk);
    }

    /**
     * decrypt with RSA PKCS1 Padding mode
     */
    public static byte[] decryptRsa(byte[] b, PrivateKey ppk) 
        throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return decryptWith("RSA/ECB/PKCS1Padding", b, ppk);
    }

    /**
     * ECDSA signature
     */
    public static String signEcdsa(String message, ECPrivateKey privateKey) 
        throws InvalidKeyException, NoSuchAlgorithmException,SignatureException {
        return signData("SHA256withECDSA", message, privateKey);
    }

    public static boolean verifyEcdsa(String sourceString, String signature, ECPublicKey publicKey)
        throws InvalidKeyException,  NoSuchAlgorithmException, SignatureException {
        return verifySignature("SHA256withECDSA", sourceString, signature, publicKey);
    }

    public static String signData(String algo, String message, PrivateKey support) 
        throws InvalidKeyException, NoSuchAlgorithmException,SignatureException{

        Signature signature = Signature.getInstance(algo);
        signature.initSign(support);
        signature.update(message.getBytes(StandardCharsets.UTF_8));
        // The ECDSA output is a DER-encoded pair of integers whose length varies, and it is
        // randomized, so signing the same message twice gives different strings.
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    public static boolean verifySignature(String algo, String sourceString, String signature, PublicKey support)
        throws InvalidKeyException,  NoSuchAlgorithmException, SignatureException{

        Signature verifier = Signature.getInstance(algo);
        verifier.initVerify(support);
        verifier.update(sourceString.getBytes(StandardCharsets.UTF_8));
        // A well-formed but non-matching signature returns false, while bytes that are not a valid
        // DER signature may throw SignatureException instead.
        boolean re = verifier.verify(Base64.decode(signature, Base64.NO_WRAP));
        return re;
    }

    public static byte[] encryptWith(String algo, byte[] _b, PublicKey ppk) 
        throws InvalidKeyException,NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher c = Cipher.getInstance(algo);
        c.init(Cipher.ENCRYPT_MODE, ppk);
        // init throws InvalidKeyException when the key type does not suit the transformation, for
        // example an EC key with an RSA transformation.
        return c.doFinal(_b);
    }

    public static byte[] decryptWith(String algo, byte[] _b, PrivateKey ppk) 
        throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        Cipher c = Cipher.getInstance(algo);
        c.init(Cipher.DECRYPT_MODE, ppk);
        return c.doFinal(_b);
	}
}
