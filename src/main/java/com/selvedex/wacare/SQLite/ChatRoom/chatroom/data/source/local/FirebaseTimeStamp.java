/*
 * Carries two timestamps, the latest message time as a Long and the latest view time as a String,
 * under key names shared by Gson and the Firebase mapper. @IgnoreExtraProperties lets Firebase
 * skip unknown keys when it reads one of these.
 */
package com.selvedex.wacare.SQLite.ChatRoom.chatroom.data.source.local;

import com.google.firebase.database.IgnoreExtraProperties;
import com.google.firebase.database.PropertyName;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@IgnoreExtraProperties
public class FirebaseTimeStamp implements Serializable {
    @Expose
    @SerializedName("LatestMessageTime")
    @PropertyName("LatestMessageTime")
    private Long latestMessageTime = null;


    @Expose
    @SerializedName("LatestViewTime")
    @PropertyName("LatestViewTime")
    private String latestViewTime;


    public FirebaseTimeStamp(Long latestMessageTime, String latestViewTime) {
        this.latestMessageTime = latestMessageTime;
        this.latestViewTime = latestViewTime;
    }

    /**
     * No-argument form for the Firebase mapper, which needs one to build the object while reading;
     * both fields start as null.
     */
    public FirebaseTimeStamp() {
        this.latestMessageTime = null;
    }

    public Long getLatestMessageTime() {
        return latestMessageTime;
    }

    public String getLatestViewTime() {
        return latestViewTime;
    }

    public void setLatestMessageTime(Long latestMessageTime) {
        this.latestMessageTime = latestMessageTime;
    }

    public void setLatestViewTime(String latestViewTime) {
        this.latestViewTime = latestViewTime;
    }
}
