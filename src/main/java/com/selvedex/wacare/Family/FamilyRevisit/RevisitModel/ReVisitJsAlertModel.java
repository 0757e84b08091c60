/*
 * Gson-mapped, serializable bean pairing webview and event type strings with a ReVisitModel
 * payload; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.selvedex.wacare.Family.FamilyRevisit.RevisitModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * 複診JsAlertModel
 */

public @Data class ReVisitJsAlertModel implements Serializable {

    @SerializedName("webviewType")
    @Expose
    private String webviewType = null;
    @SerializedName("eventType")
    @Expose
    private String eventType = null;
    /**
     * Nested JSON object under the key data, parsed into a ReVisitModel.
     */
    @SerializedName("data")
    @Expose
    private ReVisitModel data = null;

}
