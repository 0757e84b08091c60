/*
 * Gson-mapped user nickname and picture URL, read from the capitalized JSON keys NickName and
 * PicUrl, with Lombok accessors.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class EmotionBasicUserInfo implements Serializable {
    @Expose
    @SerializedName("NickName")
    private String nickName;
    @Expose
    @SerializedName("PicUrl")
    private String picUrl;
}
