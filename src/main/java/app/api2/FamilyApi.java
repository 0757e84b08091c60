/*
 * Declares the HTTP contract that Retrofit turns into a client for family relationships, groups,
 * voice and video calls, share permissions, GPS, menstruation records, weekly education content
 * and status lights. Each abstract method maps one endpoint. The annotations pick the verb and
 * path, @Path and @Query fill in the URL, and @Body or @Field build the request. The returned
 * Observable performs the request when subscribed and emits the converted response. Most responses
 * are wrapped in HttpResult, but getByUrl and getFamilyMainLike return their payload types
 * directly. The interface holds no state, so this code itself imposes no order on calls.
 */
package app.api2;

import io.reactivex.Observable;

import com.google.gson.JsonObject;
import com.selvedex.wacare.Family.Model.ChangeNicknameModel;
import com.selvedex.wacare.Family.Model.FamilyLikesModel;
import com.selvedex.wacare.Family.Model.FamilyMMOMainLikeResponseModel;
import com.selvedex.wacare.Family.Model.GetRsaKeyModel;
import com.selvedex.wacare.Family.Model.GroupInviteModel;
import com.selvedex.wacare.Family.Model.GroupListModel;
import com.selvedex.wacare.Family.Model.MenstruationModel;
import com.selvedex.wacare.Family.Model.ShareSettingDataModel;
import com.selvedex.wacare.Family.Model.StartCallModel;
import com.selvedex.wacare.Family.Model.ThirdPartyInviteFriendModel;
import com.selvedex.wacare.Family.Model.VisibleStatusModel;
import com.selvedex.wacare.Family.Model.WeeklyEducationModel;
import com.selvedex.wacare.Family.Model.InviteModel;
import com.selvedex.wacare.Family.Model.UpdateGroupNameModel;
import com.selvedex.wacare.SQLite.Family.dorteNia.data.Exam;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.Security.EncryptModel;
import com.selvedex.wacare.Security.EncryptionModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import facility.FacilityModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit service for the family, group, call and status-light endpoints. Every call returns an
 * Observable, and paths without a leading slash resolve against the client's base URL.
 */
public interface FamilyApi {
    @Headers("Content-Type: application/json")
    @GET
    Observable<JsonObject> getByUrl(@Url String url);

    /**
     * All three identifiers travel as query parameters on a GET. Unlike the cancel and reject
     * calls, finish sends callTime instead of roomId.
     */
    @GET("Personal/FinishPhoneCall")
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Authorization: "})
    Observable<HttpResult> finishPhoneCall(@Query("calleeId") String calleeId, @Query("callerId") String callerId, @Query("callTime") String callTime);

    /**
     * The model is serialized as the JSON body by the registered converter. The reply is typed as
     * WeeklyEducationModel, not as the menstruation record that was sent.
     */
    @Headers("Content-Type: application/json")
    @POST("Personal/Menstruation")
    Observable<HttpResult<WeeklyEducationModel>> addMenstruation(@Body MenstruationModel menstruationModel);

    /**
     * Cancel and reject take the same three query parameters (calleeId, callerId, roomId). Only
     * the path differs, and the video-call variants mirror these paths.
     */
    @GET("Personal/CancelPhoneCall")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult> cancelPhoneCall(@Query("calleeId") String calleeId, @Query("callerId") String callerId, @Query("roomId") String roomId);

    @GET("Personal/RecommendFamily2Group")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult> recommendFamilyToGroup(@Query("recommendId") String recommendId, @Query("userId") String userId, @Query("groupId") String groupId);

    @GET("Personal/RecommendFamily")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult> recommendFamily(@Query("recommendId") String recommendId, @Query("targetId") String targetId, @Query("userId") String userId);

    @Headers("Content-Type: application/json")
    @PATCH("Personal/Family/Nickname")
    Observable<HttpResult<ChangeNicknameModel>> changeFamilyNickname(@Body ChangeNicknameModel changeNicknameModel);

    @Headers("Content-Type: application/json")
    @PATCH("Personal/Family/Like")
    Observable<HttpResult> updateFamilyLike(@Body FamilyLikesModel familyLikesModel);

