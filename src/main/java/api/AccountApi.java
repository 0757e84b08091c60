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

import qh.a_2;
import qh.b_2;
import qh.c_2;
import qh.e_2;
import qh.f_2;
import qh.i_2;
import qh.k_2;
import qh.n_2;
import qh.o_2;
import qh.p_2;
import qh.s_2;
import qh.t_2;

/**
 * Every call returns Observable over HttpResult. Many replies are typed EncryptModel rather
 * than a concrete model.
 */
public interface AccountApi {

    // 獲取註冊過程中的基本資料
    @k_2({"Content-Type: application/x-www-form-urlencoded", "Authorization:none"})
    @f_2("User/Info/Basic")
    Observable<HttpResult<FamilyAddFriendNewFriendInfo>> getBasicInfoForRegistration(@t_2("userId") String userId, @t_2("nativeCode") String nativeCode, @t_2("phone") String phone, @t_2("invitationCode") String invitationCode, @t_2("qrCode") String qrCode);


    // 獲取忘記密碼,可選忘記帳號的家庭清單
    @k_2({"Content-Type: application/x-www-form-urlencoded", "Authorization:none"})
    @f_2("User/fakeUser/List")
    Observable<HttpResult<ForgetPWDFamilyListModel>> getForgetPasswordFamilyList(@t_2("region") String region, @t_2("phone") String phone, @t_2("nativeCode") String nativeCode);


    // 獲取家庭生理資料
    @f_2("User/{FamilyId}/PhysiologyData")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<EncryptModel>> getPhysiologyData(@s_2("FamilyId") String familyId);

    //依據手機號碼獲取基本資訊
    @f_2("User/Info/Basic")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<FamilyAddFriendNewFriendInfo>> getBasicInfoByPhone(@t_2("nativeCode") String nativeCode, @t_2("phone") String phone);

    //依據信箱獲取基本資訊
    @f_2("User/Info/Basic")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<FamilyAddFriendNewFriendInfo>> getBasicInfoByEmail(@t_2("email") String email);

    // 依據userIdList獲取基本資訊, 以陣列傳回
    @f_2("User/Info/Basic/List")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<UserInfoListModel>> getUserInfoList(@t_2("userIdList") ArrayList<String> userIdlist);

    /**
     * Shares the "User/Settings" path with getUserSettings. Only this one sends a UserSettingModel
     * body as JSON.
     */
    @p_2("User/Settings")
    @k_2("Content-Type: application/json")
    Observable<HttpResult<UserSettingModel>> updateUserSettings(@a_2 UserSettingModel settingModel);

    //獲取用戶設定
    @f_2("User/Settings")
    Observable<HttpResult<UserSettingModel>> getUserSettings();

    /**
     * The argument named accessToken is what fills {UserId} in the path. familyIds goes under the
     * key "FamilyIds".
     */
    @f_2("User/{UserId}/TimeZone/Families")
    Observable<HttpResult<PageModel<List<UserSettingModel>>>> getFamilyTimeZones(
            @s_2("UserId") String accessToken, @t_2("FamilyIds") List<String> familyIds);


    /**
     * logout is a boxed Boolean, so callers may pass null.
     */
    @n_2("User/Fcm")
    @k_2("Content-Type: application/json")
    Observable<HttpResult> updateFcmToken(@a_2 FirebaseTokenPatchModel token, @t_2("Logout") Boolean logout);

    /**
     * friendId fills the {familyId} segment. healthTargetType is sent under its own key.
     */
    @f_2("User/HealthTarget/{userId}/Family/{familyId}")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<ArrayList<HealthTargetModel.HealthTarget>>> getHealthTargetsForFamily(
            @s_2("userId") String userId,
            @s_2("familyId") String friendId,
            @t_2("healthTargetType") String healthTargetType
    );

    /**
     * The reply has the same list type that getHealthTargetsForFamily returns.
     */
    @p_2("User/HealthTarget")
    @k_2("Content-Type: application/json")
    Observable<HttpResult<ArrayList<HealthTargetModel.HealthTarget>>> updateHealthTargets(@a_2 HealthTargetModel body);


    /**
     * "User/Device/Sync" is also the path of both delete calls below. Only the annotation tells
     * them apart.
     */
    @n_2("User/Device/Sync")
    @k_2("Content-Type: application/json")
    Observable<HttpResult<EncryptModel>> postDeviceSync(@a_2 EncryptionModel encryption);

    /**
     * The user id is a path segment here, but postDeviceSync sends none.
     */
    @o_2("User/{UserId}/Device/Sync")
    @k_2("Content-Type: application/json")
    Observable<HttpResult<EncryptModel>> updateDeviceSync(
            @s_2("UserId") String userId,
            @a_2 EncryptionModel encryption
    );

    // 獲取用戶資訊
    @n_2("User/Info")
    @k_2("Content-Type: application/json")
    Observable<HttpResult<EncryptModel>> getUserInfo(@a_2 EncryptionModel encryption);

    //獲取用戶完整自訂手機健康裝置列表
    @f_2("User/{UserId}/Device/Sync/List")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<EncryptModel>> getDeviceSyncSummary(
            @s_2("UserId") String userId,
            @t_2("isSummary") boolean isSummary,
            @t_2("deviceType") String deviceType
    );


    // Post User's family health history
    @n_2("User/{UserId}/HealthHistory")
    @k_2("Content-Type: application/json")
    Observable<HttpResult<EncryptModel>> postHealthHistory(
            @s_2("UserId") String userId,
            @a_2 EncryptionModel encryption);

    // Get User's family health history
    @f_2("User/{UserId}/HealthHistory")
    @k_2("Content-Type: application/json")
    Observable<HttpResult<EncryptModel>> getHealthHistory(
            @s_2("UserId") String userId
    );

