/*
 * Carries a family mission's result for an update: task and assignee ids, a recording link, photo
 * links, a video link, a score kept as text that starts at "0", and questionnaire extension data.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

import lombok.Data;

/**
 * Gson skips null fields unless serializeNulls is set, so unset links and extension data are left
 * out of the output.
 */
@Data
public class FamilyMissionMemoUpdateModel {

    /**
     * 指派對象Id
     */
    private String designeeId="";

    /**
     * 錄音檔Url
     */
    @Expose
    private String resultMemo=null;

    /**
     * 照片Url
     */
    @Expose
    private ArrayList<String> resultPhotoList= null;

    /**
     * 任務Id
     */
    @Expose
    private String taskId="";

    /**
     * 影片網址
     */
    @Expose
    private String resultUrl = null;

    /**
     * 得分
     */
    @Expose
    private String resultScore="0";

    /**
     * 延伸資訊 題目歷程&是否開放線上醫療
     */
    @Expose
    private QuestionnaireAnswerModel resultExtendData = null;

}
