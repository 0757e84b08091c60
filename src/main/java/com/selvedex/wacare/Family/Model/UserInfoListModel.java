/*
 * Wraps a list of users read from the userInfoList JSON key, each entry holding an id, nickname
 * and picture URI, with Lombok adding getters and setters.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UserInfoListModel implements Serializable {
    /**
     * The list starts empty, so a reply that omits this key gives an empty list rather than null.
     */
    @Expose
    @SerializedName("userInfoList")
    private List<UserInfoList> userInfoList = new ArrayList<>();

    @Getter
    @Setter
    public static class UserInfoList implements  Serializable{
        @Expose
        @SerializedName("userId")
        private String userId = "";

        @Expose
        @SerializedName("userNickName")
        private String userNickName = "";

        @Expose
        @SerializedName("userPicUri")
        private String userPicUri = "";
    }
}