    /**
     * Retrofit URL-encodes familyId before placing it in the path. updateShareSettings later sends
     * a list of the same ShareSettingDataModel type back to the server.
     */
    @GET("Permission/UserData/{FamilyId}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<ArrayList<ShareSettingDataModel>>> getShareSettings(@Path("FamilyId") String familyId);

    /**
     * This method has no Headers annotation. Limit and Range are primitive ints, so they are
     * always sent and cannot be omitted, even when zero. The reply payload is an EncryptModel, not
     * a list of positions.
     */
    @GET("Personal/GPS/{UserId}")
    Observable<HttpResult<EncryptModel>> getGpsRecords(@Path("UserId") String userId, @Query("Limit") int limit, @Query("Range") int range);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("Personal/Family/InviteFB")
    @FormUrlEncoded
    Observable<HttpResult<ThirdPartyInviteFriendModel>> inviteFacebookFriends(@Field("userId") String userId, @Field("fbIds") List<String> fbIds);

    /**
     * Types repeats as one query parameter per list entry. The three doubles are always sent. The
     * reply groups facilities in a map keyed by string.
     */
    @Headers("Content-Type: application/json")
    @GET("Facility/List")
    Observable<HttpResult<Map<String, List<FacilityModel>>>> getFacilities(@Query("Types") List<String> types, @Query("Latitude") double latitude, @Query("Longitude") double longitude, @Query("Distance") double distance);

    @GET("Personal/RejectPhoneCall")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult> rejectPhoneCall(@Query("calleeId") String calleeId, @Query("callerId") String callerId, @Query("roomId") String roomId);

    @Headers("Content-Type: application/json")
    @PUT("Personal/Family/Invite/Reject")
    Observable<HttpResult> rejectFamilyInvite(@Body InviteModel inviteModel);

    /**
     * RoomServer is sent as a query value. getRoomServer is the only method declared here that
     * fetches room-server data. The returned StartCallModel carries whatever the server sends back
     * for the new call.
     */
    @GET("Personal/StartPhoneCall")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<StartCallModel>> startPhoneCall(@Query("calleeId") String calleeId, @Query("callerId") String callerId, @Query("RoomServer") String roomServer);

    @Headers("Content-Type: application/json")
    @PATCH("Personal/Group/{GroupId}")
    Observable<HttpResult> updateGroup(@Path("GroupId") String groupId, @Body UpdateGroupNameModel updateGroupNameModel);

    /**
     * Every query argument is a boxed type, so passing null makes Retrofit leave that parameter
     * out. This lets callers send only the filters they need.
     */
    @GET("Personal/{UserId}/Family")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<PageModel<List<FamilyFriend>>>> getFamilyFriends(@Path("UserId") String userId, @Query("Previous") Boolean previous, @Query("Order") String order, @Query("Limit") Integer limit, @Query("FamilyStatus") String familyStatus, @Query("Sort") String sort);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("Personal/Family/Relationship/FB")
    @FormUrlEncoded
    Observable<HttpResult<ThirdPartyInviteFriendModel>> addFacebookRelationships(@Field("userId") String userId, @Field("fbIds") List<String> fbIds);

    @GET("Personal/CancelVideoCall")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult> cancelVideoCall(@Query("calleeId") String calleeId, @Query("callerId") String callerId, @Query("roomId") String roomId);

    /**
     * Unlike most endpoints here, the response is deserialized straight into
     * FamilyMMOMainLikeResponseModel, without the HttpResult envelope.
     */
    @GET("Personal/Family/Like/{UserId}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<FamilyMMOMainLikeResponseModel> getFamilyMainLike(@Path("UserId") String userId);

    /**
     * The ids are sent as repeated UserIds query parameters, one per list element.
     */
    @GET("Personal/Family/Likes")
    Observable<HttpResult<List<FamilyLikesModel>>> getFamilyLikes(@Query("UserIds") List<String> userIds);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("Personal/Family/isFamily")
    Observable<HttpResult<JsonObject>> checkIsFamily(@Query("userId") String userId, @Query("familyId") String familyId);

    @GET("Personal/HealthData/Request")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult> requestHealthData(@Query("granteeId") String granteeId, @Query("grantorId") String grantorId);

    @GET("Personal/StatusLight/Recommend/{familyId}")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<List<String>>> getRecommendedStatusLights(@Path("familyId") String familyId);

    /**
     * Accept and reject send the same InviteModel as a PUT body. Only accept returns a payload,
     * which is typed as GetRsaKeyModel.
     */
    @Headers("Content-Type: application/json")
    @PUT("Personal/Family/Invite/Accept")
    Observable<HttpResult<GetRsaKeyModel>> acceptFamilyInvite(@Body InviteModel inviteModel);

    @GET("Personal/FinishVideoCall")
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Authorization: "})
    Observable<HttpResult> finishVideoCall(@Query("calleeId") String calleeId, @Query("callerId") String callerId, @Query("callTime") String callTime);

    @GET
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<PageModel<List<FamilyFriend>>>> getFamilyFriendsByUrl(@Url String url);

    /**
     * index and sum are primitive ints and are always placed in the query string next to userId.
     */
    @GET("Personal/Group/Member/List/{groupId}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<ArrayList<GroupListModel.PayLoad>>> getGroupMembers(@Path("groupId") String groupId, @Query("index") int index, @Query("sum") int sum, @Query("userId") String userId);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("Personal/Family/Concern")
    @FormUrlEncoded
    Observable<HttpResult> addFamilyConcern(@Field("userId") String userId, @Field("friendId") String friendId);

    /**
     * receiverIdList expands into one receiverIdList form field per id. groupId and userId are
     * sent once each.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("Personal/Group/Invite")
    @FormUrlEncoded
    Observable<HttpResult<GroupInviteModel>> inviteToGroup(@Field("userId") String userId, @Field("receiverIdList") List<String> receiverIdList, @Field("groupId") String groupId);

    /**
     * startTime and endTime are passed as plain strings, so the caller owns their format. The
     * reply is a list of MenstruationModel records.
     */
    @GET("Personal/Menstruation/{UserId}/List")
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Authorization: "})
    Observable<HttpResult<ArrayList<MenstruationModel>>> getMenstruations(@Path("UserId") String userId, @Query("startTime") String startTime, @Query("endTime") String endTime);

    @GET("Personal/{UserId}/visibleStatus/{FamilyId}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<ArrayList<VisibleStatusModel>>> getVisibleStatus(@Path("UserId") String userId, @Path("FamilyId") String familyId);

    /**
     * Both GPS upload and group creation post an EncryptionModel body and receive an EncryptModel
     * payload.
     */
    @Headers("Content-Type: application/json")
    @POST("Personal/GPS")
    Observable<HttpResult<EncryptModel>> uploadGps(@Body EncryptionModel encryptionModel);

    /**
     * This method has no Headers annotation and no body. Only the encoded familyId in the path
     * identifies what to delete.
     */
    @DELETE("Personal/Family/{FamilyId}")
    Observable<HttpResult> deleteFamily(@Path("FamilyId") String familyId);

    @Headers("Content-Type: application/json")
    @POST("Personal/Group")
    Observable<HttpResult<EncryptModel>> createGroup(@Body EncryptionModel encryptionModel);

    /**
     * This shares its path with getStatusLightAttributesJson. This variant also sends tagType and
     * maps the payload to Exam values keyed by string, while the other returns the untyped
     * JsonObject.
     */
    @GET("Personal/StatusLight/Attribute/Language")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<Map<String, Exam>>> getStatusLightAttributes(@Query("tagType") String tagType, @Query("language") String language);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("Personal/ICWeekly/NotEnough")
    Observable<HttpResult> getIcWeeklyNotEnough(@Query("type") String type);

    @Headers("Content-Type: application/json")
    @GET("Call/RoomServer")
    Observable<HttpResult<JsonObject>> getRoomServer();

    @DELETE("Personal/Group/{GroupId}")
    @Headers("Content-Type: application/json")
    Observable<HttpResult> deleteGroup(@Path("GroupId") String groupId);

    /**
     * phoneNumbers is repeated once per list element as a form field, just like the Facebook id
     * lists above.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("Personal/Family/Relationship/Phone")
    @FormUrlEncoded
    Observable<HttpResult<ThirdPartyInviteFriendModel>> inviteFriendsByPhone(@Field("userId") String userId, @Field("phoneNumbers") List<String> phoneNumbers);

    @GET("Personal/StatusLight/Attribute/Language")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<JsonObject>> getStatusLightAttributesJson(@Query("language") String language);

    /**
     * This one sends familyId and lightId as query parameters. getRecommendedStatusLights puts
     * familyId in the path and returns a list of strings instead.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("Personal/StatusLight/Recommend")
    Observable<HttpResult> recommendStatusLight(@Query("familyId") String familyId, @Query("lightId") String lightId);

    @GET("Personal/{UserId}/ICWeekly/History")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<WeeklyEducationModel>> getWeeklyEducationHistory(@Path("UserId") String userId, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("language") String language, @Query("country") String country, @Query("type") String type);

    @GET("Personal/StartVideoCall")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<StartCallModel>> startVideoCall(@Query("calleeId") String calleeId, @Query("callerId") String callerId, @Query("RoomServer") String roomServer);

    @GET("Personal/StatusLight/Summary")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<ArrayList<JsonObject>>> getStatusLightSummary(@Query("language") String language);

    /**
     * The list is serialized as a JSON array body, and the server replies with a list of the same
     * model type.
     */
    @PUT("Personal/{UserId}/visibleStatus")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<ArrayList<VisibleStatusModel>>> updateVisibleStatus(@Path("UserId") String userId, @Body List<VisibleStatusModel> list);

    @GET("Personal/RejectVideoCall")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult> rejectVideoCall(@Query("calleeId") String calleeId, @Query("callerId") String callerId, @Query("roomId") String roomId);

    /**
     * The map is serialized as a single JSON object whose keys are the map keys.
     */
    @Headers("Content-Type: application/json")
    @PUT("Personal/InvitationCode")
    Observable<HttpResult> updateInvitationCode(@Body Map<String, String> map);

    @Headers({"Content-Type: application/x-www-form-urlencoded", "Authorization: "})
    @GET("Personal/InvitationCode/Valid/{invitationCode}")
    Observable<HttpResult> validateInvitationCode(@Path("invitationCode") String invitationCode);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("Personal/{UserId}/ICWeekly")
    Observable<HttpResult<WeeklyEducationModel>> getWeeklyEducation(@Path("UserId") String userId, @Query("language") String language, @Query("country") String country, @Query("type") String type);

    /**
     * The model goes in the JSON body and type goes in the query string, so a single PATCH carries
     * both.
     */
    @Headers("Content-Type: application/json")
    @PATCH("Personal/ICWeekly")
    Observable<HttpResult<WeeklyEducationModel>> updateWeeklyEducation(@Body WeeklyEducationModel weeklyEducationModel, @Query("type") String type);

    /**
     * All three values are form fields. A null field is omitted from the encoded body.
     */
    @POST("Personal/Family/Invite")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    Observable<HttpResult> inviteFamily(@Field("friendId") String friendId, @Field("userId") String userId, @Field("invitationCode") String invitationCode);
    @PUT("Permission/UserData")
    @Headers("Content-Type: application/json")
    Observable<HttpResult> updateShareSettings(@Body List<ShareSettingDataModel> shareSettings);

    /**
     * isExpert is a primitive boolean, so it is always sent as true or false.
     */
    @GET("Permission/UserData/Grantee/{ShareType}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<List<String>>> getGranteeIds(@Path("ShareType") String shareType, @Query("isExpert") boolean isExpert);

    /**
     * This takes no arguments, so the server decides which user and page to return.
     */
    @GET("Personal/Family")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<PageModel<List<FamilyFriend>>>> getAllFamilyFriends();

    /**
     * Like the remaining methods below, this uses the raw HttpResult type, so callers get no
     * compile-time type for the payload.
     */
    @GET("Personal/{UserId}/Family/Count")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult> getFamilyCount(@Path("UserId") String userId, @Query("familyId") String familyId);

    @GET("Personal/Group/{GroupId}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult> getGroupDetail(@Path("GroupId") String groupId);

    @GET("Personal/{UserId}/Record")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult> getUserRecord(@Path("UserId") String userId);

    @GET("Personal/{UserId}/Summary")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult> getUserSummary(@Path("UserId") String userId);

}
