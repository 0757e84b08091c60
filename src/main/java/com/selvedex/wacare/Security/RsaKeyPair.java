/*
 * A Serializable bean, with Lombok-generated accessors, holding base64 key strings for the app's
 * RSA and EC pairs plus the server's public keys. Gson reads and writes each field under its
 * @SerializedName, so renaming a field leaves its JSON key unchanged.
 */
package com.selvedex.wacare.Security;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * Holds application RSA key pair and server public keys.
 */
@Data
public class RsaKeyPair implements Serializable {
    @SerializedName("privateKeyStr")
    @Expose
    private String myPrivateKeyStr = null;

    @SerializedName("publicKeyStr")
    @Expose
    private String myPublicKeyStr = null;

    @SerializedName("privateKeyEcc")
    @Expose
    private String myEccPrivateKeyStr = null;

    @SerializedName("publicKeyEcc")
    @Expose
    private String myEccPublicKeyStr = null;

    /**
     * KeyPairFactory.generateKeys never sets these two fields; they stay null until a setter or
     * Gson fills them.
     */
    @SerializedName("serverPublicKeyStr")
    @Expose
    private String serverPublicKeyStr = null;

    @SerializedName("serverEccPublicKeyStr")
    @Expose
    private String serverEccPublicKeyStr = null;

}
