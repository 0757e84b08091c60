/*
 * Groups the results of two API calls, a physiological-level JSON object and a family likes list,
 * each set to a new HttpResult.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.JsonObject;
import com.selvedex.wacare.WaCareAPI.common.Model.HttpResult;

import java.util.List;

import lombok.Data;

/**
 *　領用兩api model
 */
@Data
public class FamilyPhysiologicalLevelAndLikeModel {

    HttpResult<JsonObject> physiologicalLevelDataResult = new HttpResult<>();

    HttpResult<List<FamilyLikesModel>> familyLikesResult = new HttpResult<>();

}
