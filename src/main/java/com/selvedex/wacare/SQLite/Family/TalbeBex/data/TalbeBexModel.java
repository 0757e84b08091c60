/*
 * Record of one TalbeBex entry that Gson maps from JSON keys "Version", "TalbeBexId" and
 * "HBTalbeBexName" and that the talbeBex table stores, one row per object.
 */
package com.selvedex.wacare.SQLite.Family.TalbeBex.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TalbeBexModel implements Serializable {

    public Integer id;

    /**
     * A primitive, so a JSON object without "Version" leaves it at 0; this also fits the NOT NULL
     * Version column.
     */
    @SerializedName("Version")
    @Expose
    private int version;

    @SerializedName("TalbeBexId")
    @Expose
    private String talbeBexId = null;

    @SerializedName("HBTalbeBexName")
    @Expose
    private String HBTalbeBexName = null;

    public String getTalbeBexId() {
        return talbeBexId;
    }

    public String getHBTalbeBexName() {
        return HBTalbeBexName;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Whatever is passed as blockId ends up in talbeBexId.
     */
    public void setTalbeBexId(String blockId) {
        this.talbeBexId = blockId;
    }

    public void setHBTalbeBexName(String hBBlockName) {
        this.HBTalbeBexName = hBBlockName;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
