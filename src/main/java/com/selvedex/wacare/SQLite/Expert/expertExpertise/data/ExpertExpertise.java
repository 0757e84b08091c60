/*
 * Plain data holder for one expertise entry that Gson maps to and from JSON under the capitalized
 * keys in @SerializedName, and that Java serialization can write whole because it is Serializable.
 * Every field starts as null, so a key missing from the JSON stays null rather than taking a
 * default.
 */
package com.selvedex.wacare.SQLite.Expert.expertExpertise.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExpertExpertise implements Serializable {

    public Integer id;

    //id
    @SerializedName("ExpertiseId")
    @Expose
    private String expertiseId = null;

    //狀態
    @SerializedName("ExpertiseStatus")
    @Expose
    private String expertiseStatus = null;

    //附加說明
    @SerializedName("ExpertiseExtends")
    @Expose
    private String expertiseExtends = null;

    //type
    @SerializedName("CategoryId")
    @Expose
    private String categoryId = null;

    //專長名稱
    @SerializedName("DataName")
    @Expose
    private String dataName = null;

    //排序
    @SerializedName("Sort")
    @Expose
    private Integer sort = null;

    //是否為選擇的資料
    @SerializedName("isSelected")
    @Expose
    private Boolean isSelected = null;

    public String getCategoryId() {
        return categoryId;
    }

    public String getDataName() {
        return dataName;
    }

    public String getExpertiseExtends() {
        return expertiseExtends;
    }

    public String getExpertiseId() {
        return expertiseId;
    }

    public String getExpertiseStatus() {
        return expertiseStatus;
    }

    /**
     * Returns the boxed value, which may be null; unboxing it straight into a boolean throws
     * NullPointerException.
     */
    public Boolean getIsSelected() {
        return isSelected;
    }

    /**
     * May return null when the JSON had no "Sort", so unbox it only after a null check.
     */
    public Integer getSort() {
        return sort;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public void setExpertiseExtends(String expertiseExtends) {
        this.expertiseExtends = expertiseExtends;
    }

    public void setExpertiseId(String expertiseId) {
        this.expertiseId = expertiseId;
    }

    public void setExpertiseStatus(String expertiseStatus) {
        this.expertiseStatus = expertiseStatus;
    }

    /**
     * Stores the argument in isSelected; null is accepted and means not set.
     */
    public void setIsSelected(Boolean selected) {
        isSelected = selected;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
