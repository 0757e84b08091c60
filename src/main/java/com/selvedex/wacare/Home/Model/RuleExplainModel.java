/*
 * Pairs a RuleExplainKeyModel with a content string; both are null until they are set or filled by
 * Gson. Equality and hashing hand the key part to RuleExplainKeyModel, so two models match only
 * when rule id, language and content all match.
 */
package com.selvedex.wacare.Home.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RuleExplainModel implements Serializable {


    @Expose
    @SerializedName("key")
    private RuleExplainKeyModel key = null;

    @Expose
    @SerializedName("content")
    private String content = null;

    protected boolean canEqual(Object other) {
        return other instanceof RuleExplainModel;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RuleExplainModel)) {
            return false;
        }
        RuleExplainModel other = (RuleExplainModel) o;
        if (!other.canEqual(this)) {
            return false;
        }
        RuleExplainKeyModel key = getKey();
        RuleExplainKeyModel other$key = other.getKey();
        if (key == null) {
            // A null key matches only another null key; otherwise RuleExplainKeyModel.equals
            // compares rule id and language.
            if (other$key != null) return false;
        } else if (!key.equals(other$key)) return false;
        String content = getContent();
        String other$content = other.getContent();

        if (content == null) {
            if (other$content != null) return false;
        } else if (!content.equals(other$content)) return false;

        return true;
    }

    public String getContent() {
        return content;
    }

    public RuleExplainKeyModel getKey() {
        return key;
    }

    public int hashCode() {
        // Uses the key's own hashCode; for a key with both fields null (6061) and null content,
        // the result is (59+6061)*59+43 = 361123.
        int result = 59+ ((key == null)? 43 : key.hashCode());
        return result=result*59+ ((content == null) ? 43 : content.hashCode());
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setKey(RuleExplainKeyModel key) {
        this.key = key;
    }

    public String toString() {
        // The key is printed through RuleExplainKeyModel.toString, nested inside this string.
        return "RuleExplainModel(key=" + getKey() + ", content=" + getContent() + ")";
    }

}
