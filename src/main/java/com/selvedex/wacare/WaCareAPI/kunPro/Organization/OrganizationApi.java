/*
 * Declares Retrofit endpoints for organizations and a user's link to one. Three calls return an
 * RxJava Observable of an HttpResult-wrapped model, and one returns the raw Response. The
 * user-scoped calls share the Organization/User/{UserId} path, with the organization id added for
 * update and delete.
 */
package com.selvedex.wacare.WaCareAPI.kunPro.Organization;

import com.selvedex.wacare.Expert.model.OrganizationModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

import io.reactivex.Observable;

public interface OrganizationApi {
    /**
     * Returns a paged list filtered by the OrganizationCode query parameter rather than a single
     * model.
     */
    @Headers("Content-Type: application/json")
    @GET("Organization/Info")
    @NotNull
    Observable<HttpResult<PageModel<List<OrganizationModel>>>> getOrganizationInfo(@Query("OrganizationCode") @NotNull String organizationCode);

    @Headers("Content-Type: application/json")
    @GET("Organization/User/{UserId}")
    @NotNull
    Observable<HttpResult<OrganizationModel>> getUserOrganization(@Path("UserId") @NotNull String userId);

    /**
     * Both ids travel in the path and no body is sent, so the PUT carries all of its input in the
     * URL.
     */
    @Headers("Content-Type: application/json")
    @PUT("Organization/User/{UserId}/{OrganizationId}")
    @NotNull
    Observable<HttpResult<OrganizationModel>> updateUserOrganization(@Path("UserId") @NotNull String userId,
                                                                        @Path("OrganizationId") @NotNull String organizationId);

    /**
     * Response<Void> skips body conversion, so callers judge success from the status code alone.
     */
    @DELETE("Organization/User/{UserId}/{OrganizationId}")
    @Headers("Content-Type: application/json")
    @NotNull
    Observable<Response<Void>> deleteUserOrganization(@Path("UserId") @NotNull String userId,
                                                         @Path("OrganizationId") @NotNull String organizationId);
}
