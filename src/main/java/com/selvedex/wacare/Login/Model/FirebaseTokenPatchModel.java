/*
 * Body for updating a device's push token: a nested key of user and device ids, the token, and a
 * device type defaulting to android, with Lombok generating accessors.
 */
package com.selvedex.wacare.Login.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class FirebaseTokenPatchModel implements Serializable {
    @SerializedName("myKey")
    @Expose
    private MyKey myKey = new MyKey();

    @SerializedName("token")
    @Expose
    private String token = "";

    @Expose
    @SerializedName("deviceType")
    private String deviceType = "android";

    private boolean Logout;

    public FirebaseTokenPatchModel() {
    }

    @Data
    public class MyKey implements Serializable {
        @Expose
        @SerializedName("userId")
        private String userId = "";
        @Expose
        @SerializedName("deviceId")
        private String deviceId = "";
    }
}
