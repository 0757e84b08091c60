/*
 * Holds a server's answer to a Facebook friend check: two lists of per-friend results, one for
 * invites and one for relationships, read by Gson into Lombok @Data beans.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

/**
 * 第三方服務(facebook)邀請好友
 */
@Data
public class ThirdPartyInviteFriendModel implements Serializable
{
    /**
     * Stays null, not empty, when the JSON lacks the key, so readers must null-check before
     * iterating.
     */
    @SerializedName("inviteResult")
    @Expose
    private ArrayList<FBCheckResult> inviteResult = null;

    @SerializedName("relationshipResult")
    @Expose
    private ArrayList<FBCheckResult> relationshipResult = null;


    /**
     * 第三方服務(facebook)較驗結果
     */
    @Data
    public class FBCheckResult implements Serializable
    {
        @SerializedName("fbId")
        @Expose
        private String fbId = null;             //　第三方好友FB_ID

        @SerializedName("userId")
        @Expose
        private String userId = null;           //　好友userId

        /**
         * Boxed Integer, so an absent value reads as null rather than 0.
         */
        @SerializedName("status")
        @Expose
        private Integer status = null;

        @SerializedName("relationship")
        @Expose
        private Integer relationship = null;    //　第三方好友關係

        @SerializedName("userNickName")
        @Expose
        private String userNickName = null;     //　好友nick_name

        @SerializedName("userPicUri")
        @Expose
        private String userPicUri = null;       //　好友userPicUri

        @SerializedName("phone")
        @Expose
        private String phone = null;            //　好友手機號碼

        @SerializedName("nativeCode")
        @Expose
        private String nativeCode = null;       //　好友國碼
    }
}
