/*
 * Carries one emotion post between JSON and the app: Gson fills the annotated fields from the keys
 * named in each @SerializedName, and the getters and setters read and replace them without any
 * checks or conversion. Besides text, photos and owner and creator ids, a post can hold a comment
 * list, a shared health article, a link preview and a map of user info, all nullable and left null
 * until set. equals, hashCode and toString follow one fixed field order and read through the
 * getters, so they see whatever the setters last stored. serviceId is mapped and has accessors but
 * takes part in none of those three methods.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.Home.Model.HealthArticleModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EmotionModel implements Serializable
{
    /**
     * Getters hand back the stored reference itself, not a copy, so a list, map or JSONObject
     * taken from here is the model's own and editing it changes this model, its equality and its
     * hash.
     */
    public String getRowKey()
    {
        return rowKey;
    }
    public String getAffectContent()
    {
        return affectContent;
    }
    public String getAffectContentHyperLink()
    {
        return affectContentHyperLink;
    }
    /**
     * The emotion is kept as an org.json JSONObject rather than a typed model, so callers read its
     * keys themselves and must handle null when the post had none.
     */
    public JSONObject getAffectEmotion()
    {
        return affectEmotion;
    }
    public List<String> getAffectPhotoList()
    {
        return affectPhotoList;
    }
    public Integer getPhysiologicalLevel()
    {
        return physiologicalLevel;
    }
    /**
     * Boxed Boolean, so this returns null when the key was absent; unboxing it straight into a
     * boolean would throw.
     */
    public Boolean getIsShare()
    {
        return isShare;
    }
    public String getOwnerId()
    {
        return ownerId;
    }
    public String getCreatorId()
    {
        return creatorId;
    }
    public String getAffectId()
    {
        return affectId;
    }
    public String getCreateTime()
    {
        return createTime;
    }
    public Integer getCount()
    {
        return count;
    }
    public String getServiceName()
    {
        return serviceName;
    }
    public List<Comment> getCommentList()
    {
        return commentList;
    }
    public HealthArticleModel getHealthArticleModel() {
        return healthArticleModel;
    }
    public String getShareHealthArticle() {
        return shareHealthArticle;
    }
    public String getShareHealthArticleLanguage() {
        return shareHealthArticleLanguage;
    }
    public HyperLinkPreviewModel getHyperLinkPreviewModel() {
        return hyperLinkPreviewModel;
    }
    /**
     * Keyed by a string; the map comes straight from the JSON object under "BasicUserInfo" and is
     * null when that key is missing.
     */
    public Map<String, EmotionBasicUserInfo> getBasicUserInfo()
    {
        return basicUserInfo;
    }
    /**
     * serviceId is returned here but is left out of toString, equals and hashCode, so two posts
     * differing only in it compare equal.
     */
    public String getServiceId() { return serviceId; }



    /**
     * Setters store the given value as is, null included, with no copying; a later change to a
     * passed-in list or map shows through this model.
     */
    public void setRowKey(String rowKey)
    {
        this.rowKey = rowKey;
    }
    public void setAffectContent(String affectContent)
    {
        this.affectContent = affectContent;
    }
    public void setAffectContentHyperLink(String affectContentHyperLink)
    {
        this.affectContentHyperLink = affectContentHyperLink;
    }
    /**
     * Replacing the JSONObject swaps the reference; since JSONObject does not override equals,
     * equality then depends on this exact object.
     */
    public void setAffectEmotion(JSONObject affectEmotion)
    {
        this.affectEmotion = affectEmotion;
    }
    public void setAffectPhotoList(List<String> affectPhotoList)
    {
        this.affectPhotoList = affectPhotoList;
    }
    public void setPhysiologicalLevel(Integer physiologicalLevel)
    {
        this.physiologicalLevel = physiologicalLevel;
    }
    public void setIsShare(Boolean isShare)
    {
        this.isShare = isShare;
    }
    public void setOwnerId(String ownerId)
    {
        this.ownerId = ownerId;
    }
    public void setCreatorId(String creatorId)
    {
        this.creatorId = creatorId;
    }
    public void setAffectId(String affectId)
    {
        this.affectId = affectId;
    }
    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }
    public void setCount(Integer count)
    {
        this.count = count;
    }
    public void setServiceName(String serviceName)
    {
        this.serviceName = serviceName;
    }
    public void setCommentList(List<Comment> commentList)
    {
        this.commentList = commentList;
    }
    public void setHealthArticleModel(HealthArticleModel healthArticleModel) {
        this.healthArticleModel = healthArticleModel;
    }
    public void setShareHealthArticle(String shareHealthArticle) {
        this.shareHealthArticle = shareHealthArticle;
    }
    public void setShareHealthArticleLanguage(String shareHealthArticleLanguage) {
        this.shareHealthArticleLanguage = shareHealthArticleLanguage;
    }
    public void setHyperLinkPreviewModel(HyperLinkPreviewModel hyperLinkPreviewModel) {
        this.hyperLinkPreviewModel = hyperLinkPreviewModel;
    }
    public void setBasicUserInfo(Map<String, EmotionBasicUserInfo> basicUserInfo) {
        this.basicUserInfo = basicUserInfo;
    }
    public void setServiceId(String serviceId) { this.serviceId = serviceId; }


    @Expose
    @SerializedName("rowKey")
    private String rowKey = null;
    @Expose
    @SerializedName("affectContent")
    private String affectContent = null;
    @Expose
    @SerializedName("affectContentHyperLink")
    private String affectContentHyperLink = null;
    /**
     * Stored as an org.json object inside a Gson-mapped class, so its contents are opaque to
     * equals beyond reference identity.
     */
    @Expose
    @SerializedName("affectEmotion")
    private JSONObject affectEmotion = null;
    @Expose
    @SerializedName("affectPhotoList")
    private List<String> affectPhotoList = null;
    @Expose
    @SerializedName("physiologicalLevel")
    private Integer physiologicalLevel = null;
    /**
     * Unlike the other fields this has no explicit initializer, but as an object field it still
     * starts as null.
     */
    @Expose
    @SerializedName("isShare")
    private Boolean isShare;
    @Expose
    @SerializedName("ownerId")
    private String ownerId = null;
    @Expose
    @SerializedName("creatorId")
    private String creatorId = null;
    @Expose
    @SerializedName("affectId")
    private String affectId = null;
    @Expose
    @SerializedName("createTime")
    private String createTime = null;

    /**
     * Boxed Integer so an absent key stays null instead of turning into 0.
     */
    @Expose
    @SerializedName("count")
    private Integer count = null;

    @Expose
    @SerializedName("serviceName")
    private String serviceName = null;

    /**
     * Comment is a type of this package; the list is null, not empty, when the JSON has no
     * commentList.
     */
    @Expose
    @SerializedName("commentList")
    private List<Comment> commentList = null;


    /**
     * The JSON key "healthArticle" differs from the field name, so renaming the key in the payload
     * must be matched here, not in the field.
     */
    @Expose
    @SerializedName("healthArticle")
    private HealthArticleModel healthArticleModel = null;

    /**
     * A plain string paired with the language field below, separate from the parsed healthArticle
     * object above.
     */
    @Expose
    @SerializedName("shareHealthArticle")
    private String shareHealthArticle = null;

    @Expose
    @SerializedName("shareHealthArticleLanguage")
    private String shareHealthArticleLanguage = null;


    /**
     * Mapped from "hyperLinkPreview"; the Model suffix exists only on the Java side.
     */
    @Expose
    @SerializedName("hyperLinkPreview")
    private HyperLinkPreviewModel hyperLinkPreviewModel = null;

    /**
     * The key starts with a capital letter, unlike every other key here, and Gson matches it case
     * for case, so "basicUserInfo" in the payload would leave this null.
     */
    @Expose
    @SerializedName("BasicUserInfo")
    private Map<String, EmotionBasicUserInfo> basicUserInfo = null;

    @Expose
    @SerializedName("serviceId")
    private String serviceId = null;



    /**
     * Concatenation calls each value's toString, printing "null" for unset fields; nested lists,
     * maps and models print their own text, so output can grow long with many comments.
     */
    @java.lang.Override public java.lang.String toString()
    {
        return "EmotionModel(rowKey=" + this.getRowKey() + ", affectContent=" + this.getAffectContent() + ", affectContentHyperLink=" + this.getAffectContentHyperLink() + ", affectEmotion=" + this.getAffectEmotion() + ", affectPhotoList=" + this.getAffectPhotoList() + ", physiologicalLevel=" + this.getPhysiologicalLevel() + ", isShare=" + this.getIsShare() + ", ownerId=" + this.getOwnerId() + ", creatorId=" + this.getCreatorId() + ", affectId=" + this.getAffectId() + ", createTime=" + this.getCreateTime() + ", count=" + this.getCount() + ", serviceName=" + this.getServiceName() + ", commentList=" + this.getCommentList() + ", healthArticleModel=" + this.getHealthArticleModel() + ", shareHealthArticle=" + this.getShareHealthArticle() + ", shareHealthArticleLanguage=" + this.getShareHealthArticleLanguage() + ", hyperLinkPreviewModel=" + this.getHyperLinkPreviewModel() + ", basicUserInfo=" + this.getBasicUserInfo() + ")";
    }

    /**
     * Subclasses can override this to refuse equality with a plain EmotionModel; equals asks the
     * other object, which keeps a.equals(b) and b.equals(a) in step.
     */
    protected boolean canEqual(final java.lang.Object other)
    {
        return other instanceof EmotionModel;
    }

    /**
     * Compares nineteen fields in declaration order and returns false at the first mismatch; two
     * nulls count as equal, one null against a value does not.
     */
    @java.lang.Override public boolean equals(final java.lang.Object o)
    {
        if (o == this) return true;
        if (!(o instanceof EmotionModel)) return false;
        final EmotionModel other = (EmotionModel) o;
        // Checked on the other side after the instanceof test, so a subclass whose canEqual
        // rejects EmotionModel makes both directions false.
        if (!other.canEqual((java.lang.Object) this)) return false;
        final java.lang.Object this$rowKey = this.getRowKey();
        final java.lang.Object other$rowKey = other.getRowKey();
        if (this$rowKey == null ? other$rowKey != null : !this$rowKey.equals(other$rowKey)) return false;
        final java.lang.Object this$affectContent = this.getAffectContent();
        final java.lang.Object other$affectContent = other.getAffectContent();
        if (this$affectContent == null ? other$affectContent != null : !this$affectContent.equals(other$affectContent))
            return false;
        final java.lang.Object this$affectContentHyperLink = this.getAffectContentHyperLink();
        final java.lang.Object other$affectContentHyperLink = other.getAffectContentHyperLink();
        if (this$affectContentHyperLink == null ? other$affectContentHyperLink != null : !this$affectContentHyperLink.equals(other$affectContentHyperLink))
            return false;
        // JSONObject keeps Object's identity equals, so two posts with the same emotion content in
        // separate JSONObject instances are not equal.
        final java.lang.Object this$affectEmotion = this.getAffectEmotion();
        final java.lang.Object other$affectEmotion = other.getAffectEmotion();
        if (this$affectEmotion == null ? other$affectEmotion != null : !this$affectEmotion.equals(other$affectEmotion))
            return false;
        // List equality is element by element in order, so the same photos in a different order
        // make the posts unequal.
        final java.lang.Object this$affectPhotoList = this.getAffectPhotoList();
        final java.lang.Object other$affectPhotoList = other.getAffectPhotoList();
        if (this$affectPhotoList == null ? other$affectPhotoList != null : !this$affectPhotoList.equals(other$affectPhotoList))
            return false;
        final java.lang.Object this$physiologicalLevel = this.getPhysiologicalLevel();
        final java.lang.Object other$physiologicalLevel = other.getPhysiologicalLevel();
        if (this$physiologicalLevel == null ? other$physiologicalLevel != null : !this$physiologicalLevel.equals(other$physiologicalLevel))
            return false;
        final java.lang.Object this$isShare = this.getIsShare();
        final java.lang.Object other$isShare = other.getIsShare();
        if (this$isShare == null ? other$isShare != null : !this$isShare.equals(other$isShare)) return false;
        final java.lang.Object this$ownerId = this.getOwnerId();
        final java.lang.Object other$ownerId = other.getOwnerId();
        if (this$ownerId == null ? other$ownerId != null : !this$ownerId.equals(other$ownerId)) return false;
        final java.lang.Object this$creatorId = this.getCreatorId();
        final java.lang.Object other$creatorId = other.getCreatorId();
        if (this$creatorId == null ? other$creatorId != null : !this$creatorId.equals(other$creatorId)) return false;
        final java.lang.Object this$affectId = this.getAffectId();
        final java.lang.Object other$affectId = other.getAffectId();
        if (this$affectId == null ? other$affectId != null : !this$affectId.equals(other$affectId)) return false;
        final java.lang.Object this$createTime = this.getCreateTime();
        final java.lang.Object other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        final java.lang.Object this$count = this.getCount();
        final java.lang.Object other$count = other.getCount();
        if (this$count == null ? other$count != null : !this$count.equals(other$count)) return false;
        final java.lang.Object this$serviceName = this.getServiceName();
        final java.lang.Object other$serviceName = other.getServiceName();
        if (this$serviceName == null ? other$serviceName != null : !this$serviceName.equals(other$serviceName))
            return false;
        final java.lang.Object this$commentList = this.getCommentList();
        final java.lang.Object other$commentList = other.getCommentList();
        // Comparing comment lists calls equals on each Comment, so the result also depends on how
        // Comment defines equality.
        if (this$commentList == null ? other$commentList != null : !this$commentList.equals(other$commentList))
            return false;

        final java.lang.Object this$healthArticleModel = this.getHealthArticleModel();
        final java.lang.Object other$healthArticleModel = other.getHealthArticleModel();
        if (this$healthArticleModel == null ? other$healthArticleModel != null : !this$healthArticleModel.equals(other$healthArticleModel))
            return false;

        final java.lang.Object this$shareHealthArticle = this.getShareHealthArticle();
        final java.lang.Object other$shareHealthArticle = other.getShareHealthArticle();
        if (this$shareHealthArticle == null ? other$shareHealthArticle != null : !this$shareHealthArticle.equals(other$shareHealthArticle))
            return false;

        final java.lang.Object this$shareHealthArticleLanguage = this.getShareHealthArticleLanguage();
        final java.lang.Object other$shareHealthArticleLanguage = other.getShareHealthArticleLanguage();
        if (this$shareHealthArticleLanguage == null ? other$shareHealthArticleLanguage != null : !this$shareHealthArticleLanguage.equals(other$shareHealthArticleLanguage))
            return false;

        final java.lang.Object this$hyperLinkPreviewModel = this.getHyperLinkPreviewModel();
        final java.lang.Object other$hyperLinkPreviewModel = other.getHyperLinkPreviewModel();
        if (this$hyperLinkPreviewModel == null ? other$hyperLinkPreviewModel != null : !this$hyperLinkPreviewModel.equals(other$hyperLinkPreviewModel))
            return false;

        final java.lang.Object this$basicUserInfo = this.getBasicUserInfo();
        final java.lang.Object other$basicUserInfo = other.getBasicUserInfo();
        // Map equality ignores key order and compares each value with its own equals.
        if (this$basicUserInfo == null ? other$basicUserInfo != null : !this$basicUserInfo.equals(other$basicUserInfo))
            return false;
        return true;
    }


    /**
     * Uses the same nineteen fields as equals, so equal models always give equal hashes; int
     * arithmetic wraps on overflow, which is harmless for hashing.
     */
    @java.lang.Override public int hashCode()
    {
        // Each step multiplies the running value by 59 and adds the field's hash, or 43 for null;
        // with rowKey and affectContent both null the first two steps give 1*59+43=102, then
        // 102*59+43=6061.
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $rowKey = this.getRowKey();
        result = result * PRIME + ($rowKey == null ? 43 : $rowKey.hashCode());
        final java.lang.Object $affectContent = this.getAffectContent();
        result = result * PRIME + ($affectContent == null ? 43 : $affectContent.hashCode());
        final java.lang.Object $affectContentHyperLink = this.getAffectContentHyperLink();
        result = result * PRIME + ($affectContentHyperLink == null ? 43 : $affectContentHyperLink.hashCode());
        final java.lang.Object $affectEmotion = this.getAffectEmotion();
        result = result * PRIME + ($affectEmotion == null ? 43 : $affectEmotion.hashCode());
        final java.lang.Object $affectPhotoList = this.getAffectPhotoList();
        result = result * PRIME + ($affectPhotoList == null ? 43 : $affectPhotoList.hashCode());
        final java.lang.Object $physiologicalLevel = this.getPhysiologicalLevel();
        result = result * PRIME + ($physiologicalLevel == null ? 43 : $physiologicalLevel.hashCode());
        final java.lang.Object $isShare = this.getIsShare();
        result = result * PRIME + ($isShare == null ? 43 : $isShare.hashCode());
        final java.lang.Object $ownerId = this.getOwnerId();
        result = result * PRIME + ($ownerId == null ? 43 : $ownerId.hashCode());
        final java.lang.Object $creatorId = this.getCreatorId();
        result = result * PRIME + ($creatorId == null ? 43 : $creatorId.hashCode());
        final java.lang.Object $affectId = this.getAffectId();
        result = result * PRIME + ($affectId == null ? 43 : $affectId.hashCode());
        final java.lang.Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        final java.lang.Object $count = this.getCount();
        result = result * PRIME + ($count == null ? 43 : $count.hashCode());
        final java.lang.Object $serviceName = this.getServiceName();
        result = result * PRIME + ($serviceName == null ? 43 : $serviceName.hashCode());
        final java.lang.Object $commentList = this.getCommentList();
        // A mutable list hashed here means editing comments after putting the model in a HashSet
        // or as a HashMap key leaves it under the wrong bucket.
        result = result * PRIME + ($commentList == null ? 43 : $commentList.hashCode());

        final java.lang.Object $healthArticleModel = this.getHealthArticleModel();
        result = result * PRIME + ($healthArticleModel == null ? 43 : $healthArticleModel.hashCode());

        final java.lang.Object $shareHealthArticle = this.getShareHealthArticle();
        result = result * PRIME + ($shareHealthArticle == null ? 43 : $shareHealthArticle.hashCode());

        final java.lang.Object $shareHealthArticleLanguage = this.getShareHealthArticleLanguage();
        result = result * PRIME + ($shareHealthArticleLanguage == null ? 43 : $shareHealthArticleLanguage.hashCode());

        final java.lang.Object $hyperLinkPreviewModel = this.getHyperLinkPreviewModel();
        result = result * PRIME + ($hyperLinkPreviewModel == null ? 43 : $hyperLinkPreviewModel.hashCode());

        final java.lang.Object $basicUserInfo = this.getBasicUserInfo();
        result = result * PRIME + ($basicUserInfo == null ? 43 : $basicUserInfo.hashCode());
        // The result changes whenever any of the nineteen fields changes.
        return result;
    }
}
