/*
 * Retrofit declarations for the account and user endpoints. Each method binds one HTTP verb, a
 * relative path, static or per-call headers and parameters, and returns an RxJava Observable that
 * wraps the server's HttpResult envelope. Sensitive payloads go out as an EncryptionModel body,
 * and many replies are typed EncryptModel rather than a concrete model. Some calls fix the
 * Authorization header in their static headers, either to the literal none or to an empty value;
 * the others declare no Authorization header of their own. The interface holds no state and sets
 * no order between calls.
 */
package api;

import io.reactivex.Observable;

import com.selvedex.wacare.Family.Model.FamilyAddFriendNewFriendInfo;
import com.selvedex.wacare.Family.Model.HealthTargetModel;
import com.selvedex.wacare.Family.Model.UserInfoListModel;
import com.selvedex.wacare.Family.Model.UserSettingModel;
import com.selvedex.wacare.Login.Model.FirebaseTokenPatchModel;
import com.selvedex.wacare.Login.Model.ForgetPWDFamilyListModel;
import com.selvedex.wacare.Login.Model.IsDuplicateMode;
import com.selvedex.wacare.Security.EncryptModel;
import com.selvedex.wacare.Security.EncryptionModel;
import com.selvedex.wacare.Setting.MarketingPlanning.FriendInviteHistoryModel;
import com.selvedex.wacare.Setting.Model.GetConnectedSocialMediaModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;
import com.selvedex.wacare.WaCareAPI.common.Model.PageModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every call returns Observable over HttpResult. Many replies are typed EncryptModel rather
 * than a concrete model.
 */
public interface AccountApi {

    // 獲取註冊過程中的基本資料
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Authorization:none"})
    @GET("User/Info/Basic")
    Observable<HttpResult<FamilyAddFriendNewFriendInfo>> getBasicInfoForRegistration(@Query("userId") String userId, @Query("nativeCode") String nativeCode, @Query("phone") String phone, @Query("invitationCode") String invitationCode, @Query("qrCode") String qrCode);


    // 獲取忘記密碼,可選忘記帳號的家庭清單
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Authorization:none"})
    @GET("User/fakeUser/List")
    Observable<HttpResult<ForgetPWDFamilyListModel>> getForgetPasswordFamilyList(@Query("region") String region, @Query("phone") String phone, @Query("nativeCode") String nativeCode);


    // 獲取家庭生理資料
    @GET("User/{FamilyId}/PhysiologyData")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<EncryptModel>> getPhysiologyData(@Path("FamilyId") String familyId);

    //依據手機號碼獲取基本資訊
    @GET("User/Info/Basic")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<FamilyAddFriendNewFriendInfo>> getBasicInfoByPhone(@Query("nativeCode") String nativeCode, @Query("phone") String phone);

    //依據信箱獲取基本資訊
    @GET("User/Info/Basic")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<FamilyAddFriendNewFriendInfo>> getBasicInfoByEmail(@Query("email") String email);

    // 依據userIdList獲取基本資訊, 以陣列傳回
    @GET("User/Info/Basic/List")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<UserInfoListModel>> getUserInfoList(@Query("userIdList") ArrayList<String> userIdlist);

    /**
     * Sends the whole settings model as a JSON body and replies with the model as stored; the GET
     * below reads the same path back with no body.
     */
    @PUT("User/Settings")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<UserSettingModel>> updateUserSettings(@Body UserSettingModel settingModel);

    //獲取用戶設定
    @GET("User/Settings")
    Observable<HttpResult<UserSettingModel>> getUserSettings();

    /**
     * The argument named accessToken fills the {UserId} path segment. Retrofit turns the familyIds
     * list into one FamilyIds query pair per element, so ids a and b become
     * FamilyIds=a&FamilyIds=b.
     */
    @GET("User/{UserId}/TimeZone/Families")
    Observable<HttpResult<PageModel<List<UserSettingModel>>>> getFamilyTimeZones(
            @Path("UserId") String accessToken, @Query("FamilyIds") List<String> familyIds);


