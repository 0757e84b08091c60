/*
 * Maps a JSON response envelope through Gson, keeping payLoad as an untyped list so the caller
 * interprets each element; missing keys keep empty defaults.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class FamilyMMOMainResponseModel implements Serializable  {

    @SerializedName("payLoad")
    @Expose
    private ArrayList<Object> payLoad  = new ArrayList<>();

    @SerializedName("message")
    @Expose
    private String message = "";

    @SerializedName("statusCode")
    @Expose
    private int statusCode = 0;

}
