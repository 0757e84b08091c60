/*
 * Declares Retrofit endpoints for missions, each returning an RxJava Observable of the server
 * reply wrapped in HttpResult. getMissions fetches a paged list filtered by the Type query
 * parameter.
 */
package com.selvedex.wacare.WaCareAPI.kunPro.Mission;

import com.selvedex.wacare.Setting.MarketingPlanning.MissionModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

public interface MissionApi {
    @Headers("Content-Type: application/json")
    @GET("Mission")
    @NotNull
    Observable<HttpResult<PageModel<List<MissionModel>>>> getMissions(@Query("Type") @NotNull String missionType);

    @Headers("Content-Type: application/json")
    @POST("Mission/{MissionId}")
    @NotNull
    Observable<HttpResult<MissionModel>> submitMission(@Path("MissionId") @NotNull String missionId);
}
