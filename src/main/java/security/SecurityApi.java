package security;

import bf.m_2;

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
    m_2<HttpResult<JsonObject>> getServerRsaKey();

    @f_2("Security/RSA/Group/{GroupId}")
    @k_2({"Content-Type: application/x-www-form-urlencoded"})
    m_2<HttpResult<EncryptModel>> getGroupRsaKey(@s_2("GroupId") String groupID);

    @f_2("Security/RSA/User/{UserId}/Public")
    @k_2({"Content-Type: application/x-www-form-urlencoded"})
    m_2<HttpResult<EncryptModel>> getUserPublicRsaKey(@s_2("UserId") String uid);
}
