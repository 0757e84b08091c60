/*
 * Wraps the album API's data array, mapping JSON key "data" to a list that starts empty.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 相簿 api 回傳的 data 物件
 */
public class MyAlbumDataModel {

    /**
     * 相簿資料列表
     */
    @Expose
    @SerializedName(value = "data")
    private List<MyAlbumPayLoad> albumData = new ArrayList<>();

    /**
     * Returns the stored list itself, so callers' changes alter this model.
     */
    public List<MyAlbumPayLoad> getAlbumData() {
        return albumData;
    }
}
