/*
 * Models one user's score entry with its content, author and consultant display data; every field
 * has a default, so keys missing from JSON keep their defaults.
 */
package com.selvedex.wacare.Expert.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class UserScoreModel(

) : Serializable {

    @Expose
    @SerializedName("Enable")
    var enable: Boolean = false

    /**
     * This field is null rather than zero until a key is given, unlike the number fields here.
     */
    @Expose
    @SerializedName("Key")
    var key: Long? = null

    @Expose
    @SerializedName("Notice")
    var notice: Boolean = false

    @Expose
    @SerializedName("Score")
    var score: Int = 0

    /**
     * This field has the same type as its owner; a chain of nested scores ends where it stays
     * null, and nothing here limits the depth.
     */
    @Expose
    @SerializedName("SubUserScoreModel")
    var subUserScoreModel: UserScoreModel? = null

    @Expose
    @SerializedName("UserId")
    var userId: String = ""

    @Expose
    @SerializedName("ScoreType")
    var scoreType: String = ""

    @Expose
    @SerializedName("ScoreId")
    var scoreId: String = ""

    @Expose
    @SerializedName("ScoreContent")
    var scoreContent: String = ""

    @Expose
    @SerializedName("CreateTime")
    var createTime: String = ""

    @Expose
    @SerializedName("UserNickName")
    var userNickName: String = ""

    @Expose
    @SerializedName("UserPicUri")
    var userPicUri: String = ""

    @Expose
    @SerializedName("ConsultNickName")
    var consultNickName: String = ""

    @Expose
    @SerializedName("ConsultPic")
    var consultPic: String = ""

}
