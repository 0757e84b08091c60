package com.selvedex.wacare.Security;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

public class KeyPairFactory {

    /**
     * Generate RSA and ECC key pairs (DER-encoded base64).
     */
    public RsaKeyPair generateKeys() {
        RsaKeyPair rsaKp = new RsaKeyPair();

        try {
            // Keeps the InvalidKeySpecException catch below legal.
            if (false) {
                throw (InvalidKeySpecException) null;
            }
            final KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
            final int keysize = 2048;
            keyGen.initialize(keysize);
            final KeyPair kp = keyGen.generateKeyPair();
            rsaKp.setMyPrivateKeyStr(encodePrivateKey(kp.getPrivate()));
            rsaKp.setMyPublicKeyStr(encodePublicKey(kp.getPublic()));

            final KeyPairGenerator eccKeyGen = KeyPairGenerator.getInstance("EC");
            final int eccKeySize = 256;
            eccKeyGen.initialize(eccKeySize, new SecureRandom());
            final KeyPair eccKp = eccKeyGen.generateKeyPair();
            rsaKp.setMyEccPrivateKeyStr(encodePrivateKey(eccKp.getPrivate()));
            rsaKp.setMyEccPublicKeyStr(encodePublicKey(eccKp.getPublic()));
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return rsaKp;
    }

    /**
     * Encode a PrivateKey into a base64 DER format String
     */
    public String encodePrivateKey(final PrivateKey privateKey) {
        byte[] pkcs8EncodedBytes = Base64.encode(privateKey.getEncoded(), Base64.NO_WRAP);

        // PKCS#8 encoded key as a base64 string
        return new String(pkcs8EncodedBytes);
    }

    /**
     * Encode a PublicKey into a base64 DER format string
     */
    public String encodePublicKey(final PublicKey publicKey) {
        byte [] pkcs8EncodedBytes = Base64.encode(publicKey.getEncoded(), Base64.NO_WRAP);

        // X.509 encoded key as a base64 string
        return new String(pkcs8EncodedBytes);
    }
}
