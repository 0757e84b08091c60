/*
 * Gson-mapped Serializable bean pairing family and user ids with a nickname; Lombok @Data adds
 * accessors and equality.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class ChangeNicknameModel implements Serializable {
    /**
     * Unset fields stay null, and a default Gson instance omits null fields from its output.
     */
    @SerializedName("familyId")
    @Expose
    private String familyId = null;
    @SerializedName("nickname")
    @Expose
    private String nickname = null;
    @SerializedName("userId")
    @Expose
    private String userId = null;

}
