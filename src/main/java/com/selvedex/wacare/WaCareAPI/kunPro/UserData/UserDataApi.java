/*
 * Declares Retrofit endpoints for shared-text entries under a user consult, sorted by category and
 * subcategory path segments. Create, list, list by subcategory and update all return an RxJava
 * Observable of an HttpResult. Create and update send a ConsultQuestionHistoryModel as the request
 * body through the configured converter.
 */
package com.selvedex.wacare.WaCareAPI.kunPro.UserData;

import com.selvedex.wacare.Expert.model.ConsultQuestionHistoryModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.Observable;

public interface UserDataApi {
    /**
     * Creates an entry at the same path that getShareText reads from, with the model serialized as
     * the request body.
     */
    @Headers("Content-Type: application/json")
    @POST("UserData/{UserConsultId}/ShareText/{Category}/{SubCategory}")
    @NotNull
    Observable<HttpResult<ConsultQuestionHistoryModel>> postShareText(
            @Path("UserConsultId") @NotNull String userConsultId,
            @Path("Category") @NotNull String category,
            @Path("SubCategory") @NotNull String subCategory,
            @Body @NotNull ConsultQuestionHistoryModel sharedTextQuestion);

    /**
     * Each map entry becomes a query parameter, so an empty map sends no query string. Path values
     * are URL-encoded, so a slash inside a category is sent as %2F and not as a new segment.
     */
    @Headers("Content-Type: application/json")
    @GET("UserData/{UserConsultId}/ShareText/{Category}/{SubCategory}")
    @NotNull
    Observable<HttpResult<PageModel<List<ConsultQuestionHistoryModel>>>> getShareText(
            @Path("UserConsultId") @NotNull String userConsultId,
            @Path("Category") @NotNull String category,
            @Path("SubCategory") @NotNull String subCategory,
            @QueryMap @NotNull Map<String, String> options
    );

    @Headers("Content-Type: application/json")
    @GET("UserData/{UserConsultId}/ShareText/{SubCategory}")
    @NotNull
    Observable<HttpResult<PageModel<List<ConsultQuestionHistoryModel>>>> getShareTextBySubCategory(
            @Path("UserConsultId") @NotNull String userConsultId,
            @Path("SubCategory") @Nullable String subCategory);

    /**
     * The TemplateId segment addresses a single existing entry, and the body replaces it by PUT.
     */
    @Headers("Content-Type: application/json")
    @PUT("UserData/{UserConsultId}/ShareText/{Category}/{SubCategory}/{TemplateId}")
    @NotNull
    Observable<HttpResult<ConsultQuestionHistoryModel>> updateShareText(
            @Path("UserConsultId") @NotNull String userConsultId,
            @Path("Category") @NotNull String category,
            @Path("SubCategory") @NotNull String subCategory,
            @Path("TemplateId") @NotNull String templateId,
            @Body @NotNull ConsultQuestionHistoryModel sharedTextQuestion);
}
