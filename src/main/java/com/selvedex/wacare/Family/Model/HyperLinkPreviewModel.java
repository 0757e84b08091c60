package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * Preview of a web link shown as a card: page title, description, cover image and the link itself.
 */
@Data
public class HyperLinkPreviewModel implements Serializable {
    @Expose
    @SerializedName("head")
    private String head = "";

    @Expose
    @SerializedName("content")
    private String content = "";

    @Expose
    @SerializedName("coverPhoto")
    private String coverPhoto = "";

    @Expose
    @SerializedName("url")
    private String url = "";
}
