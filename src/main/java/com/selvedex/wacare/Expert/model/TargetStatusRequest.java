/*
 * Gson request body that pairs a user id with a target id and an Enable flag; callers fill it
 * through setters only.
 */
package com.selvedex.wacare.Expert.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class TargetStatusRequest {
    @Expose
    @SerializedName("UserId")
    @Nullable
    private String userId;

    @Expose
    @SerializedName("TargetId")
    @Nullable
    private String targetId;

    /**
     * Defaults to true, so a request built without setEnable sends Enable as true; with Gson's
     * default settings a null set here is left out of the JSON.
     */
    @Expose
    @SerializedName("Enable")
    @Nullable
    private Boolean enable = true;

    public final void setEnable(@Nullable Boolean enable) {
        this.enable = enable;
    }

    public final void setTargetId(@Nullable String targetId) {
        this.targetId = targetId;
    }

    public final void setUserId(@Nullable String userId) {
        this.userId = userId;
    }
}
