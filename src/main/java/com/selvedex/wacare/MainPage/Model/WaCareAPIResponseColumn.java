/*
 * Holds the key names of the API response as string fields, each defaulting to its key text, with
 * getters and setters generated by Lombok @Data. Several keys differ from their field names:
 * payload is "payLoad", urineOutput is "Output", isICVideoFinished is "isFinish" and isICVideoRead
 * is "isRead". Any setter call changes the key for that instance only.
 */
package com.selvedex.wacare.MainPage.Model;

import java.io.Serializable;

import lombok.Data;

/**
 * @ClassName: WaCareAPIResponseColumn
 */
@Data
public class WaCareAPIResponseColumn implements Serializable {
    // 回傳資料
    private String payload = "payLoad";

    // 回應訊息
    private String message = "message";

    // 回應狀態代碼
    private String statusCode = "statusCode";

    // 關注重點
    private String concern = "concern";

    // 回應單一資料物件
    private String data = "data";

    // 回傳結果照片list
    private String resultPhotoList = "resultPhotoList";

    /**
     * Key text is identical to the field name.
     */
    private String taskInfo = "taskInfo";

    // 重大事項：疼痛
    private String pain = "Pain";

    // 重大事項：緊急事項
    private String urgency = "Urgency";

    // 重大事項：尿量
    private String urineOutput = "Output";

    // 重大事項：科別
    private String icItemDetailEvent = "icItemDetailEvent";

    // 事件種類
    private String eventType = "eventType";

    // 換頁日期
    private String icChartChangeDateEvent = "icChartChangeDateEvent";

    // 健康資料日期
    private String healthDataDate = "healthDataDate";

    // 影像會診訊息的key : 會診發送者
    private String senderNickName = "senderNickName";

    // 影像會診訊息的key : requestId
    private String examId = "examId";

    // 影像會診訊息的key : 會診接收者
    private String receiverNickName = "receiverNickName";


    // 影像會診參與人員
    private String groupName = "groupName";

    /**
     * Key text is identical to the field name.
     */
    private String authCode = "authCode";

    // 影像會診 : 變更參與人員
    private String newGroupName = "newGroupName";

    // 影像會診 : 影像會診紀錄是否看完
    private String isICVideoFinished = "isFinish";

    // 影像會診 : 影像會診紀錄是否已瀏覽
    private String isICVideoRead = "isRead";

}
