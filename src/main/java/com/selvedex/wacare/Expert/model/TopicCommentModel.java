/*
 * Holds one topic comment as it is read from or written to JSON with Gson, with each field's JSON
 * key given by its @SerializedName annotation. A Gson instance built to honour @Expose reads and
 * writes only annotated fields, and here every field is annotated. Objects come from three routes:
 * Gson deserialization through the no-arg constructor, which keeps the field initializers for keys
 * that are absent; the builder, whose build() feeds the long constructor; or plain setters. A
 * comment can nest another instance in subCommentModel, and Serializable lets the object travel
 * where Java serialization is needed, provided the nested model types support it too.
 */
package com.selvedex.wacare.Expert.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.ArticleEditor.models.EditorContent;
import com.selvedex.wacare.Family.Model.HyperLinkPreviewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Mutable data holder with a getter and setter for most fields; none of the accessors validates or
 * copies its argument, so lists and maps are shared by reference with the caller.
 */
public class TopicCommentModel implements Serializable {

    /**
     * Filled only from JSON or by setClickAmount; neither constructor nor toString touches it.
     */
    @Expose
    @SerializedName("ClickAmount")
    private int ClickAmount;
    /**
     * Starts as an empty string, but the long constructor overwrites it, and the builder has no
     * setter for it, so builder-made instances carry null here.
     */
    @Expose
    @SerializedName("CategoryId")
    private String CategoryId = "";
    /**
     * Empty by default for Gson-created objects when "Tags" is missing; the long constructor
     * replaces it with the builder's list, which stays null unless tags() was called.
     */
    @Expose
    @SerializedName("Tags")
    private ArrayList<String> tags = new ArrayList<>();
    @Expose
    @SerializedName("ReviewTags")
    private ArrayList<String> reviewTags = new ArrayList<>();
    /**
     * Set only by Gson or setConsultBindTopic; the long constructor leaves this initializer in
     * place.
     */
    @Expose
    @SerializedName("ConsultBindTopic")
    private ArrayList<String> consultBindTopic = new ArrayList<>();
    /**
     * Defaults to false for Gson-created objects, but the long constructor copies its argument
     * without a null check, so a builder that never called aiReply() yields null here.
     */
    @Expose
    @SerializedName("AiReply")
    private Boolean aiReply = false;
    /**
     * Same rule as aiReply: false after Gson, null after build() unless aiDiscussion() was called.
     */
    @Expose
    @SerializedName("AiDiscussion")
    private Boolean aiDiscussion = false;
    /**
     * Boxed flag set only by JSON or setUserIsVoted; the constructors never assign it.
     */
    @Expose
    @SerializedName("UserIsVoted")
    private Boolean userIsVoted = false;
    /**
     * Starts as an empty list of CommentVotesModel entries and is set only by Gson or
     * setCommentVotes.
     */
    @Expose
    @SerializedName("CommentVotes")
    private ArrayList<CommentVotesModel> commentVotes = new ArrayList();
    /**
     * Bound to the JSON key "LotteryState" and reached through getSotteryState/setSotteryState.
     */
    @Expose
    @SerializedName("LotteryState")
    private String sotteryState;
    /**
     * Set only from JSON or setTopicId, never by the long constructor or builder.
     */
    @Expose
    @SerializedName("TopicId")
    private String topicId;

