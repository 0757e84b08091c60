/*
 * Holds a provider name, access token and user info string, all starting empty, with no Gson
 * annotations.
 */
package com.selvedex.wacare.Login.Model;

import java.io.Serializable;

import lombok.Data;

@Data
public  class LoginThirdPartyRegisterModel implements Serializable {
    private String provider = "";
    private String accessToken = "";
    private String userInfoString = "";
}
