package com.selvedex.wacare.Login.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * Email binding request: the emailed code and the user whose email it becomes.
 */
public @Data class RegisterEmailModel implements Serializable {
    @SerializedName("authCode") @Expose private String authCode = null;
    @SerializedName("userInfo") @Expose private UserInfo userInfo = null;

    public static @Data class UserInfo implements Serializable {
        @SerializedName("userId") @Expose private String userId = null;
        @SerializedName("email") @Expose private String email = null;
    }
}
