/*
 * Gson-mapped photo entry holding a uri string, a photo limit and an image string, each null until
 * set.
 */
package com.selvedex.wacare.Family.dorteNia.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ExamPhotoModel {
    @Expose
    @SerializedName("uri")
    private String uri = null;

    @Expose
    @SerializedName("photoLimit")
    private Integer photoLimit = null;

    @Expose
    @SerializedName("imgBitmap")
    private String imgBitmap = null;
}