    /**
     * Defaults to false and is the one boxed flag whose constructor assignment turns null into
     * false.
     */
    @Expose
    @SerializedName("CanLottery")
    private Boolean canLottery = false;
    /**
     * Uses the lowercase JSON key "key", unlike the capitalised keys of the other fields.
     */
    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("IsForumEditor")
    private boolean isForumEditor;
    @Expose
    @SerializedName("HasForumEditor")
    private boolean hasForumEditor;
    @Expose
    @SerializedName("CategoryName")
    private String CategoryName;
    @Expose
    @SerializedName("CommentId")
    private String CommentId;
    @Expose
    @SerializedName("CommentSum")
    private int CommentSum;
    @Expose
    @SerializedName("ConsultId")
    private String ConsultId;
    @Expose
    @SerializedName("ConsultName")
    private String ConsultName;
    @Expose
    @SerializedName("ConsultPicUri")
    private String ConsultPicUri;
    @Expose
    @SerializedName("Content")
    private String Content;
    @Expose
    @SerializedName("Experience")
    private String Experience;
    @Expose
    @SerializedName("HTMLContent")
    private String HTMLContent;
    @Expose
    @SerializedName("IsAdminRemove")
    private boolean isAdminRemove;
    @Expose
    @SerializedName("IsAnonymous")
    private boolean isAnonymous;
    @Expose
    @SerializedName("IsConsultComment")
    private boolean isConsultComment;
    @Expose
    @SerializedName("IsRemove")
    private boolean isRemove;
    /**
     * Boxed, with no initializer, so it is null after Gson when "Level" is absent; builder-made
     * objects always hold an int value, 0 by default.
     */
    @Expose
    @SerializedName("Level")
    private Integer level;
    @Expose
    @SerializedName("LikeSum")
    private int LikeSum;
    @Expose
    @SerializedName("IsLike")
    private boolean isLike;
    @Expose
    @SerializedName("HasConsultComment")
    private boolean hasConsultComment;
    @Expose
    @SerializedName("ObjectId")
    private String ObjectId;
    @Expose
    @SerializedName("UserId")
    private String UserId;
    @Expose
    @SerializedName("UserNickName")
    private String UserNickName;
    @Expose
    @SerializedName("UserPicUri")
    private String UserPicUri;
    /**
     * Maps a string key to a list of strings; no default, so it is null unless JSON or a setter
     * supplies it.
     */
    @Expose
    @SerializedName("Photos")
    private Map<String, List<String>> photos;
    @Expose
    @SerializedName("RemoveAdminId")
    private String RemoveAdminId;
    @Expose
    @SerializedName("RemoveReason")
    private String RemoveReason;
    @Expose
    @SerializedName("Title")
    private String Title;
    /**
     * Read from either "createTime" or "CreateTime" during deserialization; Gson always writes it
     * back under "createTime".
     */
    @Expose
    @SerializedName(value = "createTime", alternate = "CreateTime")
    private String createTime;
    @Expose
    @SerializedName("IsLottery")
    private boolean isLottery;
    /**
     * Nested EditorContent object parsed from the "JSONContent" key; its shape is defined by that
     * class.
     */
    @Expose
    @SerializedName("JSONContent")
    private EditorContent JSONContent;
    @Expose
    @SerializedName("HyperLinkPreview")
    private HyperLinkPreviewModel hyperLinkPreviewModel;
    @Expose
    @SerializedName("HelpfulArticleId")
    private String helpfulArticleId;
    @Expose
    @SerializedName("TopicTitle")
    private String TopicTitle;
    /**
     * Same map shape as photos, read from "KeyWord", and null unless supplied.
     */
    @Expose
    @SerializedName("KeyWord")
    private Map<String, List<String>> keyWord;
    @Expose
    @SerializedName("RecommendedArticleId")
    private String recommendedArticleId;
    /**
     * Self-typed field, so one comment can carry another nested one that Gson parses recursively;
     * neither toString prints it.
     */
    @Expose
    @SerializedName("SubCommentModel")
    private TopicCommentModel subCommentModel;

    /**
     * Used by Gson so that the field initializers above take effect for keys missing from the
     * JSON.
     */
    public TopicCommentModel() {
    }

