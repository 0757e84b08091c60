package com.selvedex.wacare.Login.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * Payload of the SMS and email code requests. waitTime is the epoch milliseconds after which a
 * new code may be requested; it is only sent once the request limit is reached.
 */
public @Data class RegisterPhoneValidateResponseModel implements Serializable {
    @SerializedName("waitTime") @Expose private String waitTime = null;
}
