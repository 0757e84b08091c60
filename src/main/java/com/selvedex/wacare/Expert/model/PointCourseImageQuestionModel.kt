/*
 * Holds one image-based question with its display order, mapped by Gson and Serializable.
 */
package com.selvedex.wacare.Expert.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Defaults are "" and 0 rather than null, so missing JSON keys give empty values, while an
 * explicit JSON null still leaves a field null.
 */
data class PointCourseImageQuestionModel(

        @SerializedName("QuestionId")
        @Expose
        var questionId: String? = "",

        @SerializedName("Order")
        @Expose
        var order: Int? = 0,

        @SerializedName("Question")
        @Expose
        var question: String? = "",

        @SerializedName("ImageUrl")
        @Expose
        var imageUrl: String? = ""

) : Serializable
