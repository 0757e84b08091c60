/*
 * Gson-mapped chat message record with text, sender, room and group ids, media URLs, audio
 * duration, a finished percentage, event code and an optional EncryptModel. Lombok generates
 * getters, equals, hashCode and toString but no setters, so Gson fills instances reflectively from
 * JSON. Apart from id, text and name, strings start empty, numbers zero and additionalBodyArgs an
 * empty list, so missing keys keep these defaults.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.Security.EncryptModel;

import java.util.ArrayList;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
public class ChatMessageModelTmp {
    @Expose
    private String id;
    @Expose
    private String text;
    @Expose
    private String name;
    @Expose
    private String photoUrl = "";
    @Expose
    private String imageUrl = "";
    @Expose
    private double audioDuration = 0;
    @Expose
    private String sendDateTime = "";
    @Expose
    private String groupName = "";
    @Expose
    private String groupId = "";
    @Expose
    private int viewType = 0;
    @Expose
    private String senderId = "";
    @Expose
    private String roomId = "";
    @Expose
    private String roomServer = "";

    @Expose
    @SerializedName("additionalBodyArgs")
    private ArrayList<String> additionalBodyArgs = new ArrayList<>();
    @Expose
    private int  finishedPercentage = 0;

    @Expose
    @SerializedName("eventCode")
    private int eventCode = 0;
    @Expose
    @SerializedName("module")
    private String module = "";
    @Expose
    @SerializedName("otherUser")
    private String otherUser = "";
    @Expose
    @SerializedName("encryptModel")
    private EncryptModel encryptModel = null;
}
