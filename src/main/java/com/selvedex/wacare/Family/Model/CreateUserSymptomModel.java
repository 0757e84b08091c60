/*
 * Gson-mapped request body for a user symptom, using capitalized JSON keys, plus extra query and
 * display fields with Lombok accessors.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CreateUserSymptomModel implements Serializable {
    @Expose
    @SerializedName("UserId")
    private String userId;
    @Expose
    @SerializedName("SymptomId")
    private String symptomId;
    @Expose
    @SerializedName("SymptomLevel")
    private Integer symptomLevel;
    @Expose
    @SerializedName("SymptomTime")
    private String symptomTime;
    /**
     * Typed as Object, so Gson turns JSON objects in this list into generic maps rather than typed
     * models.
     */
    @Expose
    @SerializedName("UserSymptomModelList")
    private List<Object> userSymptomModelList;
    private String dataLevelDate;
    private String dataLevelLocalTime;
    private TaiStatusModel taiStatusModel;
    private String SinceDate;
    private String UntilDate;
    private String order;
    @SerializedName("webSiteUrl")
    private String webSiteUrl;

}
