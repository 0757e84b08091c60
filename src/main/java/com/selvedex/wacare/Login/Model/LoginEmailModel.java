/*
 * Holds the email, password and auth code for a login request, each defaulting to an empty string.
 */
package com.selvedex.wacare.Login.Model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

public @Data class LoginEmailModel implements Serializable {
    @Expose
    private String email = "";
    @Expose
    private String password = "";
    @Expose
    private String authCode = "";
}
