/*
 * Carries one physiological reading result whose value type is the parameter T. Alongside the
 * value it holds the reading's level, display strings, notification fields such as inviter,
 * receiver and read flag, and attached articles, experts and a rule explanation. Lombok adds only
 * getters and setters, so equality stays by identity.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.Home.Model.HealthArticleModel;
import com.selvedex.wacare.Home.Model.RuleExplainModel;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TaiDataResultModel<T> implements Serializable {



    private String physiologicalType = "";
    @SerializedName("physiologicalCode")
    @Expose
    private String physiologicalCode = null;

    /**
     * This is a primitive int, so a missing key leaves 0 rather than null, as with logicalDelete
     * and PKey.
     */
    @SerializedName("physiologicaLevel")
    @Expose
    private int physiologicaLevel = 0;
    @SerializedName("logicalDelete")
    @Expose
    private int logicalDelete = 0;
    /**
     * The JSON key "pkey" maps to PKey, and Lombok names its accessors getPKey and setPKey.
     */
    @SerializedName("pkey")
    @Expose
    private int PKey = 0;
    @SerializedName("time")
    @Expose
    private String time = "";

    @SerializedName("userLocalDateTime")
    @Expose
    private String userLocalDateTime = null;

    /**
     * physiological key
     */
    @Expose
    private Long key = null;

    /**
     * 健康等級字串
     */
    @Expose
    private String dataLevelStr = null;
    /**
     * 健康等級顏色
     */
    @Expose
    private String dataLevelColor = null;
    /**
     * 健康等級日期
     */
    @Expose
    private String dataLevelDate = null;
    /**
     * 健康等級時間
     */
    @Expose
    private String dataLevelLocalTime = "";
    @Expose
    private String nickName = null;
    @SerializedName("userUID")
    @Expose
    private String userUID = null;

    /**
     * Gson fills this with T's concrete type only when it deserializes through a TypeToken that
     * carries that type; with T unresolved, JSON objects come back as maps.
     */
    @SerializedName("physiologicaValue")
    @Expose
    private T physiologicaValue = null;

    @SerializedName("status")
    @Expose
    private String status = null;

    @SerializedName("createTime")
    @Expose
    private String createTime = null;
    @SerializedName("healthNewsId")
    @Expose
    private String healthNewsId = null;
    @SerializedName("inviterId")
    @Expose
    private String inviterId = null;

    /**
     * 接收者id
     */
    @SerializedName("receiverId")
    @Expose
    private String receiverId = null;
    /**
     * 資料種類
     */
    @SerializedName("dataType")
    @Expose
    private String dataType = null;

    /**
     * 資料等級
     */
    @SerializedName("level")
    @Expose
    private Integer level = null;
    /**
     * 是否已讀
     */
    @SerializedName("isRead")
    @Expose
    private Boolean isRead = null;
    /**
     * 時間
     */
    @SerializedName("updateTime")
    @Expose
    private String updateTime = null;
    private List<HealthArticleModel> healthArticleModel = null;
    private List<Expert> recommendExpertModel = null;
    @SerializedName("ruleExplain")
    @Expose
    private RuleExplainModel ruleExplain = null;
    @SerializedName("timeType")
    @Expose
    private String timeType = null;

}
