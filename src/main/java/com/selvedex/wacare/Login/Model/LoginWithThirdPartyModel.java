/*
 * Pairs third-party login details with an optional user info record. thirdPartyInfo starts as an
 * empty object, while userInfo starts as null.
 */
package com.selvedex.wacare.Login.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

public  @Data
class LoginWithThirdPartyModel  implements Serializable {
    /**
     * Created at construction, so callers can set fields on it without a null check.
     */
    @SerializedName("thirdPartyInfo") @Expose
    private ThirdPartyInfo thirdPartyInfo=new ThirdPartyInfo();
    @Expose
    @SerializedName("userInfo")
    private RegisterPhoneDetailModel.UserInfo userInfo =null;

    /**
     * Nested carrier for the login token, login type, user ID and a list of Firebase user records.
     */
    public static @Data class ThirdPartyInfo implements Serializable {
        @SerializedName("loginToken") @Expose private String loginToken ="";
        @SerializedName("loginType") @Expose private String loginType ="";
        @SerializedName("userId") @Expose private String userId =null;
        /**
         * The Firebase list starts as null, not empty, so callers must check it.
         */
        @SerializedName("firebaseUserIds") @Expose private List<FirebaseUserModel> firebaseUserIds =null;
    }

}
