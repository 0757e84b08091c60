/*
 * Describes one language option as a Serializable bean that Gson can fill or write, with an
 * optional dialect, category and consult id, a selection flag and a stored display text.
 * getLanguageDisplayText composes a label from the language name and, when present, the dialect
 * name in parentheses. If that composition throws, it logs the error and falls back to an empty
 * label.
 */
package com.selvedex.wacare.SQLite.Language.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.CommonUtility.CommonHelper;

import java.io.Serializable;

public class Language implements Serializable {

    @SerializedName("LanguageCode")
    @Expose
    private String languageCode;
    @SerializedName("LanguageName")
    @Expose
    private String languageName;
    @SerializedName("DialectName")
    @Expose
    private String dialectName;
    @SerializedName("DialectCode")
    @Expose
    private String dialectCode;

    @SerializedName("CategoryId")
    @Expose
    private String categoryId;

    /**
     * Left null rather than false, so callers can distinguish an unset selection from a cleared
     * one.
     */
    @SerializedName("isSelected")
    @Expose
    private Boolean isSelected = null;

    /**
     * A separately stored value, independent of the label that getLanguageDisplayText computes.
     */
    @SerializedName("DisplayText")
    @Expose
    private String displayText = null;

    @SerializedName("ConsultId")
    @Expose
    private String consultId;

    public String getCategoryId() {
        return categoryId;
    }

    public String getConsultId() {
        return consultId;
    }

    public String getDialectCode() {
        return dialectCode;
    }

    public String getDialectName() {
        return dialectName;
    }

    public String getDisplayText() {
        return displayText;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    //例如:台語(潮州)
    public String getLanguageDisplayText() {
        String result = "";

        try {
            result = CommonHelper.toSafeString(getLanguageName());
            // The suffix is added only when CommonHelper.isNotBlank accepts the dialect name, with
            // no space before the parenthesis: name "English" with dialect "US" gives
            // "English(US)", while a rejected dialect gives just "English".
            if (CommonHelper.isNotBlank(getDialectName()))
                result += "(" + CommonHelper.toSafeString(getDialectName()) + ")";
        } catch (Exception ex) {
            // Any exception is logged and the method returns an empty label instead of a partly
            // built one.
            new CommonHelper().logMessage("===getLanguageDisplayText", "getLanguageDisplayText error:" + ex, 4);
            ex.printStackTrace();
            result = "";
        }
        return result;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public void setDialectCode(String dialectCode) {
        this.dialectCode = dialectCode;
    }

    public void setDialectName(String dialectName) {
        this.dialectName = dialectName;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }
}
