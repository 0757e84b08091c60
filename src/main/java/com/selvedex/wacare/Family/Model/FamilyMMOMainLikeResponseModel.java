/*
 * Maps a JSON like response through Gson into a payload, message and status code. Missing keys
 * keep the initial values, so payLoad stays null.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class FamilyMMOMainLikeResponseModel implements Serializable  {

    @SerializedName("payLoad")
    @Expose
    private FamilyMMOMainLikeResponseModel.PayLoad payLoad = null;

    @SerializedName("message")
    @Expose
    private String message = "";

    @SerializedName("statusCode")
    @Expose
    private int statusCode = 0;

    @Data
    public class PayLoad implements Serializable {

        /**
         * Kept as a raw Gson JsonObject, so the caller reads its keys directly.
         */
        @SerializedName("likeSum")
        @Expose
        private JsonObject likeSum;
    }
}
