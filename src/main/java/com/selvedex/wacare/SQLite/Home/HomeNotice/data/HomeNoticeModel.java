/*
 * Carries one notice record as a Serializable bean that Gson can fill or write. Each field's JSON
 * key equals its field name, and @Expose includes it when Gson is set to use only exposed fields.
 * Every field is a wrapper or object type, so a key missing from the JSON leaves that field null.
 */
package com.selvedex.wacare.SQLite.Home.HomeNotice.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.Family.Model.NotificationModel;

import java.io.Serializable;

public class HomeNoticeModel implements Serializable {

    /**
     * Matches the rowKey column that HomeNoticeDataBase_Impl declares as the HomeNotice table's
     * primary key.
     */
    @SerializedName("rowKey")
    @Expose
    private String rowKey;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * A nested object rather than a flat value, while the HomeNotice table stores additionalData
     * as a single TEXT column.
     */
    @SerializedName("additionalData")
    @Expose
    private NotificationModel additionalData;
    /**
     * The matching HomeNotice columns are INTEGER NOT NULL, so a row built from JSON that omitted
     * this key still needs a value before it is stored.
     */
    @SerializedName("isRead")
    @Expose
    private Boolean isRead;
    @SerializedName("isClick")
    @Expose
    private Boolean isClick;
    @SerializedName("createTime")
    @Expose
    private Long createTime;
    @SerializedName("updateTime")
    @Expose
    private Long updateTime;

    public NotificationModel getAdditionalData() {
        return additionalData;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Boolean getIsClick() {
        return isClick;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public String getRowKey() {
        return rowKey;
    }

    public String getType() {
        return type;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setAdditionalData(NotificationModel additionalData) {
        this.additionalData = additionalData;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * Accessors keep the Is prefix (getIsClick/setIsClick), which matches the isClick field name.
     */
    public void setIsClick(Boolean click) {
        isClick = click;
    }

    public void setIsRead(Boolean read) {
        isRead = read;
    }

    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
