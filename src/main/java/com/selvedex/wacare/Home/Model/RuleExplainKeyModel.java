/*
 * Identifies a rule explanation by rule id and language, both strings read from and written to
 * JSON through Gson and null until set. Two keys are equal when both fields match null-safely, and
 * hashCode uses the same two fields, so the class can serve as a map key as long as its fields
 * stay unchanged.
 */
package com.selvedex.wacare.Home.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RuleExplainKeyModel implements Serializable {

    @Expose
    @SerializedName("ruleId")
    private String ruleId = null;

    @Expose
    @SerializedName("language")
    private String language = null;

    protected boolean canEqual(Object other) {
        return other instanceof RuleExplainKeyModel;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RuleExplainKeyModel)) {
            return false;
        }
        RuleExplainKeyModel other = (RuleExplainKeyModel) o;
        // Asks the other object's canEqual, so a subclass that overrides it keeps equality
        // symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        String ruleId = getRuleId();
        String other$ruleId = other.getRuleId();

        if (ruleId == null) {
            if (other$ruleId != null) return false;
        } else if (!ruleId.equals(other$ruleId)) return false;

        String language = getLanguage();
        String other$language = other.getLanguage();

        if (language == null) {
            if (other$language != null) return false;
        } else if (!language.equals(other$language)) return false;

        return true;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getRuleId() {
        return ruleId;
    }

    public int hashCode() {
        // Reads the fields directly rather than through the getters, with the same values; with
        // both fields null it gives (59+43)*59+43 = 6061.
        int result = 59+ ((ruleId == null)? 43 : ruleId.hashCode());
        return result=result*59 + (language == null ? 43 : language.hashCode());
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String toString() {
        return "RuleExplainKeyModel(ruleId=" + getRuleId() + ", language=" + getLanguage() + ")";
    }



}
