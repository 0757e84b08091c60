/*
 * Bundles the phone, password, codes, language and flags for phone login and password changes,
 * with getters, setters, equals, hashCode and toString from Lombok. Every field but reset starts
 * as null.
 */
package com.selvedex.wacare.Login.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

public @Data class LoginPhoneModel implements Serializable {

  @SerializedName("userId") @Expose private String userId =null;
  @SerializedName("phone") @Expose private String phone =null;
  @SerializedName("password") @Expose private String password =null;
  @SerializedName("newPassword") @Expose private String newPassword =null;
  @SerializedName("nativeCode") @Expose private String nativeCode =null;
  @SerializedName("countryCode") private String countryCode =null;
  @SerializedName("authCode") @Expose private String authCode =null;
  @SerializedName("language") @Expose private String language =null;
  @SerializedName("type") @Expose private String type =null;
  /**
   * autofill is a Boolean object, so it can be null as well as true or false.
   */
  @SerializedName("autofill") @Expose private Boolean autofill =null;
  /**
   * appSource has no initializer and so also starts as null.
   */
  @SerializedName("appSource") @Expose private String appSource;
  // not part of equals, hashCode or toString
  @EqualsAndHashCode.Exclude @ToString.Exclude
  @SerializedName("reset") @Expose private Boolean reset =true;
}
