/*
 * Holds the token fields of an auth response as strings that Gson maps from the JSON keys named in
 * @SerializedName, alongside an AccessTokenModel instance.
 */
package com.selvedex.wacare.MainPage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.Login.Model.AccessTokenModel;

import java.io.Serializable;

import lombok.Data;

@Data
public class WaCareApiAuthHeaderModel implements Serializable {
    // token model : access token
    private AccessTokenModel accessTokenModel = new AccessTokenModel();


    // token
    @Expose
    @SerializedName("access_token")
    private String access_token = "";

    @Expose
    @SerializedName("token_type")
    private String token_type = "";

    @Expose
    @SerializedName("expires_in")
    private String expires_in = "";

    @Expose
    @SerializedName("scope")
    private String scope = "";

    /**
     * Keys absent from the JSON leave "" here, not null.
     */
    @Expose
    @SerializedName("error")
    private String error = "";

    @Expose
    @SerializedName("error_description")
    private String error_description = "";

}