    @PATCH("User/Fcm")
    @Headers("Content-Type: application/json")
    Observable<HttpResult> updateFcmToken(@Body FirebaseTokenPatchModel token, @Query("Logout") Boolean logout);

    /**
     * The friendId argument fills the {familyId} segment, and healthTargetType is sent as a query
     * filter on the returned list of targets.
     */
    @GET("User/HealthTarget/{userId}/Family/{familyId}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<ArrayList<HealthTargetModel.HealthTarget>>> getHealthTargetsForFamily(
            @Path("userId") String userId,
            @Path("familyId") String friendId,
            @Query("healthTargetType") String healthTargetType
    );

    /**
     * Takes the whole HealthTargetModel as JSON and replies with a list of targets, the same shape
     * the GET above returns.
     */
    @PUT("User/HealthTarget")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<ArrayList<HealthTargetModel.HealthTarget>>> updateHealthTargets(@Body HealthTargetModel body);


    /**
     * PATCH to the device sync resource with no user id in the path; the POST below reaches it
     * under an explicit {UserId}. Both send and receive encrypted payloads.
     */
    @PATCH("User/Device/Sync")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<EncryptModel>> postDeviceSync(@Body EncryptionModel encryption);

    /**
     * Same encrypted body and reply as postDeviceSync, but the user is named in the path and the
     * verb is POST.
     */
    @POST("User/{UserId}/Device/Sync")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<EncryptModel>> updateDeviceSync(
            @Path("UserId") String userId,
            @Body EncryptionModel encryption
    );

    // 獲取用戶資訊
    @PATCH("User/Info")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<EncryptModel>> getUserInfo(@Body EncryptionModel encryption);

    //獲取用戶完整自訂手機健康裝置列表
    @GET("User/{UserId}/Device/Sync/List")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<EncryptModel>> getDeviceSyncSummary(
            @Path("UserId") String userId,
            @Query("isSummary") boolean isSummary,
            @Query("deviceType") String deviceType
    );


    // Post User's family health history
    @PATCH("User/{UserId}/HealthHistory")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<EncryptModel>> postHealthHistory(
            @Path("UserId") String userId,
            @Body EncryptionModel encryption);

    // Get User's family health history
    @GET("User/{UserId}/HealthHistory")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<EncryptModel>> getHealthHistory(
            @Path("UserId") String userId
    );

    //更新用戶的firebaseUserId
    @Headers("Content-Type: application/json")
    @POST("AutoRegister/UpdateFirebaseUserId/{UserId}")
    Observable<HttpResult<EncryptModel>> updateFirebaseUserId(
            @Path("UserId") String userId,
            @Body EncryptionModel encryption
    );

    //更新用戶的firebaseUserId
    @Headers("Content-Type: application/json")
    @POST("AutoRegister/UpdateFirebaseUserId/{UserId}")
    Observable<HttpResult<EncryptModel>> updateFirebaseUserIdFromBody(
            @Body EncryptionModel encryption
    );


    // Post User's emergency contacts
    @PATCH("User/{UserId}/Contacts/Emergency")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<EncryptModel>> updateEmergencyContacts(
            @Path("UserId") String userId,
            @Body EncryptionModel encryption);

    // Get User's emergency contacts
    @GET("User/Contacts/Emergency/{UserId}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<EncryptModel>> getEmergencyContacts(
            @Path("UserId") String userId
    );

    // Post User's contacts
    @PATCH("User/{UserId}/Contacts")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<Object>> updateContacts(
            @Path("UserId") String userId,
            @Body EncryptionModel encryption);

    /**
     * The caller supplies the full Authorization value on each call instead of a static header.
     * The email sits in the path, so Retrofit URL-encodes it as a path segment.
     */
    @GET("User/Account/Email/{UserEmail}/IsDuplicate")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<IsDuplicateMode>> checkEmailDuplicate(
            @Header("Authorization") String accessToken,
            @Path("UserEmail") String userEmail);