    /**
     * Takes values by position and is reached through TopicCommentModelBuilder.build(). It leaves
     * ClickAmount, consultBindTopic, userIsVoted, commentVotes, sotteryState, topicId and
     * subCommentModel at their initializers, and it overwrites CategoryId, tags and reviewTags
     * even with null.
     */
    public TopicCommentModel(String key, String CategoryId, boolean isForumEditor, boolean hasForumEditor, String CategoryName, String CommentId, int CommentSum, String ConsultId, String ConsultName, String ConsultPicUri, String Content, String Experience, String HTMLContent, boolean isAdminRemove, boolean isAnonymous, boolean isConsultComment, boolean isRemove, int level, int LikeSum, boolean isLike, boolean hasConsultComment, String ObjectId, String UserId, String UserNickName, String UserPicUri, Map<String, List<String>> photos, String RemoveAdminId, String RemoveReason, String Title, String createTime, boolean isLottery, EditorContent JSONContent, HyperLinkPreviewModel hyperLinkPreviewModel, String helpfulArticleId, String TopicTitle, Map<String, List<String>> KeyWord, String recommendedArticleId, ArrayList<String> tags, ArrayList<String> reviewTags, Boolean aiReply, Boolean aiDiscussion, Boolean canLottery) {
        this.key = key;
        this.CategoryId = CategoryId;
        this.isForumEditor = isForumEditor;
        this.hasForumEditor = hasForumEditor;
        this.CategoryName = CategoryName;
        this.CommentId = CommentId;
        this.CommentSum = CommentSum;
        this.ConsultId = ConsultId;
        this.ConsultName = ConsultName;
        this.ConsultPicUri = ConsultPicUri;
        this.Content = Content;
        this.Experience = Experience;
        this.HTMLContent = HTMLContent;
        this.isAdminRemove = isAdminRemove;
        this.isAnonymous = isAnonymous;
        this.isConsultComment = isConsultComment;
        this.isRemove = isRemove;
        // The int argument is boxed into the Integer field, so an object made here never has a
        // null level.
        this.level = level;
        this.LikeSum = LikeSum;
        this.isLike = isLike;
        this.hasConsultComment = hasConsultComment;
        this.ObjectId = ObjectId;
        this.UserId = UserId;
        this.UserNickName = UserNickName;
        this.UserPicUri = UserPicUri;
        this.photos = photos;
        this.RemoveAdminId = RemoveAdminId;
        this.RemoveReason = RemoveReason;
        this.Title = Title;
        this.createTime = createTime;
        this.isLottery = isLottery;
        this.JSONContent = JSONContent;
        this.hyperLinkPreviewModel = hyperLinkPreviewModel;
        this.helpfulArticleId = helpfulArticleId;
        this.TopicTitle = TopicTitle;
        this.keyWord = KeyWord;
        this.recommendedArticleId = recommendedArticleId;
        this.tags = tags;
        this.reviewTags = reviewTags;
        this.aiReply = aiReply;
        this.aiDiscussion = aiDiscussion;
        // Only canLottery is null-guarded, so getCanLottery() on a built object returns false
        // rather than null when the builder never set it.
        this.canLottery = (canLottery == null) ? false : canLottery;
    }

    public Boolean getAiDiscussion() {
        return aiDiscussion;
    }

    public Boolean getAiReply() {
        return aiReply;
    }

