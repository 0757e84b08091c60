/*
 * Serializable Gson pair mapping the JSON Key to a long and Value to a nullable String, read and
 * written only through plain getters and setters.
 */
package com.selvedex.wacare.Expert.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public final class VideoImageModel implements Serializable {
    /**
     * Primitive long, so a missing Key reads as 0.
     */
    @Expose
    @SerializedName("Key")
    private long key;

    @Expose
    @SerializedName("Value")
    @Nullable
    private String value;

    public final long getKey() {
        return key;
    }

    @Nullable
    public final String getValue() {
        return value;
    }

    public final void setKey(long key) {
        this.key = key;
    }

    public final void setValue(@Nullable String value) {
        this.value = value;
    }
}
