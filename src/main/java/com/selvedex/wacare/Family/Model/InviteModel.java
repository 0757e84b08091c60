package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 *　加群組邀請
 */
@Data
public class InviteModel {
    /**
     * 使用者Id
     */
    @Expose
    @SerializedName(value = "userId")
    private String userId=null;

    /**
     * 群組Id
     */
    @Expose
    @SerializedName(value = "familyId")
    private String familyId=null;


}
