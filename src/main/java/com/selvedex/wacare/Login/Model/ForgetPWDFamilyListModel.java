/*
 * Holds the family members returned under the JSON key familyList, each as user info records.
 */
package com.selvedex.wacare.Login.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.Family.Model.UserInfoModel;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

public @Data class ForgetPWDFamilyListModel implements Serializable {
    /**
     * The list starts empty, so a new instance never has a null list.
     */
    @SerializedName("familyList")
    @Expose
    private ArrayList<UserInfoModel> familyList =new ArrayList<>();
}
