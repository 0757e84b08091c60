/*
 * Holds request parameters written to JSON by Gson under capitalized keys: a map from strings to
 * integer counts, a list of category id strings, a locale string and boxed minimum and maximum
 * integers. Code outside the package obtains instances through the nested builder, because both
 * constructors are package-private. build() copies the builder's current values into a new model,
 * and setters can change them afterwards.
 */
package com.selvedex.wacare.Home.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RecommendRequestModel implements Serializable {

    /**
     * Map keys become JSON object keys with Integer values; the model holds the same map object it
     * was given.
     */
    @Expose
    @SerializedName("ArticleTypeAmount")
    private Map<String, Integer> articleTypeAmount;

    @Expose
    @SerializedName("FillCategoryIds")
    private List<String> fillCategoryIds;

    @Expose
    @SerializedName("Locale")
    private String locale;

    /**
     * Boxed so it can stay null; Gson by default leaves null fields out of the JSON it writes.
     */
    @Expose
    @SerializedName("Maximum")
    private Integer maximum;

    @Expose
    @SerializedName("Minimum")
    private Integer minimum;

    /**
     * Package-private, so outside callers go through builder(); it stores the references it
     * receives as they are.
     */
    RecommendRequestModel(Map<String, Integer> articleTypeAmount, List<String> fillCategoryIds, String locale, Integer maximum, Integer minimum) {
        this.articleTypeAmount = articleTypeAmount;
        this.fillCategoryIds = fillCategoryIds;
        this.locale = locale;
        this.maximum = maximum;
        this.minimum = minimum;
    }

    public static RecommendRequestModelBuilder builder() {
        return new RecommendRequestModelBuilder();
    }

    public Map<String, Integer> getArticleTypeAmount() {
        return this.articleTypeAmount;
    }

    public List<String> getFillCategoryIds() {
        return this.fillCategoryIds;
    }

    public String getLocale() {
        return this.locale;
    }

    public Integer getMaximum() {
        return this.maximum;
    }

    public Integer getMinimum() {
        return this.minimum;
    }

    public void setArticleTypeAmount(Map<String, Integer> articleTypeAmount) {
        this.articleTypeAmount = articleTypeAmount;
    }

    public void setFillCategoryIds(List<String> fillCategoryIds) {
        this.fillCategoryIds = fillCategoryIds;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMaximum(Integer maximum) {
        this.maximum = maximum;
    }

    public void setMinimum(Integer minimum) {
        this.minimum = minimum;
    }

    /**
     * Collects values through chained calls that each return this; anything never set stays null
     * in the built model.
     */
    public static class RecommendRequestModelBuilder {
        private Map<String, Integer> articleTypeAmount;
        /**
         * The builder has no method for this field, so build() always passes null for it;
         * setFillCategoryIds on the built model is the way to give it a value.
         */
        private List<String> fillCategoryIds;
        private String locale;
        private Integer maximum;
        private Integer minimum;

        RecommendRequestModelBuilder() {
        }

        public RecommendRequestModelBuilder articleTypeAmount(Map<String, Integer> articleTypeAmount) {
            this.articleTypeAmount = articleTypeAmount;
            return this;
        }

        /**
         * Each call makes a new model from the current values, so one builder can produce several
         * models, and they share the same map object.
         */
        public RecommendRequestModel build() {
            return new RecommendRequestModel(this.articleTypeAmount, this.fillCategoryIds, this.locale, this.maximum, this.minimum);
        }

        public RecommendRequestModelBuilder locale(String locale) {
            this.locale = locale;
            return this;
        }

        public RecommendRequestModelBuilder maximum(Integer maximum) {
            this.maximum = maximum;
            return this;
        }

        public RecommendRequestModelBuilder minimum(Integer minimum) {
            this.minimum = minimum;
            return this;
        }

        public String toString() {
            return "RecommendRequestModel.RecommendRequestModelBuilder(articleTypeAmount=" + this.articleTypeAmount + ", fillCategoryIds=" + this.fillCategoryIds + ", locale=" + this.locale + ", maximum=" + this.maximum + ", minimum=" + this.minimum + ")";
        }
    }

}
