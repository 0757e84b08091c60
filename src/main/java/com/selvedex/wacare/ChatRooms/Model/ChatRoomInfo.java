/*
 * Gson-mapped, serializable description of one chat room user, with Lombok @Data generating
 * accessors, equals, hashCode and toString. Every field starts null, so absent JSON keys stay
 * null.
 */
package com.selvedex.wacare.ChatRooms.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.Family.Model.GetRsaKeyModel;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

@Data
public class ChatRoomInfo implements Serializable {

    @SerializedName("UserId")
    @Expose
    private String userId = null;

    @SerializedName("UserName")
    @Expose
    private String userName = null;

    @SerializedName("UserNickName")
    @Expose
    private String userNickName = null;

    @SerializedName("UserPicUri")
    @Expose
    private String userPicUri = null;

    @SerializedName("UserType")
    @Expose
    private String userType = null;

    /**
     * Nested key model parsed with the same Gson rules as its parent.
     */
    @SerializedName("UserKeyPairs")
    @Expose
    private GetRsaKeyModel userKeyPairs = null;

    /**
     * Free-form map; with Gson, untyped JSON numbers become Double, and objects become maps.
     */
    @SerializedName("ExtraInfo")
    @Expose
    private Map<String, Object> ExtraInfo = null;
}
