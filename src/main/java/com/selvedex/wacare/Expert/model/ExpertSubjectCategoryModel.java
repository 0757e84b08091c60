/*
 * Groups a main expertise category, with its ids and name, together with its ExpertExpertise
 * entries and a sort value, for Gson exchange and Lombok accessors.
 */
package com.selvedex.wacare.Expert.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.SQLite.Expert.expertExpertise.data.ExpertExpertise;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import lombok.Data;

@Data
public class ExpertSubjectCategoryModel implements Serializable {

    @SerializedName("mainExpertiseId")
    @Expose
    private String mainExpertiseId = null;

    @SerializedName("mainCategoryId")
    @Expose
    private String mainCategoryId = null;

    @SerializedName("mainCategoryName")
    @Expose
    private String mainCategoryName = null;

    /**
     * Collections.emptyList() is immutable, so calling add on the default list throws
     * UnsupportedOperationException; replace it through the setter instead, and note it survives
     * deserialization when the JSON lacks this key.
     */
    @SerializedName("expertiseList")
    @Expose
    private List<ExpertExpertise> expertiseList = Collections.emptyList();

    /**
     * The "Sort" key is capitalized, unlike the other keys.
     */
    @SerializedName("Sort")
    @Expose
    private Integer sort = null;

}
