package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * 生思狀態樣板模型
 *
 */
@Data
public class EmotionCalendarModel {

    /**
     * 紀錄時間
     */
    @Expose
    @SerializedName(value = "recordDate")
    private String recordDate="";

    /**
     * 是否無資料
     */
    @Expose
    @SerializedName(value = "isEmpty")
    private Boolean isEmpty= false;

    /**
     * 唯一碼
     */
    @Expose
    @SerializedName(value = "rowKey")
    private String rowKey="";

    /**
     * 生理等級
     */
    @Expose
    @SerializedName(value = "physiologicalLevel")
    private int physiologicalLevel=0;

    /**
     * 創建時間
     */
    @Expose
    @SerializedName(value = "createTime")
    private String createTime;

}