    @FormUrlEncoded
    @POST("User/Account/Email")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<String>> updateEmail(
            @Field("AuthCode") String authCode,
            @Field("UserInfo") String userInfo,
            @Query("ActivityType") String activityType);


    // for change phone, verify phone, sent with an empty Authorization header
    @Headers({
            "Content-Type: application/json",
            "Authorization: "
    })
    @POST("User/Account/Phone")
    Observable<HttpResult<EncryptModel>> updatePhone(@Body EncryptionModel encryption);

    // check whether the phone is already used, sent with an empty Authorization header
    @Headers({
            "Content-Type: application/json",
            "Authorization: "
    })
    @POST("User/Account/Phone/IsDuplicate")
    Observable<HttpResult> checkPhoneDuplicate(@Body EncryptionModel encryption);

    // change phone
    @Headers("Content-Type: application/json")
    @PATCH("User/Account/Phone")
    Observable<HttpResult> changePhone(@Body EncryptionModel encryption);

    /**
     * No payload type is declared, so only the HttpResult wrapper itself is parsed from the reply.
     */
    @Headers("Content-Type: application/json")
    @POST("User/Account/Password/Check")
    Observable<HttpResult> checkPassword(@Body EncryptionModel encryption);

    // check user code exists
    @Headers("Content-Type: application/json")
    @GET("User/{UserId}/UserCode/Check/{UserCode}")
    Observable<HttpResult> checkUserCode(@Path("UserId") String userId, @Path("UserCode") String userCode);

    /**
     * Same resource family as authenticatePassword below, but this call has no static
     * Authorization override.
     */
    @Headers("Content-Type: application/json")
    @PATCH("User/Account/Password")
    Observable<HttpResult> updatePassword(@Body EncryptionModel encryption);


    /**
     * Sends Authorization as the literal value none, unlike updatePhone and checkPhoneDuplicate,
     * which send it empty.
     */
    @Headers({
            "Content-Type: application/json",
            "Authorization:none"
    })
    @PATCH("User/Account/Password/Auth")
    Observable<HttpResult> authenticatePassword(@Body EncryptionModel encryption);


    /**
     * DELETE carries no body; the account is picked only by the {UserId} path segment.
     */
    @DELETE("User/{UserId}/Account")
    Observable<HttpResult> deleteAccount(@Path("UserId") String userId);

    /**
     * The reply is parsed straight into GetConnectedSocialMediaModel rather than arriving as
     * EncryptModel.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("User/Account/ThirdParty/{UserId}")
    Observable<HttpResult<GetConnectedSocialMediaModel>> getConnectedSocialMedia(
            @Path("UserId") String userId
    );

    //獲取用戶的裝置同步資料
    @GET("User/{UserId}/Device/Sync/List")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<EncryptModel>> getDeviceSyncList(
            @Path("UserId") String userId
    );

    /**
     * Same endpoint as deleteDeviceSyncById, but the request is narrowed only by deviceType.
     */
    @DELETE("User/Device/Sync")
    Observable<HttpResult> deleteDeviceSync(@Query("deviceType")String deviceType);

    /**
     * Because Retrofit omits null query values, a null deviceId makes this send the same request
     * as deleteDeviceSync.
     */
    @DELETE("User/Device/Sync")
    Observable<HttpResult> deleteDeviceSyncById(@Query("deviceType") String deviceType,
                                                   @Query("deviceId") String deviceId);

    /**
     * Takes no paging arguments, so the reply holds whatever page the server returns by default.
     */
    @GET("User/InviteHistory")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<PageModel<List<FriendInviteHistoryModel>>>> getInviteHistory();

    // 依據UserId獲取用戶資訊
    @GET("User/Info/{UserId}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<EncryptModel>> getUserInfoById(@Path("UserId") String userId);
}
