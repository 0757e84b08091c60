/*
 * Serializable user record holding identity and token, profile fields, own and server keys, and
 * contract state. Lombok @Data generates its accessors, equals, hashCode and toString, except the
 * hand-written nickname getter.
 */
package com.selvedex.wacare.SQLite.Family.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.CommonUtility.CommonHelper;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import util.Optional;

@Data
public class UserInfoSQLiteModel implements Serializable {
    private long id = 0 ;

    //UserInfo
    private String uid = "" ;
    private String userkey = "" ;
    private String usertoken = "" ;
    @Expose @SerializedName("userPicUri") private String userPicUri = "" ;
    @Expose @SerializedName("userNickName") private String userNickName = "" ;
    @Expose @SerializedName("phone")private String phone = "" ;
    @Expose @SerializedName("birthday") private String birthday ="" ;
    @Expose @SerializedName("email")private String email ="";
    private boolean isOrganization = false ;

    //SecurityKey
    private String myPublicRsaKey = "" ;
    private String myPrivateRsaKey = "" ;
    private String myPublicEccKey = "" ;
    private String myPrivateEccKey = "" ;
    private String serverPublicRsaKey = "" ;
    private String serverPublicEccKey = "" ;

    //契約
    private String invitationCode="";
    private boolean isConsent = false ; // 我是否同意契約
    private boolean isPelvoLixData = false ;
    private String pelvoLixCreateTime =""; // 健康存摺產生時間

    /**
     * Excluded from Lombok equals, hashCode and toString, so models that differ only in these
     * codes still compare equal.
     */
    @EqualsAndHashCode.Exclude @ToString.Exclude @Expose @SerializedName("userCode") private String userCode ="";
    @EqualsAndHashCode.Exclude @ToString.Exclude @Expose @SerializedName("nativeCode")private String nativeCode ="";

    @EqualsAndHashCode.Exclude @ToString.Exclude @Expose @SerializedName("consultId") private String consultId ="";

    /**
     * Replaces the Lombok getter: null becomes an empty string before newlines are removed. Gson
     * reads the field directly, so serialized JSON keeps the raw value.
     */
    public String getUserNickName() {
        String str = Optional.ofNullable(userNickName).orElse("");
        return CommonHelper.removeNewlines(str);
    }
}
