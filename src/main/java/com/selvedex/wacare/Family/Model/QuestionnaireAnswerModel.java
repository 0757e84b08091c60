/*
 * Carries a questionnaire submission: UID and SID strings, a map of answers with free-form values,
 * and a score kept as a string.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class QuestionnaireAnswerModel implements Serializable {
    @Expose
    @SerializedName("UID")
    private String UID = null;
    @Expose
    @SerializedName("SID")
    private String SID = null;
    @Expose
    @SerializedName("answer")
    private Map<String, Object> answer = new HashMap<>();
    @Expose
    @SerializedName("score")
    private String score = null;
}
