package com.selvedex.wacare.Home.Model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Desc: 查詢首頁 - API使用
 */

data class AllFrontPageApiQueryModel(
    @Expose
    @SerializedName("UserLatestCourse")
    var userLatestCourse: AllFrontPageApiQueryTempModel = AllFrontPageApiQueryTempModel(),
    @Expose
    @SerializedName("LatestVideo")
    var latestVideo: AllFrontPageApiQueryTempModel = AllFrontPageApiQueryTempModel(),
    @Expose
    @SerializedName("TodayLiveStreaming")
    var todayLiveStreaming: AllFrontPageApiQueryTempModel = AllFrontPageApiQueryTempModel(),
    @Expose
    @SerializedName("TopCourse")
    var topCourse: TopCourseModel = TopCourseModel(),
    @Expose
    @SerializedName("SubscribeConsultLive")
    var subscribeConsultLive: AllFrontPageApiQueryTempModel = AllFrontPageApiQueryTempModel(),
    @Expose
    @SerializedName("SubscribeConsultVideo")
    var subscribeConsultVideo: AllFrontPageApiQueryTempModel = AllFrontPageApiQueryTempModel(),
    @Expose
    @SerializedName("RelatedRecommend")
    var relatedRecommend: AllFrontPageApiQueryTempModel = AllFrontPageApiQueryTempModel()
) : Serializable
