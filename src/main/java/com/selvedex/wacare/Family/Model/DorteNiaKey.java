/*
 * Gson-mapped holder for two string values read from or written to the JSON keys "language" and
 * "statusLightId", with plain getters and setters and Serializable so an instance can be passed as
 * a whole.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DorteNiaKey implements Serializable
{

    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("statusLightId")
    private String statusLightId;

    public String getLanguage() {
        return language;
    }

    public String getStatusLightId() {
        return statusLightId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setStatusLightId(String statusLightId) {
        this.statusLightId = statusLightId;
    }
}
