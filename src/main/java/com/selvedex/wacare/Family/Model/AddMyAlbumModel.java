/*
 * Gson-mapped envelope around an album payload, with a message and status code. The outer class
 * has Lombok getters for all three fields but a setter only for payLoad, so message and statusCode
 * are filled by Gson reflection. The nested payload gets getters and setters for every field, and
 * its strings start empty rather than null.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
public class AddMyAlbumModel {
    @Expose
    @SerializedName("payLoad")
    @Setter
    private AddMyAlbumPayLoad payLoad = new AddMyAlbumPayLoad();
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Starts at -1 so a reply without statusCode stays distinguishable from a real code, because
     * Gson keeps the initializer when the key is missing.
     */
    @Expose
    @SerializedName("statusCode")
    private int statusCode = -1;

    @Getter
    @Setter
    @ToString
    @EqualsAndHashCode
    public static class AddMyAlbumPayLoad {
        @Expose
        @SerializedName("albumName")
        private String albumName = "";
        @Expose
        @SerializedName("memo")
        private String memo = "";
        @Expose
        @SerializedName("albumId")
        private String albumId = "";
        @Expose
        @SerializedName("rowKey")
        private String rowKey = "";
        @Expose
        @SerializedName("ownerId")
        private String ownerId = "";
        @Expose
        @SerializedName("shareType")
        private String shareType = "";
        @Expose
        @SerializedName("albumCover")
        private String albumCover = "";
        @Expose
        @SerializedName("logicalDelete")
        private int logicalDelete;
        @Expose
        @SerializedName("mediaType")
        private int mediaType;
        @Expose
        @SerializedName("uri")
        private String uri = "";
    }
}
