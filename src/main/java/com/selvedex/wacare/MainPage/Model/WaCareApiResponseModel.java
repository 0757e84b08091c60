package com.selvedex.wacare.MainPage.Model;

import java.io.Serializable;

import org.json.JSONObject;

import lombok.Data;

/**
 * @ClassName: WaCareApiResponseModel
 * @Description: API回傳的Model
 */
@Data
public class WaCareApiResponseModel implements Serializable {
    // 回傳資料
    private JSONObject payLoad = null;

    // 回應訊息
    private String  message = "";

    // 回應狀態代碼
    private int     statusCode = -111;



}
