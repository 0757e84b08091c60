/*
 * Wraps one response that pairs a list of health articles with a list of recommended experts, both
 * filled by Gson. The keys match only in PascalCase, with no alternates, and either list is null
 * when its key is missing.
 */
package com.selvedex.wacare.Home.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;

import java.io.Serializable;
import java.util.List;

public class HealthArticleWithExpertView implements Serializable {

    @Expose
    @SerializedName("HealthArticle")
    private List<HealthArticleModel> healthArticleModel;
    /**
     * Elements are deserialized as Expert objects using that class's own mappings.
     */
    @Expose
    @SerializedName("RecommendExpert")
    private List<Expert> recommendExpertModel;

    public List<HealthArticleModel> getHealthArticleModel() {
        return healthArticleModel;
    }

    public void setHealthArticleModel(List<HealthArticleModel> healthArticleModel) {
        this.healthArticleModel = healthArticleModel;
    }


    public List<Expert> getRecommendExpertModel() {
        return recommendExpertModel;
    }

    public void setRecommendExpertModel(List<Expert> recommendExpertModel) {
        this.recommendExpertModel = recommendExpertModel;
    }
}
