/*
 * Carries one survey answer, keyed by question ID and order, mapped to JSON by Gson.
 */
package com.selvedex.wacare.Expert.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A missing Order key keeps the default 0, while JSON null sets null.
 */
data class CourseSurveyAnswerModel(
    /**
     * 問題ID
     */
    @SerializedName("QuestionId")
    @Expose
    var questionId: String? = null,
    /**
     * 排序
     */
    @SerializedName("Order")
    @Expose
    var order: Int? = 0,
    /**
     * 答案
     */
    @SerializedName("Answer")
    @Expose
    var answer: String? = null
) : Serializable
