/*
 * Groups under a userId one encrypted payload and two encrypted key pairs, each an EncryptModel,
 * plus two ephemeral public key strings; Gson maps each field to its JSON key, and Lombok @Data
 * adds accessors and equality.
 */
package com.selvedex.wacare.Security;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class EncryptionModel implements Serializable {
    @SerializedName("userId")
    @Expose
    private String userId;

    @SerializedName("encryptModel")
    @Expose
    private EncryptModel encryptModel;

    @SerializedName("ephemeralSignaturePublicKey")
    @Expose
    private String ephemeralSignaturePublicKey;

    @SerializedName("ephemeralPublicKey")
    @Expose
    private String ephemeralPublicKey;

    @SerializedName("userRsaKeyPair")
    @Expose
    private EncryptModel userRsaKeyPair;

    @SerializedName("userEccKeyPair")
    @Expose
    private EncryptModel userEccKeyPair;

}
