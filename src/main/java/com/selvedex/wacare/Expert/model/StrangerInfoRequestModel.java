/*
 * Carries a list of chat room entries under the JSON key RequestUsers plus two optional flags,
 * with Lombok generating getters, setters, equals, hashCode and toString.
 */
package com.selvedex.wacare.Expert.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.ChatRooms.Model.ChatRoomInfo;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import lombok.Data;

@Data
public class StrangerInfoRequestModel implements Serializable {
    /**
     * Starts as an immutable empty list, so callers must replace it through the setter rather than
     * add to it.
     */
    @SerializedName("RequestUsers")
    @Expose
    private List<ChatRoomInfo> chatRoomsInfo = Collections.emptyList();
    @SerializedName("WithInfo")
    @Expose
    private Boolean withInfo = null;
    @SerializedName("WithKeys")
    @Expose
    private Boolean withKeys = null;
}
