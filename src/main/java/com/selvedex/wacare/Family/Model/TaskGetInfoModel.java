/*
 * Holds one task record that Gson maps to and from JSON through each field's @SerializedName key,
 * while Lombok @Data supplies getters, setters, equals, hashCode and toString. Most fields start
 * as an empty string, empty list, false or zero, so keys missing from the JSON keep those values.
 * The exception is taskType through taskSubType, which start as null. The class has no methods of
 * its own.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class TaskGetInfoModel implements Serializable {
    @Expose
    @SerializedName(value = "syncDateTime")
    private String syncDateTime = "";

    @Expose
    @SerializedName(value = "taskPhotoList")
    private ArrayList<String> taskPhotoList = new ArrayList<>();


    //結果回傳
    @Expose
    @SerializedName(value = "taskPhotoListTmp")
    private ArrayList<String> taskPhotoListTmp = new ArrayList<>();

    //結果回傳
    @Expose
    @SerializedName(value = "resultPhotoList")
    private ArrayList<String> resultPhotoList = new ArrayList<>();

    /**
     * Java serialization also writes this nested object, so QuestionnaireAnswerModel must be
     * Serializable too, or writing a task throws NotSerializableException.
     */
    @Expose
    @SerializedName(value = "resultExtendData")
    private QuestionnaireAnswerModel resultExtendData = new QuestionnaireAnswerModel();

    @Expose
    @SerializedName(value = "updateTime")
    private String updateTime = "";

    /**
     * Because this is a wrapper Boolean, Lombok names the accessors getIsDuplicate and
     * setIsDuplicate, and a JSON null here becomes null rather than false.
     */
    @Expose
    @SerializedName(value = "isDuplicate")
    private Boolean isDuplicate = false;

    @Expose
    @SerializedName(value = "isDuplicateTmp")
    private Boolean isDuplicateTmp = false;

    @Expose
    @SerializedName(value = "duplicateTmp")
    private Boolean duplicateTmp = false;

    @Expose
    @SerializedName(value = "assignmentId")
    private String assignmentId = "";

    // 任務完成狀態
    @Expose
    @SerializedName(value = "resultMemo")
    private String resultMemo = "";

    // 任務完成狀態
    @Expose
    @SerializedName(value = "m_allFinishedTaskCount")
    private int m_allFinishedTaskCount = 0;

    // 任務完成狀態
    @Expose
    @SerializedName(value = "m_allWaittingTaskCount")
    private int m_allWaittingTaskCount = 0;

    /**
     * An Integer, not an int, so a JSON null is stored as null and unboxing it throws.
     */
    @Expose
    @SerializedName(value = "logicalDelete")
    private Integer logicalDelete = 0;

    // 如果有修改過，要存這裡
    @Expose
    @SerializedName(value = "taskTitleTmp")
    private String taskTitleTmp = "";

    @Expose
    @SerializedName(value = "taskTitle")
    private String taskTitle = "";

    @Expose
    @SerializedName(value = "taskContent")
    private String taskContent = "";

    @Expose
    @SerializedName(value = "taskContentTmp")
    private String taskContentTmp = "";

    @Expose
    @SerializedName(value = "createTime")
    private String createTime = "";

    @Expose
    @SerializedName(value = "taskStartDate")
    private String taskStartDate = "";

    @Expose
    @SerializedName(value = "taskFinishDate")
    private String taskFinishDate = "";

    @Expose
    @SerializedName(value = "taskDateTime")
    private String taskDateTime = "";

    /**
     * Because this is a primitive boolean, Lombok names the accessors isPhotoRequired and
     * setPhotoRequired, while the JSON key stays isPhotoRequired.
     */
    @Expose
    @SerializedName(value = "isPhotoRequired")
    private boolean isPhotoRequired = false;

    @Expose
    @SerializedName(value = "isPhotoRequiredTmp")
    private boolean isPhotoRequiredTmp = false;

    @Expose
    @SerializedName(value = "isFollowing")
    private boolean isFollowing = false;

    @Expose
    @SerializedName(value = "isFollowingTmp")
    private boolean isFollowingTmp = false;


    //是否要修改taskStartDate
    @Expose
    @SerializedName(value = "taskStartDateTmp")
    private boolean taskStartDateTmp = false;

    /**
     * A String, unlike the boolean taskStartDateTmp just above.
     */
    @Expose
    @SerializedName(value = "taskFinishDateTmp")
    private String taskFinishDateTmp = "";

    // 任務完成狀態
    @Expose
    @SerializedName(value = "m_allTaskCount")
    private int m_allTaskCount = 0;

    private int finishedPercentage = 0;

    @Expose
    @SerializedName(value = "startTime")
    private String startTime = "";

    @Expose
    @SerializedName(value = "isFinish")
    private Boolean isFinish = false;

    @Expose
    @SerializedName(value = "endTime")
    private String endTime = "";

    @Expose
    @SerializedName(value = "taskId")
    private String taskId = "";

    @Expose
    @SerializedName(value = "taskStatus")
    private String taskStatus = "";

    @Expose
    @SerializedName(value = "key")
    private int key = 0;

    @Expose
    @SerializedName(value = "designeeId")
    private String designeeId = "";

    //自行定義沒有就會是null
    @Expose
    @SerializedName(value = "taskType")
    private String taskType = null;

    /**
     * Like taskType, this field and the ones down to taskSubType default to null, so callers must
     * null-check them before use.
     */
    @Expose
    @SerializedName(value = "taskUrl")
    private String taskUrl = null;

    @Expose
    @SerializedName(value = "systemTaskId")
    private String systemTaskId = null;

    @Expose
    @SerializedName(value = "openTime")
    private String openTime = null;

    @Expose
    @SerializedName(value = "closeTime")
    private String closeTime = null;

    @Expose
    @SerializedName(value = "taskSubType")
    private String taskSubType = null;

    @Expose
    @SerializedName(value = "videoUrl")
    private String videoUrl = "";
    private int taskStatusInt = -1;
    private int viewType = 1;
}
