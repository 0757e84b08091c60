package app.http;

import io.reactivex.Observable;

import com.selvedex.wacare.Login.Model.RegisterPhoneValidateResponseModel;
import com.selvedex.wacare.Security.EncryptionModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import qh.a_2;
import qh.c_2;
import qh.e_2;
import qh.i_2;
import qh.k_2;
import qh.o_2;

public interface AuthApi {
    /**
     * Both SMS calls send an EncryptionModel as a JSON body with an empty Authorization header
     * value.
     */
    @o_2("Auth/SMS")
    @k_2({"Content-Type: application/json", "Authorization: "})
    Observable<HttpResult<RegisterPhoneValidateResponseModel>> sendSmsCode(@a_2 EncryptionModel model);

    @o_2("Auth/Email")
    @e_2
    @k_2({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<RegisterPhoneValidateResponseModel>> sendEmailCode(@i_2(value = "Authorization") String authorization, @c_2(value = "Email") String code, @c_2(value = "EmailType") String emailType, @c_2(value = "Language") String language);

    /**
     * 呼叫親剛搜尋family api
     */
    @o_2("Auth/Family")
    @e_2
    @k_2({"Content-Type: application/x-www-form-urlencoded", "Authorization:none"})
    Observable<HttpResult>
        checkFamilyAuth(@c_2("NativeCode")String nativeCode,
                        @c_2("UserPhone")String userPhone,
                        @c_2("temporaryUserId") String temporaryUserId);

    @o_2("Auth/SMS/IsValid")
    @k_2({"Content-Type: application/json", "Authorization: "})
    Observable<HttpResult> checkSmsValid(@a_2 EncryptionModel model);
}
