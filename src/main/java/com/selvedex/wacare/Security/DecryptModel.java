/*
 * Holds a decryption result, plainText and a boolean sign, mapped to JSON keys by Gson; Lombok
 * @Data adds accessors and equality.
 */
package com.selvedex.wacare.Security;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class DecryptModel implements Serializable {
    @SerializedName("plainText")
    @Expose
    private String plainText;

    @SerializedName("sign")
    @Expose
    private boolean sign;
}
