/*
 * Wraps a single questionnaire string for Gson exchange.
 */
package com.selvedex.wacare.Expert.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExtraInfoModel implements Serializable {
    @SerializedName("Questionnaire")
    @Expose
    private String questionnaire = "";

    public String getQuestionnaire() {
        return questionnaire;
    }

    public void setQuestionnaire(String questionnaire) {
        this.questionnaire = questionnaire;
    }

}
