/*
 * Lombok data holder mapped by Gson, carrying a native code, a user phone and a temporary user id,
 * each defaulting to an empty string under keys matching the field names.
 */
package com.selvedex.wacare.Login.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class FamilyAuthMode  implements Serializable {

    @SerializedName("NativeCode")
    @Expose
    private String NativeCode = "";
    @SerializedName("UserPhone")
    @Expose
    private String UserPhone = "";
    @SerializedName("temporaryUserId")
    @Expose
    private String temporaryUserId = "";
}