    //更新用戶的firebaseUserId
    @k_2("Content-Type: application/json")
    @o_2("AutoRegister/UpdateFirebaseUserId/{UserId}")
    Observable<HttpResult<EncryptModel>> updateFirebaseUserId(
            @s_2("UserId") String userId,
            @a_2 EncryptionModel encryption
    );

    //更新用戶的firebaseUserId
    @k_2("Content-Type: application/json")
    @o_2("AutoRegister/UpdateFirebaseUserId/{UserId}")
    Observable<HttpResult<EncryptModel>> updateFirebaseUserIdFromBody(
            @a_2 EncryptionModel encryption
    );


    // Post User's emergency contacts
    @n_2("User/{UserId}/Contacts/Emergency")
    @k_2("Content-Type: application/json")
    Observable<HttpResult<EncryptModel>> updateEmergencyContacts(
            @s_2("UserId") String userId,
            @a_2 EncryptionModel encryption);

    // Get User's emergency contacts
    @f_2("User/Contacts/Emergency/{UserId}")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<EncryptModel>> getEmergencyContacts(
            @s_2("UserId") String userId
    );

    // Post User's contacts
    @n_2("User/{UserId}/Contacts")
    @k_2("Content-Type: application/json")
    Observable<HttpResult<Object>> updateContacts(
            @s_2("UserId") String userId,
            @a_2 EncryptionModel encryption);

    /**
     * Unlike most calls here, the "Authorization" value is an argument, accessToken, not a fixed
     * string. userEmail fills the path segment.
     */
    @f_2("User/Account/Email/{UserEmail}/IsDuplicate")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<IsDuplicateMode>> checkEmailDuplicate(
            @i_2("Authorization") String accessToken,
            @s_2("UserEmail") String userEmail);

    /**
     * ActivityType is bound with a different annotation than AuthCode and UserInfo.
     */
    @e_2
    @o_2("User/Account/Email")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<String>> updateEmail(
            @c_2("AuthCode") String authCode,
            @c_2("UserInfo") String userInfo,
            @t_2("ActivityType") String activityType);


    // for change phone, verify phone, sent with an empty Authorization header
    @k_2({
            "Content-Type: application/json",
            "Authorization: "
    })
    @o_2("User/Account/Phone")
    Observable<HttpResult<EncryptModel>> updatePhone(@a_2 EncryptionModel encryption);

    // check whether the phone is already used, sent with an empty Authorization header
    @k_2({
            "Content-Type: application/json",
            "Authorization: "
    })
    @o_2("User/Account/Phone/IsDuplicate")
    Observable<HttpResult> checkPhoneDuplicate(@a_2 EncryptionModel encryption);

    // change phone
    @k_2("Content-Type: application/json")
    @n_2("User/Account/Phone")
    Observable<HttpResult> changePhone(@a_2 EncryptionModel encryption);

    /**
     * This call has no Authorization override, unlike authenticatePassword below.
     */
    @k_2("Content-Type: application/json")
    @o_2("User/Account/Password/Check")
    Observable<HttpResult> checkPassword(@a_2 EncryptionModel encryption);

    // check user code exists
    @k_2("Content-Type: application/json")
    @f_2("User/{UserId}/UserCode/Check/{UserCode}")
    Observable<HttpResult> checkUserCode(@s_2("UserId") String userId, @s_2("UserCode") String userCode);

    /**
     * Takes the same body type as checkPassword.
     */
    @k_2("Content-Type: application/json")
    @n_2("User/Account/Password")
    Observable<HttpResult> updatePassword(@a_2 EncryptionModel encryption);


    /**
     * "Authorization:none" differs from the empty "Authorization: " used by updatePhone and
     * checkPhoneDuplicate. Keep each form as written.
     */
    @k_2({
            "Content-Type: application/json",
            "Authorization:none"
    })
    @n_2("User/Account/Password/Auth")
    Observable<HttpResult> authenticatePassword(@a_2 EncryptionModel encryption);


    /**
     * This call declares no header list. The account is chosen only by the user id in the path.
     */
    @b_2("User/{UserId}/Account")
    Observable<HttpResult> deleteAccount(@s_2("UserId") String userId);

    /**
     * userId is a path segment, not a query value.
     */
    @k_2("Content-Type: application/x-www-form-urlencoded")
    @f_2("User/Account/ThirdParty/{UserId}")
    Observable<HttpResult<GetConnectedSocialMediaModel>> getConnectedSocialMedia(
            @s_2("UserId") String userId
    );

    //獲取用戶的裝置同步資料
    @f_2("User/{UserId}/Device/Sync/List")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<EncryptModel>> getDeviceSyncList(
            @s_2("UserId") String userId
    );

    /**
     * Only deviceType is sent. The variant below adds deviceId on the same path.
     */
    @b_2("User/Device/Sync")
    Observable<HttpResult> deleteDeviceSync(@t_2("deviceType")String deviceType);

    @b_2("User/Device/Sync")
    Observable<HttpResult> deleteDeviceSyncById(@t_2("deviceType") String deviceType,
                                                   @t_2("deviceId") String deviceId);

    /**
     * A JSON Content-Type is declared even though the call takes no parameters.
     */
    @f_2("User/InviteHistory")
    @k_2("Content-Type: application/json")
    Observable<HttpResult<PageModel<List<FriendInviteHistoryModel>>>> getInviteHistory();

    // 依據UserId獲取用戶資訊
    @f_2("User/Info/{UserId}")
    @k_2("Content-Type: application/x-www-form-urlencoded")
    Observable<HttpResult<EncryptModel>> getUserInfoById(@s_2("UserId") String userId);
}
