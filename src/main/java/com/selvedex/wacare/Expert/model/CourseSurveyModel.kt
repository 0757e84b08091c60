/*
 * Carries one survey question with its ID and display order, bound by Gson to the QuestionId,
 * Order and Question keys.
 */
package com.selvedex.wacare.Expert.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Uses the same QuestionId and Order keys as CourseSurveyAnswerModel. A missing Order keeps 0.
 */
data class CourseSurveyModel( @SerializedName("QuestionId")
                              @Expose
                              var questionId: String? = null,
                              @SerializedName("Order")
                              @Expose
                              var order: Int? = 0,
                              @SerializedName("Question")
                              @Expose
                              var question: String? = null

) : Serializable
