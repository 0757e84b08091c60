/*
 * Gson-mapped upload payload: an album id, a user id and a list of photos, each with a uri and a
 * description.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class UploadPhotoModel {

    @SerializedName("albumId")
    @Expose
    private String albumId;
    @SerializedName("userId")
    @Expose
    private String userId ;
    @SerializedName("photoList")
    @Expose
    private List<Photo> photoList = new ArrayList<>();


    @Data
    public static class Photo {
        @SerializedName("uri")
        @Expose
        private String uri;
        @SerializedName("description")
        @Expose
        private String description ="";
    }

}
