/*
 * Plain serializable record describing one room server, with the JSON keys mapped for Gson. Each
 * string field starts as "", so a getter returns an empty string unless a setter stored something
 * else, null included. `id` has no `@Expose`, so a Gson instance that only includes exposed fields
 * leaves it out.
 */
package com.selvedex.wacare.SQLite.Family.RoomServer.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoomServer implements Serializable{
    public Integer id;

    @Expose
    @SerializedName("RoomServerId")
    private String roomServerId = "";
    @Expose
    @SerializedName("RoomServerName")
    private String roomServerName = "";
    @Expose
    @SerializedName("RoomServerLocation")
    private String roomServerLocation = "";
    /**
     * The JSON key and the field are both spelled `RoomSever…`, so any rename has to keep the key
     * exactly as the payload spells it.
     */
    @Expose
    @SerializedName("RoomSeverCertificate")
    private String roomSeverCertificate = "";

    public String getRoomServerId() {
        return roomServerId;
    }

    public String getRoomServerLocation() {
        return roomServerLocation;
    }

    public String getRoomServerName() {
        return roomServerName;
    }

    public String getRoomSeverCertificate() {
        return roomSeverCertificate;
    }

    public void setRoomServerId(String roomServerId) {
        this.roomServerId = roomServerId;
    }

    public void setRoomServerLocation(String roomServerLocation) {
        this.roomServerLocation = roomServerLocation;
    }

    public void setRoomServerName(String roomServerName) {
        this.roomServerName = roomServerName;
    }

    public void setRoomSeverCertificate(String roomSeverCertificate) {
        this.roomSeverCertificate = roomSeverCertificate;
    }
}
