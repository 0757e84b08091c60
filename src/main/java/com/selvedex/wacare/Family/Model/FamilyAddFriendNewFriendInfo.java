package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * Basic information of a person found by invitation code, phone, e-mail or QR code, before they
 * are added as a friend.
 */
@Data
public class FamilyAddFriendNewFriendInfo implements Serializable {
    @Expose
    @SerializedName("userInfo")
    private UserInfo userInfo = null;

    @Data
    public static class UserInfo implements Serializable {
        @Expose
        @SerializedName("userId")
        private String userId = "";

        @Expose
        @SerializedName(value = "userNickName", alternate = "nickname")
        private String userNickName = "";

        @Expose
        @SerializedName("userPicUri")
        private String userPicUri = "";
    }
}
