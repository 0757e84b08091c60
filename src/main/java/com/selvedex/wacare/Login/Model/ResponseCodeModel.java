package com.selvedex.wacare.Login.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * A bare API answer: its status code and message.
 */
public @Data class ResponseCodeModel implements Serializable {
    @SerializedName("statusCode") @Expose private int statusCode;
    @SerializedName("message") @Expose private String message = null;
}
