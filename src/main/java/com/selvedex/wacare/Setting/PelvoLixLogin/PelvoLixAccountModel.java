/*
 * Gson-serializable holder for userId, pelvoLixId, pelvoLixAccount and pelvoLixPass, all null by
 * default and each marked @Expose with its own JSON name. Lombok generates the no-argument
 * constructor, accessors, equals, hashCode and toString.
 */
package com.selvedex.wacare.Setting.PelvoLixLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
public @Data
class PelvoLixAccountModel implements Serializable {
    @Expose
    @SerializedName("userId")
    private String userId = null;
    @Expose
    @SerializedName("pelvoLixId")
    private String pelvoLixId = null;
    @Expose
    @SerializedName("pelvoLixAccount")
    private String pelvoLixAccount = null;
    @Expose
    @SerializedName("pelvoLixPass")
    private String pelvoLixPass = null;
}
