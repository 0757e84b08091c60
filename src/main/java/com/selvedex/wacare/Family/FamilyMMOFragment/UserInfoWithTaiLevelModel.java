/*
 * Lombok @Data generates accessors, equals, hashCode and toString for the pair of HTTP results
 * that onUserInfoWithTaiLevelLoaded receives: user info and physiological-level JSON.
 */
package com.selvedex.wacare.Family.FamilyMMOFragment;

import com.google.gson.JsonObject;
import com.selvedex.wacare.Family.Model.GetUserInfoResponseModel;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserInfoWithTaiLevelModel implements Serializable {
    HttpResult<GetUserInfoResponseModel.PayLoad> userInfoResponse;
    HttpResult<JsonObject> physiologicalLevelResponse;
}
