/*
 * Quick message with id, content type, numeric key, text and default flag; only getters and
 * setters are generated, so equals stays identity-based.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public final class QuickMessageModel implements Serializable {
    @Expose
    @SerializedName("UcId")
    @Nullable
    private String UcId;
    @Expose
    @SerializedName("ContentType")
    @Nullable
    private String contentType;
    @Expose
    @SerializedName("Key")
    @Nullable
    private Long key;
    @Expose
    @SerializedName("Content")
    @Nullable
    private String content = "";
    @Expose
    @SerializedName("DefaultMessage")
    @Nullable
    private Boolean defaultMessage = false;
}
