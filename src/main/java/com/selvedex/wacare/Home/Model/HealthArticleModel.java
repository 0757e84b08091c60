/*
 * Holds one health article record that Gson fills from JSON and that can be passed around as a
 * Serializable object. Most fields accept both a camelCase and a PascalCase key through their
 * alternate names, so either spelling lands in the same field; if both appear, Gson keeps the last
 * one read. The record mixes article text, question and answer text with their hyperlinks, and
 * location and contact fields, all stored as received with no validation. Getters and setters are
 * plain field access, so a null result means the key was absent or null in the JSON.
 */
package com.selvedex.wacare.Home.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Each field starts as null through its initializer or by default, so a JSON object that lacks a
 * key leaves that field null rather than empty.
 */
public class HealthArticleModel implements Serializable {
    // region Property
    @Expose
    @SerializedName(value = "articleId", alternate = "ArticleId")
    private String articleId = null;
    @Expose
    @SerializedName(value = "name", alternate = "Name")
    private String name = null;
    @Expose
    @SerializedName(value = "content", alternate = "Content")
    private String content = null;
    @Expose
    @SerializedName(value = "type", alternate = "Type")
    private String type = null;
    @Expose
    @SerializedName(value = "videoId", alternate = "VideoId")
    private String videoId = null;
    @Expose
    @SerializedName(value = "photoPath", alternate = "PhotoPath")
    private String photoPath = null;
    @Expose
    @SerializedName(value = "contentHyperLink", alternate = "ContentHyperLink")
    private String contentHyperLink = null;
    @Expose
    @SerializedName(value = "source", alternate = "Source")
    private String source = null;
    /**
     * physiologicalType is a single string kept apart from physiologicalTypes further down; each
     * is read from its own key.
     */
    @Expose
    @SerializedName(value = "physiologicalType", alternate = "PhysiologicalType")
    private String physiologicalType = null;
    @Expose
    @SerializedName(value = "externalUrl", alternate = "ExternalUrl")
    private String externalUrl = null;
    @Expose
    @SerializedName(value = "attributeTag", alternate = "AttributeTag")
    private String attributeTag = null;
    @Expose
    @SerializedName(value = "questionContent", alternate = "QuestionContent")
    private String questionContent = null;
    @Expose
    @SerializedName(value = "answerContent", alternate = "AnswerContent")
    private String answerContent = null;
    @Expose
    @SerializedName(value = "questionContentHyperLink", alternate = "QuestionContentHyperLink")
    private String questionContentHyperLink = null;
    @Expose
    @SerializedName(value = "answerContentHyperLink", alternate = "AnswerContentHyperLink")
    private String answerContentHyperLink = null;
    @SerializedName(value = "latitude")
    private Double latitude;
    @SerializedName(value = "longitude")
    private Double longitude;
    @SerializedName(value = "webSiteUrl")
    private String webSiteUrl;
    @SerializedName(value = "phoneNumber")
    private String phoneNumber;
    /**
     * Only the lowercase key maps here; there is no PascalCase alternate as there is for
     * physiologicalType.
     */
    @SerializedName(value = "physiologicalTypes")
    @Expose
    private String physiologicalTypes;


    // endregion

    // region getter

    public String getAnswerContent() {
        return answerContent;
    }

    public String getAnswerContentHyperLink() {
        return answerContentHyperLink;
    }


    public String getArticleId() {
        return articleId;
    }


    public String getAttributeTag() {
        return attributeTag;
    }


    public String getContent() {
        return content;
    }


    public String getContentHyperLink() {
        return contentHyperLink;
    }


    public String getExternalUrl() {
        return externalUrl;
    }


    /**
     * Returns a boxed Double that is null when the JSON had no latitude; unboxing it into a double
     * without a null check throws NullPointerException.
     */
    public Double getLatitude() {
        return latitude;
    }


    /**
     * Follows the same null rule as getLatitude.
     */
    public Double getLongitude() {
        return longitude;
    }


    public String getName() {
        return name;
    }


    public String getPhoneNumber() {
        return phoneNumber;
    }


    public String getPhotoPath() {
        return photoPath;
    }


    public String getPhysiologicalType() {
        return physiologicalType;
    }


    public String getPhysiologicalTypes() {
        return physiologicalTypes;
    }


    public String getQuestionContent() {
        return questionContent;
    }


    public String getQuestionContentHyperLink() {
        return questionContentHyperLink;
    }


    public String getSource() {
        return source;
    }


    public String getType() {
        return type;
    }


    public String getVideoId() {
        return videoId;
    }

    public String getWebSiteUrl() {
        return webSiteUrl;
    }


    // endregion

    // region setter

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public void setAnswerContentHyperLink(String answerContentHyperLink) {
        this.answerContentHyperLink = answerContentHyperLink;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }


    public void setAttributeTag(String attributeTag) {
        this.attributeTag = attributeTag;
    }


    public void setContent(String content) {
        this.content = content;
    }


    public void setContentHyperLink(String contentHyperLink) {
        this.contentHyperLink = contentHyperLink;
    }


    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }


    /**
     * Null is accepted and leaves the coordinate unset.
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }


    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }


    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }


    public void setPhysiologicalType(String physiologicalType) {
        this.physiologicalType = physiologicalType;
    }


    public void setPhysiologicalTypes(String physiologicalTypes) {
        this.physiologicalTypes = physiologicalTypes;
    }


    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }


    public void setQuestionContentHyperLink(String questionContentHyperLink) {
        this.questionContentHyperLink = questionContentHyperLink;
    }


    public void setSource(String source) {
        this.source = source;
    }


    public void setType(String type) {
        this.type = type;
    }


    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }


    public void setWebSiteUrl(String webSiteUrl) {
        this.webSiteUrl = webSiteUrl;
    }


    // endregion


}
