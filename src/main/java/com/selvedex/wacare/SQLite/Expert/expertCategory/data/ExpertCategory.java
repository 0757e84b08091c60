/*
 * Holds one expert category that Gson reads from or writes to JSON. Each field is bound to a
 * PascalCase key such as CategoryId or Sort, except viewType, which keeps a lowercase key. Every
 * field is boxed and starts as null, so a key missing from the JSON leaves its getter returning
 * null.
 */
package com.selvedex.wacare.SQLite.Expert.expertCategory.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExpertCategory implements Serializable {

    @SerializedName("CategoryId")
    @Expose
    private String categoryId = null;
    /**
     * Stays null when the JSON has no Sort key, so comparing or unboxing it needs a null check.
     */
    @SerializedName("Sort")
    @Expose
    private Integer sort = null;
    @SerializedName("CategoryPic")
    @Expose
    private String categoryPic = null;
    @SerializedName("DataName")
    @Expose
    private String dataName = null;
    @SerializedName("CategoryExtends")
    @Expose
    private String categoryExtends = null;
    /**
     * This is a Boolean, not a boolean, so code that unboxes getIsExpertiseDescription without a
     * null check fails when the key was absent.
     */
    @SerializedName("IsExpertiseDescription")
    @Expose
    private Boolean isExpertiseDescription = null;
    @SerializedName("viewType")
    @Expose
    private Integer viewType = null;

    public String getCategoryExtends() {
        return categoryExtends;
    }

    public void setCategoryExtends(String categoryExtends) {
        this.categoryExtends = categoryExtends;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryPic() {
        return categoryPic;
    }

    public void setCategoryPic(String categoryPic) {
        this.categoryPic = categoryPic;
    }

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public Boolean getIsExpertiseDescription() {
        return isExpertiseDescription;
    }

    public void setIsExpertiseDescription(Boolean isExpertiseDescription) {
        this.isExpertiseDescription = isExpertiseDescription;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getViewType() {
        return viewType;
    }

    public void setViewType(Integer viewType) {
        this.viewType = viewType;
    }

}
