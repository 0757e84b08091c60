/*
 * Holds one task record for JSON mapping with Gson. Lombok @Data adds accessors, equals, hashCode
 * and toString. Each field starts non-null: strings empty, the task list a new ICTaskArrayModel.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class ICTaskModel implements Serializable {
    @Expose
    @SerializedName("userId")
    private String userId = "";
    @Expose
    @SerializedName("familyId")
    private String familyId = "";
    @Expose
    @SerializedName("dataType")
    private String dataType = "";
    /**
     * Read and written under the JSON key icTaskList, not under the field name.
     */
    @Expose
    @SerializedName("icTaskList")
    private ICTaskArrayModel icTaskContent = new ICTaskArrayModel();
    @Expose
    @SerializedName("dataTime")
    private String dataTime = "";
}
