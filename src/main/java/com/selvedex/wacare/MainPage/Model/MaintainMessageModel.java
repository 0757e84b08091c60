/*
 * Holds one maintenance message and its link URL, filled by Gson from JSON, with accessors,
 * equals, hashCode and toString generated by Lombok @Data.
 */
package com.selvedex.wacare.MainPage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class MaintainMessageModel implements Serializable {

    @Expose
    @SerializedName("linkUrl")
    private String linkUrl = null;
    @Expose
    @SerializedName("message")
    private String message = null;
}
