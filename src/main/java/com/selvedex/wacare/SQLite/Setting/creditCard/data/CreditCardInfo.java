/*
 * Carries one user's credit card record between JSON and the app. Gson fills each field from the
 * key named in its @SerializedName, and plain getters and setters expose the values. Every field
 * starts null except the share-member list, which starts empty. Only the alias getter adds logic:
 * it falls back to a localized default card name when the stored alias is blank.
 */
package com.selvedex.wacare.SQLite.Setting.creditCard.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Store the user credit card info
 */

public class CreditCardInfo implements Serializable {

    @SerializedName("CreditCardId")
    @Expose
    private String creditCardId = null;

    @SerializedName("CreditCardSource")
    @Expose
    private String creditCardSource = null;

    @SerializedName("UserId")
    @Expose
    /** 使用者ID或其他實體的 Unique Id **/
    private String userId = null;

    @SerializedName("OwnerId")
    @Expose
    /** 實際卡主的 Unique Id **/
    private String ownerId = null;

    @SerializedName("CreditCardToken")
    @Expose
    /** 信用卡Token **/
    private String creditCardToken = null;

    @SerializedName("nickname")
    @Expose
    private String nickname = null;

    @SerializedName("userPicUri")
    @Expose
    /** 頭貼URI **/
    private String userPicUri = null;

    @SerializedName("AliasName")
    @Expose
    private String aliasName = null;

    @SerializedName("CardType")
    @Expose
    private String cardType = null;

    @SerializedName("BankDesc")
    @Expose
    private String bankDesc = null;

    @SerializedName("CardNoMask")
    @Expose
    private String cardNoMask = null;

    /**
     * Both flags are boxed, so they stay null when the JSON omits them. Unboxing them directly
     * would throw NullPointerException.
     */
    @SerializedName("Activated")
    @Expose
    private Boolean isActivated = null;

    @SerializedName("IsDefault")
    @Expose
    private Boolean isDefault = null;

    @SerializedName("AuthRelation")
    @Expose
    private String authRelation = null;

    /**
     * Elements are typed as Object, so Gson turns JSON objects here into maps, numbers into Double
     * and strings into String. A JSON null or the setter can replace the empty list with null.
     */
    @SerializedName("shareMemberList")
    @Expose
    private List<Object> shareMemberList = new ArrayList<>();

    /**
     * When CommonHelper.isBlank reports the alias blank, this returns the
     * activity_paymethod_credit_defaultCardName string from the app context instead. The stored
     * field keeps its blank or null value, so the getter and the raw field can differ.
     */
    public String getAliasName() {

        if (CommonHelper.isBlank(this.aliasName))
            return WaCareCore.getAppContext().getString(R.string.activity_paymethod_credit_defaultCardName);

        return this.aliasName;
    }

    public String getAuthRelation() {
        return authRelation;
    }

    public String getBankDesc() {
        return bankDesc;
    }

    public String getCardNoMask() {
        return cardNoMask;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCreditCardId() {
        return creditCardId;
    }

    public String getCreditCardSource() {
        return creditCardSource;
    }

    public String getCreditCardToken() {
        return creditCardToken;
    }

    public Boolean getIsActivated() {
        return isActivated;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOwnerId() {
        return ownerId;
    }

    /**
     * Returns the field itself rather than a copy, so changes made by the caller alter this
     * object's list.
     */
    public List<Object> getShareMemberList() {
        return shareMemberList;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserPicUri() {
        return userPicUri;
    }

    /**
     * Stores the value as given, including null or blank. The fallback name is applied only on
     * read.
     */
    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public void setAuthRelation(String authRelation) {
        this.authRelation = authRelation;
    }

    public void setBankDesc(String bankDesc) {
        this.bankDesc = bankDesc;
    }

    public void setCardNoMask(String cardNoMask) {
        this.cardNoMask = cardNoMask;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCreditCardId(String creditCardId) {
        this.creditCardId = creditCardId;
    }

    public void setCreditCardSource(String creditCardSource) {
        this.creditCardSource = creditCardSource;
    }

    public void setCreditCardToken(String creditCardToken) {
        this.creditCardToken = creditCardToken;
    }

    public void setIsActivated(Boolean isActivated) {
        this.isActivated = isActivated;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Keeps the caller's list reference, and null is accepted.
     */
    public void setShareMemberList(List<Object> shareMemberList) {
        this.shareMemberList = shareMemberList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserPicUri(String userPicUri) {
        this.userPicUri = userPicUri;
    }
}
