/*
 * Gson maps one page of a home news feed into this model: a list of feed items, cursors for the
 * next and previous pages, and several sections kept as raw JsonObject values under the "Affect",
 * "First", "GroupName" and "Photo" keys. Lombok's @Data generates the accessors, equals, hashCode
 * and toString. Each item reports a view-type number from its feed type. An item can also hold an
 * in-memory NativeAd, and that ad takes precedence over the feed type.
 */
package com.selvedex.wacare.Home.Model;

import com.facebook.ads.NativeAd;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class HomeNewsModelV2 implements Serializable {

    /**
     * Gson creates the object through the implicit no-arg constructor, so these initializers still
     * apply when a key is absent. A list or object then stays empty rather than null, while paging
     * has no initializer and stays null.
     */
    @Expose
    @SerializedName("data")
    private List<HomeNews> data = new ArrayList<>();

    @Expose
    @SerializedName("paging")
    private Paging paging;

    @Expose
    @SerializedName("Affect")
    private JsonObject affect = new JsonObject();

    @Expose
    @SerializedName("First")
    private JsonObject first = new JsonObject();

    @Expose
    @SerializedName("GroupName")
    private JsonObject GroupName = new JsonObject();

    @Expose
    @SerializedName("Photo")
    private Photo photo = new Photo();

    @Data
    public static class HomeNews implements Serializable {

        @Expose
        @SerializedName("userId")
        private String userId = "";

        @Expose
        @SerializedName("serviceName")
        private String serviceName = "";

        @Expose
        @SerializedName("rowKey")
        private String rowKey = "";

        @Expose
        @SerializedName("ownerId")
        private String ownerId = "";

        @Expose
        @SerializedName("newsFeedType")
        private String newsFeedType = "";

        @Expose
        @SerializedName("newsFeedJoinKey")
        private String newsFeedJoinKey = "";

        @Expose
        @SerializedName("newsFeedId")
        private String newsFeedId = "";

        /**
         * Unlike the string fields, this has no initializer, so it is null when the key is
         * missing.
         */
        @Expose
        @SerializedName("commentList")
        private List<String> commentList;

        @Expose
        @SerializedName("count")
        private int count;

        @Expose
        @SerializedName("createTime")
        private String createTime = "";

        @Expose
        @SerializedName("groupId")
        private String groupId = "";

        /**
         * Stays -1 when the JSON has no newsKey.
         */
        @Expose
        @SerializedName("newsKey")
        private long newsKey = -1;

        @Expose
        @SerializedName("newsOwnerId")
        private String newsOwnerId = "";

        @Expose
        @SerializedName("homeHealthNews")
        private JsonObject homeHealthNews = null;

        @Expose
        @SerializedName("finishedPercentage")
        private int finishedPercentage;

        private NativeAd nativeAd = null;

        /**
         * Any attached ad returns 10 whatever the feed type is. Otherwise the match is exact and
         * case-sensitive: "Album" gives 3, while "album", the empty default or any unlisted type
         * gives -1.
         */
        public int getViewType() {
            if (nativeAd == null) {
                switch (newsFeedType) {
                    case "First":
                        return 9;
                    case "Affect":
                        return 8;
                    case "NOTICE":
                        return 5;
                    case "ActivityOlympic":
                        return 4;
                    case "Album":
                        return 3;
                    case "Like":
                        return 2;
                    default:
                        return -1;
                }
            } else {
                return 10;
            }
        }
    }

    @Data
    public static class Paging implements Serializable {
        @Expose
        @SerializedName("next")
        private String next = "";
        @Expose
        @SerializedName("previous")
        private String previous = "";
    }

    @Data
    public static class Photo implements Serializable {
        @Expose
        @SerializedName("albumMap")
        private JsonObject albumMap = new JsonObject();
        @Expose
        @SerializedName("photoMap")
        private JsonObject photoMap = new JsonObject();
    }
}
