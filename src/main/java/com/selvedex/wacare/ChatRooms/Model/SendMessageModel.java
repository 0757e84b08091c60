/*
 * Gson-mapped, serializable outgoing message payload, with Lombok @Data accessors; every field
 * starts null until set.
 */
package com.selvedex.wacare.ChatRooms.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.Security.EncryptModel;

import java.io.Serializable;

import lombok.Data;

@Data
public class SendMessageModel implements Serializable {

    /**
     * Both Message and MyMessage hold EncryptModel values.
     */
    @SerializedName("Message")
    @Expose
    private EncryptModel message = null;

    @SerializedName("MyMessage")
    @Expose
    private EncryptModel myMessage = null;

    /**
     * The JSON key here matches the field name.
     */
    @SerializedName("ContentType")
    @Expose
    private String ContentType = null;

    @SerializedName("MessageType")
    @Expose
    private String messageType = null;

    @SerializedName("UserType")
    @Expose
    private String userType = null;

    @SerializedName("NotificationContent")
    @Expose
    private String notificationContent = null;

    /**
     * Serialized under roomMessageLocalKey, not the field name, so JSON with a localMessageKey key
     * leaves this field null.
     */
    @SerializedName("roomMessageLocalKey")
    @Expose
    private String localMessageKey = null;
}
