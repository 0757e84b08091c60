/*
 * Holds one daily recommended sentence with its id, language and text, plus related
 * HealthArticleModel entries, mapped by Gson. Lombok supplies a builder, both constructors and the
 * accessors.
 */
package com.selvedex.wacare.Home.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
public class RecommendDailyModel implements Serializable {
    @Expose
    @SerializedName("sentenceId")
    private String sentenceId;
    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("content")
    private String content;
    /**
     * Has no initializer, so it is null when the key is missing.
     */
    @Expose
    @SerializedName("recommendArticles")
    private List<HealthArticleModel> recommendArticles;
}
