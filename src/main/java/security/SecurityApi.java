package security;

import io.reactivex.Observable;

import com.google.gson.JsonObject;
import com.selvedex.wacare.Security.EncryptModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import qh.f_2;
import qh.k_2;
import qh.s_2;

/**
 * Each braced path segment is filled by the parameter annotated with the same name.
 */
public interface SecurityApi {
    /**
     * getServerPublicKeyAndTmpKey reads "publicKeyRsa" and "publicKeyEcc" from this JSON payload.
     */
    @f_2("Security/RSA/Server")
    @k_2({"Authorization: "})
    Observable<HttpResult<JsonObject>> getServerRsaKey();

    @f_2("Security/RSA/Group/{GroupId}")
    @k_2({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<EncryptModel>> getGroupRsaKey(@s_2("GroupId") String groupID);

    @f_2("Security/RSA/User/{UserId}/Public")
    @k_2({"Content-Type: application/x-www-form-urlencoded"})
    Observable<HttpResult<EncryptModel>> getUserPublicRsaKey(@s_2("UserId") String uid);
}
