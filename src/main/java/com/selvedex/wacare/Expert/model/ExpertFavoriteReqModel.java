/*
 * Carries a favorite request that links a user id to consult and category ids, with a message and
 * three Boolean flags, under capitalized JSON keys.
 */
package com.selvedex.wacare.Expert.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * All fields start null; Gson omits null fields by default when serializing, so unset flags are
 * left out of the JSON instead of being sent as false.
 */
@Data
public class ExpertFavoriteReqModel implements Serializable {

    @SerializedName("UserId")
    @Expose
    private String userId = null;

    @SerializedName("ConsultId")
    @Expose
    private String consultId = null;

    @SerializedName("CategoryId")
    @Expose
    private String categoryId = null;

    @SerializedName("Message")
    @Expose
    private String message = null;

    @SerializedName("ConsultVIP")
    @Expose
    private Boolean consultVIP = null;

    @SerializedName("Favorite")
    @Expose
    private Boolean favorite = null;

    @SerializedName("ShareData")
    @Expose
    private Boolean shareData = null;

}
