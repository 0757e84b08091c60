package com.selvedex.wacare.Login.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Registration by phone: the verified number, the password and the new user's profile. Null
 * fields are left out of the request.
 */
public @Data class RegisterPhoneDetailModel implements Serializable {
    @SerializedName("userPhone") @Expose private UserPhone userPhone = null;
    @SerializedName("password") @Expose private String password = null;
    @SerializedName("userInfo") @Expose private UserInfo userInfo = null;

    public @Data class UserPhone implements Serializable {
        @SerializedName("phone") @Expose private String phone = null;
        @SerializedName("nativeCode") @Expose private String nativeCode = null;
        @SerializedName("countryCode") @Expose private String countryCode = null;
        @SerializedName("authCode") @Expose private String authCode = null;
    }

    public static @Data class UserInfo implements Serializable {
        @SerializedName("userNickName") @Expose private String userNickName = null;
        @SerializedName("email") @Expose private String email = null;
        @SerializedName("phone") @Expose private String phone = null;
        @SerializedName("userPicUri") @Expose private String userPicUri = null;
        @SerializedName("languageCode") @Expose private String languageCode = null;
        @SerializedName("firebaseUserIds") @Expose private List<FirebaseUserModel> firebaseUserIds = null;
    }
}
