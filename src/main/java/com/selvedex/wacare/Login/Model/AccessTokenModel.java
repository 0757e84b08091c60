/*
 * Holds client credentials, grant type, a failed-attempt count, a Base64 captcha image and two key
 * pairs for a token exchange, with Lombok @Data generating accessors and Gson mapping the
 * annotated fields to their JSON keys.
 */
package com.selvedex.wacare.Login.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.Security.RsaKeyPair;

import java.io.Serializable;

import lombok.Data;

@Data
public class AccessTokenModel implements Serializable {
    @Expose(serialize = false,deserialize = true)
    @SerializedName("firebaseAccount")
    private String firebaseAccount = "";
    @SerializedName("clientId")
    @Expose
    private String client_id = "";
    @SerializedName("clientSecret")
    @Expose
    private String client_secret = "";
    @Expose
    private String grant_type = "client_credentials";

    @SerializedName("failTimes")
    @Expose
    private int failTimes = 0;
    @SerializedName("captchaImageBase64")
    @Expose
    private String captchaImageBase64 = "";

    @SerializedName("userRsaKeyPair")
    @Expose
    private RsaKeyPair userRsaKeyPair;

    @SerializedName("userEccKeyPair")
    @Expose
    private RsaKeyPair userEccKeyPair;
    private boolean isOrganization = false;

    /**
     * Replaces Lombok's generated setter so a null grant type falls back to client_credentials.
     */
    public void setGrant_type (String grant_type) {

        if (grant_type == null) {
            this.grant_type = "client_credentials";
        } else {
            this.grant_type = grant_type;
        }

    }



}
