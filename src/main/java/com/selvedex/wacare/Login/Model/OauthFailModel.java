/*
 * Maps an OAuth error response with its error code and description, each defaulting to an empty
 * string.
 */
package com.selvedex.wacare.Login.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

public @Data class OauthFailModel implements Serializable {
    @SerializedName("error") @Expose private String error="";
    /**
     * Reads the snake_case JSON key into a camelCase field.
     */
    @SerializedName("error_description") @Expose private String errorDescription="";
}
