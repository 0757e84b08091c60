/*
 * Carries the "RoomId" and "RoomServer" strings that Gson reads from or writes to a JSON object,
 * with equals, hashCode and toString based on those two values.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StartCallModel implements Serializable {
	/**
	 * Both fields start as empty strings rather than null, so an instance built without JSON
	 * prints and hashes as empty text. A JSON null can still set either field to null.
	 */
	@Expose
	@SerializedName("RoomId")
	private String roomId = "";

	@Expose
	@SerializedName("RoomServer")
	private String roomServer = "";

	protected boolean canEqual(Object other) {
		return other instanceof StartCallModel;
	}

	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof StartCallModel)) return false;
		StartCallModel other = (StartCallModel)o;
		if (!other.canEqual(this)) return false;
		Object this$roomId = getRoomId(), other$roomId = other.getRoomId();
		if ((this$roomId == null) ? (other$roomId != null) : !this$roomId.equals(other$roomId)) return false;
		Object this$roomServer = getRoomServer(), other$roomServer = other.getRoomServer();
		return !((this$roomServer == null) ? (other$roomServer != null) : !this$roomServer.equals(other$roomServer));
	}

	public String getRoomId() {
		return this.roomId;
	}

	public String getRoomServer() {
		return this.roomServer;
	}

	/**
	 * With both strings empty, each string hash is 0: 1*59+0 = 59, then 59*59+0 = 3481.
	 */
	public int hashCode() {
		int result = 1;
		Object $roomId = getRoomId();
		result = result * 59 + (($roomId == null) ? 43 : $roomId.hashCode());
		Object $roomServer = getRoomServer();
		return result * 59 + (($roomServer == null) ? 43 : $roomServer.hashCode());
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setRoomServer(String roomServer) {
		this.roomServer = roomServer;
	}

	public String toString() {
		return "StartCallModel(roomId=" + getRoomId() + ", roomServer=" + getRoomServer() + ")";
	}
}
