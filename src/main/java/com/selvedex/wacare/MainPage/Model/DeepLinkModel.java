/*
 * Carries the fields of a deep link as a plain data holder that Gson reads from and writes to
 * JSON. Each field is bound to a fixed key by @SerializedName and is included by @Expose when Gson
 * is configured to require that annotation. Callers read the parsed values through the getters and
 * can overwrite any of them through the matching setters; no method checks or combines values. The
 * generic payload lets one class carry link data of any type chosen at the call site, and
 * Serializable lets a whole instance go through Java serialization.
 */
package com.selvedex.wacare.MainPage.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Because T is erased at runtime, Gson can only rebuild a typed payload when it is given the full
 * parameterized type, for example through a TypeToken of DeepLinkModel of the payload class. Given
 * only DeepLinkModel.class, an object payload comes back as Gson's generic map type. Java
 * serialization of an instance fails if the payload object is not itself serializable.
 */
public class DeepLinkModel<T> implements Serializable {


    @Expose
    @SerializedName("linkType")
    private String linkType;

    @Expose
    @SerializedName("linkPayLoad")
    private T linkPayLoad;

    @Expose
    @SerializedName("linkCode")
    private String linkCode;

    @Expose
    @SerializedName("companyCode")
    private String companyCode;

    @Expose
    @SerializedName("organizationCode")
    private String organizationCode;

    /**
     * JSON keys are matched exactly and case-sensitively, so ActivityType, CategoryId, ConsultId
     * and VideoSource must arrive capitalised while the neighbouring keys start lower case.
     */
    @Expose
    @SerializedName("ActivityType")
    private String activityType;

    @Expose
    @SerializedName("userCode")
    private String userCode;

    @Expose
    @SerializedName("CategoryId")
    private String categoryId;

    @Expose
    @SerializedName("topicId")
    private String topicId;

    @Expose
    @SerializedName("ConsultId")
    private String consultId;

    @Expose
    @SerializedName("searchKeyword")
    private String searchKeyword;

    @Expose
    @SerializedName("commentId")
    private String commentId;

    @Expose
    @SerializedName("expertVideoId")
    private String expertVideoId;

    @Expose
    @SerializedName("userEmail")
    private String userEmail;

    @Expose
    @SerializedName("captcha")
    private String captcha;

    @Expose
    @SerializedName("VideoSource")
    private String videoSource;

    @Expose
    @SerializedName("goPayment")
    private String goPayment;

    /**
     * The fields above start as null, but this field and the four below start as an empty string.
     * A JSON object that omits the key therefore leaves them empty rather than null, while an
     * explicit null in the JSON or a null passed to the setter still makes them null.
     */
    @Expose
    @SerializedName("level")
    private String level = "";

    @Expose
    @SerializedName("utm_source")
    private String utmSource = "";

    @Expose
    @SerializedName("utm_medium")
    private String utmMedium = "";

    @Expose
    @SerializedName("utm_campaign")
    private String utmCampaign = "";

    @Expose
    @SerializedName("tmp_user_id")
    private String tmpUserId = "";

    @Expose
    @SerializedName("transactionId")
    private String transactionId;


    public String getActivityType() {
        return activityType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getConsultId() {
        return consultId;
    }

    public String getGoPayment() {
        return goPayment;
    }

    public String getLinkCode() {
        return linkCode;
    }

    /**
     * Returns the payload typed as T with an unchecked cast. A payload deserialized without its
     * full type only fails, with ClassCastException, at the point where the caller uses it as T.
     */
    public T getLinkPayLoad() {
        return linkPayLoad;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public String getExpertVideoId() {
        return expertVideoId;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getCaptcha() {
        return captcha;
    }

    public String getLevel() {
        return level;
    }

    public String getUtmSource() {
        return utmSource;
    }

    public String getUtmMedium() {
        return utmMedium;
    }

    public String getUtmCampaign() {
        return utmCampaign;
    }

    public String getTmpUserId() {
        return tmpUserId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public void setGoPayment(String goPayment) {
        this.goPayment = goPayment;
    }

    public void setLinkCode(String linkCode) {
        this.linkCode = linkCode;
    }

    public void setLinkPayLoad(T linkPayLoad) {
        this.linkPayLoad = linkPayLoad;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setExpertVideoId(String expertVideoId) {
        this.expertVideoId = expertVideoId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setUtmSource(String utmSource) {
        this.utmSource = utmSource;
    }

    public void setUtmMedium(String utmMedium) {
        this.utmMedium = utmMedium;
    }

    public void setUtmCampaign(String utmCampaign) {
        this.utmCampaign = utmCampaign;
    }

    public void setTmpUserId(String tmpUserId) {
        this.tmpUserId = tmpUserId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
