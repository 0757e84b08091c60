/*
 * Topic record filled from JSON by Gson and also Java-serializable. It holds titles, text in
 * plain, HTML and editor-JSON forms, a picture, a URL, a schedule, a sort order, tags, comment
 * totals and subscription flags. Each @SerializedName gives the JSON key, so the casing of the
 * Java field name never affects the wire format. Nothing is validated or derived: getters return
 * exactly what Gson or a setter stored.
 */
package com.selvedex.wacare.Expert.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.ArticleEditor.models.EditorContent;

import java.io.Serializable;

/**
 * Java serialization writes every field, so the EditorContent in TopicJsonContent must itself be
 * Serializable or writeObject throws NotSerializableException.
 */
public class TopicViewModel implements Serializable {

    @SerializedName("SubscriberId")
    @Expose
    private String SubscriberId;
    /**
     * Boxed Boolean that stays null when the JSON lacks ConsultTopic, so unboxing
     * getConsultTopic() in a condition would then throw NullPointerException.
     */
    @SerializedName("ConsultTopic")
    @Expose
    private Boolean ConsultTopic;
    @SerializedName("TopicSecondaryTitle")
    @Expose
    private String TopicSecondaryTitle;
    @SerializedName("TopicTitle")
    @Expose
    private String TopicTitle;
    @SerializedName("TopicType")
    @Expose
    private String TopicType;
    @SerializedName("TopicPic")
    @Expose
    private String TopicPic;
    @SerializedName("TopicContent")
    @Expose
    private String TopicContent;
    /**
     * Primitive longs read as 0 when the key is absent, so a zero start or end cannot be told
     * apart from a missing one.
     */
    @SerializedName("StartDateTime")
    @Expose
    private long StartDateTime;
    @SerializedName("EndDateTime")
    @Expose
    private long EndDateTime;
    /**
     * Primitive int, so an absent Sort reads as 0 and ties with any topic whose sort value really
     * is 0.
     */
    @SerializedName("Sort")
    @Expose
    private int Sort;
    /**
     * Primitive boolean: a missing IsEnable key leaves it false. Its getter is named isIsEnable.
     */
    @SerializedName("IsEnable")
    @Expose
    private boolean IsEnable;
    @SerializedName("TopicCountry")
    @Expose
    private String TopicCountry;
    @SerializedName("TopicTag")
    @Expose
    private String TopicTag;
    @SerializedName("TopicLanguageCode")
    @Expose
    private String TopicLanguageCode;
    @SerializedName("TopicId")
    @Expose
    private String TopicId;
    /**
     * The field name is lower camel case but the JSON key is TagAmount; the same holds for
     * tagTotalAmount below.
     */
    @SerializedName("TagAmount")
    @Expose
    private int tagAmount;
    @SerializedName("TagTotalAmount")
    @Expose
    private int tagTotalAmount;
    @SerializedName("TopicHtmlContent")
    @Expose
    private String TopicHtmlContent;
    @SerializedName("TopicUrl")
    @Expose
    private String TopicUrl;

    @SerializedName("TopicJsonContent")
    @Expose
    private EditorContent TopicJsonContent;

    @SerializedName("CommentSum")
    @Expose
    private int CommentSum;

    /**
     * Kept as the String received, unlike the long StartDateTime and EndDateTime; its format is
     * not parsed here.
     */
    @SerializedName("LatestCommentDateTime")
    @Expose
    private String LatestCommentDateTime;

    /**
     * Null when the JSON omits AiControl, so callers must handle null apart from false.
     */
    @SerializedName("AiControl")
    @Expose
    private Boolean aiControl;

    /**
     * Boxed like ConsultTopic, giving three states: true, false, and null for absent.
     */
    @SerializedName("SubscriptionStatus")
    @Expose
    private Boolean SubscriptionStatus;

    /**
     * Starts false because Gson builds the object with the implicit no-arg constructor, so this
     * initializer runs and survives when the key is missing; an explicit JSON null still
     * overwrites it with null.
     */
    @SerializedName("ConsultTopicLocal")
    @Expose
    private Boolean ConsultTopicLocal = false;

    public Boolean getAiControl() {
        return aiControl;
    }

    public void setAiControl(Boolean aiControl) {
        this.aiControl = aiControl;
    }

