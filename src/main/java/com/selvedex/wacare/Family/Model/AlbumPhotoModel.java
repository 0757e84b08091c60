/*
 * Gson-mapped album content: one entry in payLoad plus a list of entries in data. Both use the
 * nested MyAlbumPayLoad, which describes one photo by owner, URI, description, comments and a
 * delete flag.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 所有的相簿資料
 */
@Data
public class AlbumPhotoModel implements Serializable {


    /**
     * Both fields start non-null, so a response without either key still leaves an empty entry or
     * an empty list.
     */
    @Expose
    @SerializedName("payLoad")
    private MyAlbumPayLoad payLoad = new MyAlbumPayLoad();

    @Expose
    @SerializedName("data")
    private List<MyAlbumPayLoad> data = new ArrayList<>();


    /**
     * A non-static inner class, so each instance belongs to an enclosing AlbumPhotoModel; the
     * payLoad initializer creates one through that outer instance.
     */
    @Data
    public class MyAlbumPayLoad implements Serializable {

        @Expose
        @SerializedName("rowKey")
        private String rowKey;

        @Expose
        @SerializedName("albumId")
        private String albumId = "";      //相簿ID

        @Expose
        @SerializedName("ownerId")
        private String ownerId = "";

        /**
         * A delete is marked with this int flag, and the entry itself is kept; the values come
         * straight from the JSON.
         */
        @Expose
        @SerializedName("logicalDelete")
        private int logicalDelete;      //是否刪除

        @Expose
        @SerializedName("createTime")
        private String createTime;      //相簿輸入建立時間

        @Expose
        @SerializedName("photoId")
        private String photoId;      //對應的上傳檔案ID

        @Expose
        @SerializedName("uri")
        private String uri;      //對應的圖片路徑

        @Expose
        @SerializedName("description")
        private String description = "";      //相簿描述

        /**
         * Starts as an empty list, so callers need no null check when the JSON has no comments.
         */
        @Expose
        @SerializedName("commentList")
        private List<Comment> commentList = new ArrayList<>();      //留言資料

        /**
         * Held as text and not as a number; it defaults to the empty string.
         */
        @Expose
        @SerializedName("count")
        private String count = "";


    }
}
