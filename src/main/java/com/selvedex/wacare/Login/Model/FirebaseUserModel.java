/*
 * Carries a provider id, uid, Firebase uid and email, built through Lombok's builder with @Data
 * accessors; fields left unset stay null, and Gson maps each to its annotated key.
 */
package com.selvedex.wacare.Login.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class FirebaseUserModel implements Serializable {
    @Expose
    @SerializedName("providerId")
    private String providerId;

    @Expose
    @SerializedName("uid")
    private String uid;

    @Expose
    @SerializedName("firebaseUid")
    private String firebaseUid;

    @Expose
    @SerializedName("email")
    private String email;

}
