/*
 * Wraps a single transactionId string for JSON, with Lombok @Data generating its accessors,
 * equality and toString.
 */
package com.selvedex.wacare.Expert.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class PostLinePayModel implements Serializable {

    @Expose
    @SerializedName("transactionId")
    private String transactionId;

}
