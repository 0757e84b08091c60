/*
 * Carries one encrypted payload as four Gson-mapped strings, cipherText, encryptAes, verifySign
 * and iv; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.selvedex.wacare.Security;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class EncryptModel implements Serializable {
    @SerializedName("cipherText")
    @Expose
    private String cipherText;

    @SerializedName("encryptAes")
    @Expose
    private String encryptAes;

    @SerializedName("verifySign")
    @Expose
    private String verifySign;

    @SerializedName("iv")
    @Expose
    private String iv;
}
