/*
 * Carries a course's point settings as read by Gson: flags for collecting profession and images,
 * plus the image question list, defaulting to false and empty.
 */
package com.selvedex.wacare.Expert.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class PointCourseSettingDetailModel(
    @Expose
    @SerializedName("CollectProfession")
    var collectProfession: Boolean? = false,

    @Expose
    @SerializedName("CollectImages")
    var collectImages: Boolean? = false,

    @Expose
    @SerializedName("CollectImagesQuestion")
    var collectImagesQuestion: ArrayList<PointCourseImageQuestionModel> = arrayListOf()

) :
    Serializable
