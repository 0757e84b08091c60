/*
 * Holds one client's profile and key strings as a serializable bean. Lombok generates getters,
 * setters, equals, hashCode and toString, so callers read and change every field through those.
 */
package com.selvedex.wacare.MainPage.Model;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(exclude = {"userCode", "nativeCode", "consultId"})
@ToString(exclude = {"userCode", "nativeCode", "consultId"})
public class WaCareClientModel implements Serializable {
    // The first three fields default to "none", while every later field defaults to an empty
    // string.
    private String clientID = "none";
    private String clientSecret = "none";
    private String access_token = "none";
    private String clientName = "";
    private String userPicUri = "";
    private String phone = "";
    private String birthday = "";
    private String email = "";
    private String device = "";
    private String invitationCode = "";
    private String myPublicStrKey = "";
    private String myPrivateStrKey = "";
    private String myEccPublicStrKey = "";
    private String myEccPrivateStrKey = "";
    private String myServerPublicStrKey = "";
    private String myServerEccPublicStrKey = "";

    private String userCode = "";
    private String nativeCode = "";

    private String consultId = "";
}
