/*
 * Collects filter criteria (expertise, language and keyword id lists, a price range and a gender)
 * for Gson serialization under capitalized keys.
 */
package com.selvedex.wacare.Expert.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Only getters and setters are generated here, not equals or hashCode, so two filters with equal
 * fields still compare unequal.
 */
@Getter
@Setter
public class ExpertFilterModel  implements Serializable {

    @SerializedName("ExpertiseIdList")
    @Expose
    private List<String> expertiseIdList = null;

    @SerializedName("LanguageIdList")
    @Expose
    private List<String> languageIdList = null;

    @SerializedName("KeywordList")
    @Expose
    private List<String> keywordList = null;

    /**
     * Both price bounds are nullable and unchecked here, so a request may carry only one bound or
     * a minimum above the maximum.
     */
    @SerializedName("MinPrice")
    @Expose
    private Integer minPrice = null;

    @SerializedName("MaxPrice")
    @Expose
    private Integer maxPrice = null;

    @SerializedName("ConsultGender")
    @Expose
    private String consultGender = null;

}
