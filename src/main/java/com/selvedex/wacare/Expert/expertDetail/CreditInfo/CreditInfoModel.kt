/*
 * Gson model for a user's credit information: identity card details, date of birth, professions
 * and a remark, along with the survey answers and image answers that use types from the
 * Expert.model package.
 */
package com.selvedex.wacare.Expert.expertDetail.CreditInfo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.selvedex.wacare.Expert.model.CourseSurveyAnswerModel
import com.selvedex.wacare.Expert.model.PointCourseImageQuestionModel
import java.io.Serializable

/**
 * The JSON key Images is read into pointCourseImageAnswer, whose name does not match the key. The
 * three lists start as empty ArrayLists. Java serialization of this object succeeds only if
 * CourseSurveyAnswerModel and PointCourseImageQuestionModel are Serializable too.
 */
data class CreditInfoModel(
        @Expose
        @SerializedName("UserId")
        var userId: String? = null,
        @Expose
        @SerializedName("VideoId")
        var videoId: String? = null,
        @Expose
        @SerializedName("IdentityCardName")
        var identityCardName: String? = null,
        @Expose
        @SerializedName("IdentityCard")
        var identityCard: String? = null,
        @Expose
        @SerializedName("IdentityCardGender")
        var identityCardGender: String? = null,
        @Expose
        @SerializedName("DateOfBirth")
        var dateOfBirth: String? = null,
        @Expose
        @SerializedName("Profession")
        var profession: ArrayList<String> = ArrayList(),
        @Expose
        @SerializedName("Remark")
        var remark: String? = null,
        @Expose
        @SerializedName("CourseSurveyAnswer")
        var courseSurveyAnswer: ArrayList<CourseSurveyAnswerModel> = ArrayList(),
        @Expose
        @SerializedName("Images")
        var pointCourseImageAnswer: ArrayList<PointCourseImageQuestionModel> = ArrayList()
) : Serializable
