/*
 * Carries the bind types sent under the JSON key bindTypeList.
 */
package com.selvedex.wacare.Setting.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class GetConnectedSocialMediaModel implements Serializable {
    @Expose
    @SerializedName("bindTypeList")
    private String[] bindTypeList = new String[0];

}
