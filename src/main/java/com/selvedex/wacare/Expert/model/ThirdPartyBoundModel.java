/*
 * Holds three nullable flags, read and written by Gson under the keys shown, telling whether a
 * phone number, an email address and a password are bound; plain getters and setters expose each
 * one.
 */
package com.selvedex.wacare.Expert.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThirdPartyBoundModel implements Serializable {
    /**
     * Null means the value was never set or was absent from the JSON, which differs from false;
     * unboxing a null flag to boolean throws NullPointerException, so check it first.
     */
    @SerializedName("hasPhoneBound")
    @Expose
    private Boolean hasPhoneBound = null;
    @SerializedName("hasEmailBound")
    @Expose
    private Boolean hasEmailBound = null;
    @SerializedName("hasPassWord")
    @Expose
    private Boolean hasPassWord = null;

    public Boolean getHasEmailBound() {
        return hasEmailBound;
    }

    public Boolean getHasPassWord() {
        return hasPassWord;
    }

    public Boolean getHasPhoneBound() {
        return hasPhoneBound;
    }

    public void setHasEmailBound(Boolean hasEmailBound) {
        this.hasEmailBound = hasEmailBound;
    }

    public void setHasPassWord(Boolean hasPassWord) {
        this.hasPassWord = hasPassWord;
    }

    public void setHasPhoneBound(Boolean hasPhoneBound) {
        this.hasPhoneBound = hasPhoneBound;
    }
}