    public int getCommentSum() {
        return CommentSum;
    }

    public void setCommentSum(int commentSum) {
        CommentSum = commentSum;
    }

    public String getLatestCommentDateTime() {
        return LatestCommentDateTime;
    }

    public void setLatestCommentDateTime(String latestCommentDateTime) {
        LatestCommentDateTime = latestCommentDateTime;
    }

    /**
     * Returns the stored EditorContent object itself, so changes made through it alter this
     * topic's content too.
     */
    public EditorContent getTopicJsonContent() {
        return TopicJsonContent;
    }

    public void setTopicJsonContent(EditorContent topicJsonContent) {
        TopicJsonContent = topicJsonContent;
    }

    public String getTopicUrl() {
        return TopicUrl;
    }

    public void setTopicUrl(String topicUrl) {
        TopicUrl = topicUrl;
    }

    public String getTopicCountry() {
        return TopicCountry;
    }

    public void setTopicCountry(String topicCountry) {
        TopicCountry = topicCountry;
    }

    public String getTopicHtmlContent() {
        return TopicHtmlContent;
    }

    public void setTopicHtmlContent(String topicHtmlContent) {
        TopicHtmlContent = topicHtmlContent;
    }

    public String getTopicTitle() {
        return TopicTitle;
    }

    public int getTagAmount() {
        return tagAmount;
    }

    public void setTagAmount(int tagAmount) {
        this.tagAmount = tagAmount;
    }

    public int getTagTotalAmount() {
        return tagTotalAmount;
    }

    public void setTagTotalAmount(int tagTotalAmount) {
        this.tagTotalAmount = tagTotalAmount;
    }

    public String getTopicId() {
        return TopicId;
    }

    public void setTopicId(String topicId) {
        TopicId = topicId;
    }

    public String getTopicLanguageCode() {
        return TopicLanguageCode;
    }

    public void setTopicLanguageCode(String topicLanguageCode) {
        TopicLanguageCode = topicLanguageCode;
    }

    public String getTopicTag() {
        return TopicTag;
    }

    public void setTopicTag(String topicTag) {
        TopicTag = topicTag;
    }

    /**
     * The getter applies the is-prefix to the field name IsEnable, giving isIsEnable; bean-style
     * tools would see a property called isEnable.
     */
    public boolean isIsEnable() {
        return IsEnable;
    }

    public void setIsEnable(boolean IsEnable) {
        this.IsEnable = IsEnable;
    }

    public void setTopicTitle(String topicTitle) {
        TopicTitle = topicTitle;
    }

    public Boolean getConsultTopic() {
        return ConsultTopic;
    }

    public void setConsultTopic(Boolean consultTopic) {
        ConsultTopic = consultTopic;
    }

    public String getTopicSecondaryTitle() {
        return TopicSecondaryTitle;
    }

    public void setTopicSecondaryTitle(String topicSecondaryTitle) {
        TopicSecondaryTitle = topicSecondaryTitle;
    }

    public String getTopicType() {
        return TopicType;
    }

    public void setTopicType(String topicType) {
        TopicType = topicType;
    }

    public String getTopicPic() {
        return TopicPic;
    }

    public void setTopicPic(String topicPic) {
        TopicPic = topicPic;
    }

    public String getTopicContent() {
        return TopicContent;
    }

    public void setTopicContent(String topicContent) {
        TopicContent = topicContent;
    }

    public long getStartDateTime() {
        return StartDateTime;
    }

    public void setStartDateTime(long startDateTime) {
        StartDateTime = startDateTime;
    }

    public long getEndDateTime() {
        return EndDateTime;
    }

    public void setEndDateTime(long endDateTime) {
        EndDateTime = endDateTime;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public Boolean getConsultTopicLocal() {
        return ConsultTopicLocal;
    }

    public void setConsultTopicLocal(Boolean consultTopicLocal) {
        ConsultTopicLocal = consultTopicLocal;
    }

    public String getSubscriberId() {
        return SubscriberId;
    }

    public void setSubscriberId(String subscriberId) {
        this.SubscriberId = subscriberId;
    }

    public Boolean getSubscriptionStatus() {
        return SubscriptionStatus;
    }

    public void setSubscriptionStatus(Boolean subscriptionStatus) {
        this.SubscriptionStatus = subscriptionStatus;
    }

}