    /**
     * Can still return null if setCanLottery(null) was called or the JSON held an explicit null.
     */
    public Boolean getCanLottery() {
        return canLottery;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public int getClickAmount() {
        return ClickAmount;
    }

    public String getCommentId() {
        return CommentId;
    }

    public int getCommentSum() {
        return CommentSum;
    }

    public ArrayList<CommentVotesModel> getCommentVotes() {
        return commentVotes;
    }

    public ArrayList<String> getConsultBindTopic() {
        return consultBindTopic;
    }

    public String getConsultId() {
        return ConsultId;
    }

    public String getConsultName() {
        return ConsultName;
    }

    public String getConsultPicUri() {
        return ConsultPicUri;
    }

    public String getContent() {
        return Content;
    }

    /**
     * Entry point for outside code, because the builder's constructor is package-private.
     */
    public static TopicCommentModelBuilder builder() {
        return new TopicCommentModelBuilder();
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExperience() {
        return Experience;
    }

    /**
     * The only getter that substitutes a value: a null HTMLContent is returned as "", which
     * toString also prints.
     */
    public String getHTMLContent() {
        return HTMLContent != null ? HTMLContent : "";
    }

    public String getHelpfulArticleId() {
        return helpfulArticleId;
    }

    public HyperLinkPreviewModel getHyperLinkPreviewModel() {
        return hyperLinkPreviewModel;
    }

    public EditorContent getJSONContent() {
        return JSONContent;
    }

    public String getKey() {
        return key;
    }

    public Map<String, List<String>> getKeyWord() {
        return keyWord;
    }

    /**
     * Returns null for Gson-created objects whose JSON lacked "Level", so callers that unbox to
     * int must check first.
     */
    public Integer getLevel() {
        return level;
    }

    public int getLikeSum() {
        return LikeSum;
    }

    public String getObjectId() {
        return ObjectId;
    }

    public Map<String, List<String>> getPhotos() {
        return photos;
    }

    public String getRecommendedArticleId() {
        return recommendedArticleId;
    }

    public String getRemoveAdminId() {
        return RemoveAdminId;
    }

    public String getRemoveReason() {
        return RemoveReason;
    }

    public ArrayList<String> getReviewTags() {
        return reviewTags;
    }

    /**
     * Exposes the value read from the "LotteryState" JSON key.
     */
    public String getSotteryState() {
        return sotteryState;
    }

    /**
     * Returns the nested comment, or null when none was supplied.
     */
    public TopicCommentModel getSubCommentModel() {
        return subCommentModel;
    }

    /**
     * Returns the live list, so changes made by the caller alter this object.
     */
    public ArrayList<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return Title;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicTitle() {
        return TopicTitle;
    }

    public String getUserId() {
        return UserId;
    }

    /**
     * Unlike the other boolean flags, this returns a Boolean, which stays false unless JSON or a
     * setter changes it.
     */
    public Boolean getUserIsVoted() {
        return userIsVoted;
    }

    public String getUserNickName() {
        return UserNickName;
    }

    public String getUserPicUri() {
        return UserPicUri;
    }

    public boolean isAdminRemove() {
        return isAdminRemove;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public boolean isConsultComment() {
        return isConsultComment;
    }

    public boolean isForumEditor() {
        return isForumEditor;
    }

    /**
     * Boolean getter name formed from the hasConsultComment field; it is distinct from
     * isConsultComment.
     */
    public boolean isHasConsultComment() {
        return hasConsultComment;
    }

    public boolean isHasForumEditor() {
        return hasForumEditor;
    }

    public boolean isLike() {
        return isLike;
    }

    public boolean isLottery() {
        return isLottery;
    }

    public boolean isRemove() {
        return isRemove;
    }

    public void setAdminRemove(boolean adminRemove) {
        isAdminRemove = adminRemove;
    }

    /**
     * Accepts null, which getAiDiscussion then returns unchanged.
     */
    public void setAiDiscussion(Boolean aiDiscussion) {
        this.aiDiscussion = aiDiscussion;
    }

    public void setAiReply(Boolean aiReply) {
        this.aiReply = aiReply;
    }

    public void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }

    /**
     * Stores null as given, without the false substitution the long constructor applies.
     */
    public void setCanLottery(Boolean canLottery) {
        this.canLottery = canLottery;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public void setClickAmount(int clickAmount) {
        ClickAmount = clickAmount;
    }

    public void setCommentId(String commentId) {
        CommentId = commentId;
    }

    public void setCommentSum(int commentSum) {
        CommentSum = commentSum;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setCommentVotes(ArrayList<CommentVotesModel> commentVotes) {
        this.commentVotes = commentVotes;
    }

    public void setConsultBindTopic(ArrayList<String> consultBindTopic) {
        this.consultBindTopic = consultBindTopic;
    }

    public void setConsultComment(boolean consultComment) {
        isConsultComment = consultComment;
    }

    public void setConsultId(String consultId) {
        ConsultId = consultId;
    }

    public void setConsultName(String consultName) {
        ConsultName = consultName;
    }

    public void setConsultPicUri(String consultPicUri) {
        ConsultPicUri = consultPicUri;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExperience(String experience) {
        Experience = experience;
    }

    public void setForumEditor(boolean forumEditor) {
        isForumEditor = forumEditor;
    }

    /**
     * A null stored here still reads back as "" through getHTMLContent.
     */
    public void setHTMLContent(String HTMLContent) {
        this.HTMLContent = HTMLContent;
    }

    public void setHasConsultComment(boolean hasConsultComment) {
        this.hasConsultComment = hasConsultComment;
    }

    public void setHasForumEditor(boolean hasForumEditor) {
        this.hasForumEditor = hasForumEditor;
    }

    public void setHelpfulArticleId(String helpfulArticleId) {
        this.helpfulArticleId = helpfulArticleId;
    }

    public void setHyperLinkPreviewModel(HyperLinkPreviewModel hyperLinkPreviewModel) {
        this.hyperLinkPreviewModel = hyperLinkPreviewModel;
    }

    public void setJSONContent(EditorContent JSONContent) {
        this.JSONContent = JSONContent;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKeyWord(Map<String, List<String>> keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Accepts null, restoring the state getLevel callers must guard against.
     */
    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setLikeSum(int likeSum) {
        LikeSum = likeSum;
    }

    public void setLottery(boolean lottery) {
        isLottery = lottery;
    }

    public void setObjectId(String objectId) {
        ObjectId = objectId;
    }

    /**
     * Stores the map reference; later changes by the caller show through getPhotos.
     */
    public void setPhotos(Map<String, List<String>> photos) {
        this.photos = photos;
    }

    public void setRecommendedArticleId(String recommendedArticleId) {
        this.recommendedArticleId = recommendedArticleId;
    }

    public void setRemove(boolean remove) {
        isRemove = remove;
    }

    public void setRemoveAdminId(String removeAdminId) {
        RemoveAdminId = removeAdminId;
    }

    public void setRemoveReason(String removeReason) {
        RemoveReason = removeReason;
    }

    public void setReviewTags(ArrayList<String> reviewTags) {
        this.reviewTags = reviewTags;
    }

    /**
     * Writes the field serialized under "LotteryState".
     */
    public void setSotteryState(String sotteryState) {
        this.sotteryState = sotteryState;
    }

    /**
     * Passing this same object would make the nesting cyclic, and Gson serialization walks this
     * field recursively.
     */
    public void setSubCommentModel(TopicCommentModel subCommentModel) {
        this.subCommentModel = subCommentModel;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicTitle(String topicTitle) {
        TopicTitle = topicTitle;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * Accepts null, and getUserIsVoted then returns it unchanged.
     */
    public void setUserIsVoted(Boolean userIsVoted) {
        this.userIsVoted = userIsVoted;
    }

    public void setUserNickName(String userNickName) {
        UserNickName = userNickName;
    }

    public void setUserPicUri(String userPicUri) {
        UserPicUri = userPicUri;
    }

    /**
     * Reads values through the getters, so HTMLContent appears as "" when null. It prints the
     * fields in constructor order but leaves out ClickAmount, tags, reviewTags, consultBindTopic,
     * aiReply, aiDiscussion, userIsVoted, commentVotes, sotteryState, topicId, canLottery and
     * subCommentModel.
     */
    @Override
    public String toString() {
        return "TopicCommentModel(key=" + this.getKey() + ", CategoryId=" + this.getCategoryId() + ", isForumEditor=" + this.isForumEditor() + ", hasForumEditor=" + this.isHasForumEditor() + ", CategoryName=" + this.getCategoryName() + ", CommentId=" + this.getCommentId() + ", CommentSum=" + this.getCommentSum() + ", ConsultId=" + this.getConsultId() + ", ConsultName=" + this.getConsultName() + ", ConsultPicUri=" + this.getConsultPicUri() + ", Content=" + this.getContent() + ", Experience=" + this.getExperience() + ", HTMLContent=" + this.getHTMLContent() + ", isAdminRemove=" + this.isAdminRemove() + ", isAnonymous=" + this.isAnonymous() + ", isConsultComment=" + this.isConsultComment() + ", isRemove=" + this.isRemove() + ", level=" + this.getLevel() + ", LikeSum=" + this.getLikeSum() + ", isLike=" + this.isLike() + ", hasConsultComment=" + this.isHasConsultComment() + ", ObjectId=" + this.getObjectId() + ", UserId=" + this.getUserId() + ", UserNickName=" + this.getUserNickName() + ", UserPicUri=" + this.getUserPicUri() + ", photos=" + this.getPhotos() + ", RemoveAdminId=" + this.getRemoveAdminId() + ", RemoveReason=" + this.getRemoveReason() + ", Title=" + this.getTitle() + ", createTime=" + this.getCreateTime() + ", isLottery=" + this.isLottery() + ", JSONContent=" + this.getJSONContent() + ", hyperLinkPreviewModel=" + this.getHyperLinkPreviewModel() + ", helpfulArticleId=" + this.getHelpfulArticleId() + ", TopicTitle=" + this.getTopicTitle() + ", keyWord=" + this.getKeyWord() + ", recommendedArticleId=" + this.getRecommendedArticleId() + ")";
    }


    /**
     * Collects values for the long constructor. Only content, HTML content, object id, title, user
     * id, the two ai flags, canLottery, link preview, anonymous, lottery, level, tags and
     * reviewTags have setter methods; the remaining fields stay at Java defaults of null, false or
     * 0 when build() runs.
     */
    public static class TopicCommentModelBuilder {
        private String key;
        private String CategoryId;
        private boolean isForumEditor;
        private boolean hasForumEditor;
        private String CategoryName;
        private String CommentId;
        private int CommentSum;
        private String ConsultId;
        private String ConsultName;
        private String ConsultPicUri;
        private String Content;
        private String Experience;
        private String HTMLContent;
        private boolean isAdminRemove;
        private boolean isAnonymous;
        private boolean isConsultComment;
        private boolean isRemove;
        /**
         * Plain int, so a built object gets level 0 unless level() is called.
         */
        private int level;
        private int LikeSum;
        private boolean isLike;
        private boolean hasConsultComment;
        private String ObjectId;
        private String UserId;
        private String UserNickName;
        private String UserPicUri;
        private Map<String, List<String>> photos;
        private String RemoveAdminId;
        private String RemoveReason;
        private String Title;
        private String createTime;
        private boolean isLottery;
        private EditorContent JSONContent;
        private HyperLinkPreviewModel hyperLinkPreviewModel;
        private String helpfulArticleId;
        private String TopicTitle;
        private Map<String, List<String>> keyWord;
        private String recommendedArticleId;
        private ArrayList<String> tags;
        private ArrayList<String> reviewTags;
        /**
         * Boxed, so these stay null unless their setter is called; only canLottery is turned into
         * false by the constructor.
         */
        private Boolean aiReply;
        private Boolean aiDiscussion;
        private Boolean canLottery;

        /**
         * Package-private, so code in other packages must start from TopicCommentModel.builder().
         */
        TopicCommentModelBuilder() {
        }

        /**
         * Each setter returns this so calls can be chained before build().
         */
        public TopicCommentModel.TopicCommentModelBuilder content(String content) {
            this.Content = content;
            return this;
        }

        public TopicCommentModel.TopicCommentModelBuilder htmlContent(String htmlContent) {
            this.HTMLContent = htmlContent;
            return this;
        }

        public TopicCommentModel.TopicCommentModelBuilder objectId(String objectId) {
            this.ObjectId = objectId;
            return this;
        }

        public TopicCommentModel.TopicCommentModelBuilder title(String title) {
            this.Title = title;
            return this;
        }

        public TopicCommentModel.TopicCommentModelBuilder userId(String userId) {
            this.UserId = userId;
            return this;
        }

        public TopicCommentModel.TopicCommentModelBuilder aiDiscussion(Boolean aiDiscussion) {
            this.aiDiscussion = aiDiscussion;
            return this;
        }

        public TopicCommentModel.TopicCommentModelBuilder aiReply(Boolean aiReply) {
            this.aiReply = aiReply;
            return this;
        }

        /**
         * Passes every builder field by position, so this argument order must match the
         * constructor's parameter list exactly; swapping two adjacent String arguments would still
         * compile. For example, builder().content("hi").aiReply(true).build() yields Content "hi"
         * and aiReply true, with tags, reviewTags, aiDiscussion and CategoryId null and canLottery
         * false.
         */
        public TopicCommentModel build() {
            return new TopicCommentModel(this.key, this.CategoryId, this.isForumEditor, this.hasForumEditor, this.CategoryName, this.CommentId, this.CommentSum, this.ConsultId, this.ConsultName, this.ConsultPicUri, this.Content, this.Experience, this.HTMLContent, this.isAdminRemove, this.isAnonymous, this.isConsultComment, this.isRemove, this.level, this.LikeSum, this.isLike, this.hasConsultComment, this.ObjectId, this.UserId, this.UserNickName, this.UserPicUri, this.photos, this.RemoveAdminId, this.RemoveReason, this.Title, this.createTime, this.isLottery, this.JSONContent, this.hyperLinkPreviewModel, this.helpfulArticleId, this.TopicTitle, this.keyWord, this.recommendedArticleId, this.tags, this.reviewTags, this.aiReply, this.aiDiscussion, this.canLottery);
        }

        /**
         * May be called with null; build() still produces false for that field.
         */
        public TopicCommentModel.TopicCommentModelBuilder canLottery(Boolean canLottery) {
            this.canLottery = canLottery;
            return this;
        }

        public TopicCommentModel.TopicCommentModelBuilder hyperLinkPreviewModel(HyperLinkPreviewModel hyperLinkPreviewModel) {
            this.hyperLinkPreviewModel = hyperLinkPreviewModel;
            return this;
        }

        /**
         * Sets the isAnonymous value passed to the constructor, even though the method name
         * carries a trailing 2.
         */
        public TopicCommentModel.TopicCommentModelBuilder isAnonymous2(boolean isAnonymous) {
            this.isAnonymous = isAnonymous;
            return this;
        }

        /**
         * Sets the isLottery value passed to the constructor, even though the method name carries
         * a trailing 2.
         */
        public TopicCommentModel.TopicCommentModelBuilder isLottery2(boolean isLottery) {
            this.isLottery = isLottery;
            return this;
        }

        /**
         * Takes a primitive int, so the built object's Integer level is never null.
         */
        public TopicCommentModel.TopicCommentModelBuilder level(int level) {
            this.level = level;
            return this;
        }

        /**
         * Stores the caller's list, which the built object then shares; without this call the
         * object gets null.
         */
        public TopicCommentModelBuilder reviewTags(ArrayList<String> reviewTags) {
            this.reviewTags = reviewTags;
            return this;
        }

        /**
         * Shares the caller's list with the built object in the same way; skipping it leaves tags
         * null.
         */
        public TopicCommentModelBuilder tags(ArrayList<String> tags) {
            this.tags = tags;
            return this;
        }

        /**
         * Prints raw builder fields without the "" substitution for HTMLContent, and omits tags,
         * reviewTags, aiReply, aiDiscussion and canLottery.
         */
        @Override
        public String toString() {
            return "TopicCommentModel.TopicCommentModelBuilder(key=" + this.key + ", CategoryId=" + this.CategoryId + ", isForumEditor=" + this.isForumEditor + ", hasForumEditor=" + this.hasForumEditor + ", CategoryName=" + this.CategoryName + ", CommentId=" + this.CommentId + ", CommentSum=" + this.CommentSum + ", ConsultId=" + this.ConsultId + ", ConsultName=" + this.ConsultName + ", ConsultPicUri=" + this.ConsultPicUri + ", Content=" + this.Content + ", Experience=" + this.Experience + ", HTMLContent=" + this.HTMLContent + ", isAdminRemove=" + this.isAdminRemove + ", isAnonymous=" + this.isAnonymous + ", isConsultComment=" + this.isConsultComment + ", isRemove=" + this.isRemove + ", level=" + this.level + ", LikeSum=" + this.LikeSum + ", isLike=" + this.isLike + ", hasConsultComment=" + this.hasConsultComment + ", ObjectId=" + this.ObjectId + ", UserId=" + this.UserId + ", UserNickName=" + this.UserNickName + ", UserPicUri=" + this.UserPicUri + ", photos=" + this.photos + ", RemoveAdminId=" + this.RemoveAdminId + ", RemoveReason=" + this.RemoveReason + ", Title=" + this.Title + ", createTime=" + this.createTime + ", isLottery=" + this.isLottery + ", JSONContent=" + this.JSONContent + ", hyperLinkPreviewModel=" + this.hyperLinkPreviewModel + ", helpfulArticleId=" + this.helpfulArticleId + ", TopicTitle=" + this.TopicTitle + ", keyWord=" + this.keyWord + ", recommendedArticleId=" + this.recommendedArticleId + ")";
        }
    }


}
