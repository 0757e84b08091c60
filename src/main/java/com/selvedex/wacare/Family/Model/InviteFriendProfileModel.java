/*
 * Maps a friend profile from JSON with Gson, with a nested picture object holding size, silhouette
 * flag and URL. Lombok @Data supplies accessors for every level.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class InviteFriendProfileModel implements Serializable {
    /**
     * The JSON key id fills facebookId.
     */
    @Expose
    @SerializedName("id")
    private String facebookId = "";
    @Expose
    @SerializedName("userId")
    private String wacareId = "";
    /**
     * On reading, Gson accepts name or userNickName; on writing it uses name.
     */
    @Expose
    @SerializedName(value = "name",alternate = {"userNickName"})
    private String userNickName = "";
    @Expose
    @SerializedName("link")
    private String link = "";
    @Expose
    @SerializedName("gender")
    private String gender = "";
    /**
     * Starts null, unlike the other strings, which start empty.
     */
    @Expose
    @SerializedName("userPicUri")
    private String userPicUri = null;
    @Expose
    @SerializedName("picture")
    private UserPic userPic = new UserPic();
    @Expose
    @SerializedName("phone")
    private String phone = "";
    @Expose
    @SerializedName("nativeCode")
    private String nativeCode = "";

    private int viewType = 0;

    /**
     * Non-static inner class, so building it in code needs an enclosing instance, as the field
     * initializer above has.
     */
    @Data
    public class UserPic implements Serializable{
        @Expose
        @SerializedName("data")
        private UserPicData data = new UserPicData();

        @Data
        public class UserPicData implements Serializable{
            @Expose
            @SerializedName("height")
            private int height = 0;

            @Expose
            @SerializedName("width")
            private int width = 0;

            @Expose
            @SerializedName("is_silhouette")
            private boolean isSilhouette = false;

            @Expose
            @SerializedName("url")
            private String picUrl = "";
        }
    }
}
