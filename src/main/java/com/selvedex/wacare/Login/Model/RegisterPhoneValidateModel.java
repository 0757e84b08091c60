package com.selvedex.wacare.Login.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * The number being recovered, handed from screen to screen as "phoneValidateModel"; authCode is
 * filled once the SMS code is entered.
 */
public @Data class RegisterPhoneValidateModel implements Serializable {
    @SerializedName("nationCode") @Expose private String nationCode = null;
    @SerializedName("phoneNumber") @Expose private String phoneNumber = null;
    @SerializedName("authCode") @Expose private String authCode = null;
}
