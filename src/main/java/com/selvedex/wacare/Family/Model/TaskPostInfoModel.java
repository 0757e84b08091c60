/*
 * Holds the data of a task being edited as a Lombok @Data bean with generated accessors, equals
 * and hashCode, which Gson maps to and from JSON under the @SerializedName keys.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

/**
 * 編輯任務資料
 */
@Data
public class TaskPostInfoModel implements Serializable
{
    @SerializedName("taskId")
    @Expose
    private String taskId = "";

    @SerializedName("assignmentId")
    @Expose
    private String assignmentId = "";

    @SerializedName("designeeId")
    @Expose
    private String designeeId = "";

    @SerializedName("taskTitle")
    @Expose
    private String taskTitle = "";

    @SerializedName("taskContent")
    @Expose
    private String taskContent = "";

    /**
     * Uses the capitalised key "TaskContentTmp", unlike the other keys, and starts null, so Gson
     * by default omits it from output until it is set.
     */
    @SerializedName("TaskContentTmp")
    @Expose
    private String TaskContentTmp = null;

    /**
     * Starts as an empty list, not null, so callers can add photos without a null check.
     */
    @SerializedName("taskPhotoList")
    @Expose
    private ArrayList<String> taskPhotoList = new ArrayList<>();

    /**
     * Lombok names the accessors of an is-prefixed boolean isDuplicate() and setDuplicate().
     */
    @SerializedName("isDuplicate")
    @Expose
    private boolean isDuplicate = false;

    @SerializedName("isPhotoRequired")
    @Expose
    private boolean isPhotoRequired = false;

    @SerializedName("isFollowing")
    @Expose
    private boolean isFollowing = false;

    /**
     * Defaults to "TASK" when JSON omits the key.
     */
    @SerializedName("taskType")
    @Expose
    private String taskType = "TASK";

    @SerializedName("taskUrl")
    @Expose
    private String taskUrl = null;
}
