/*
 * Carries one message: text, an owner and a service, a list of photo strings, an optional link
 * preview, an optional quoted text and an aiReply flag, plus a list of Comment objects read from
 * the JSON key "data". Setters cover most fields, while comments has only a getter and so is
 * filled only by deserialization. Most fields start as empty strings or an empty list, so they are
 * not null unless set that way. equals, hashCode and toString cover content through the link
 * preview plus a paging value, and leave out aiReply and quoteContent.
 */
package com.selvedex.wacare.Home.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selvedex.wacare.Family.Model.Comment;
import com.selvedex.wacare.Family.Model.HyperLinkPreviewModel;

import java.util.ArrayList;
import java.util.List;

public class LeaveMessageModel {
    @Expose
    @SerializedName("content")
    private String content = "";
    @Expose
    @SerializedName("ownerId")
    private String ownerId = "";
    @Expose
    @SerializedName("photoList")
    private List<String> photoList = new ArrayList<String>();
    @Expose
    @SerializedName("serviceId")
    private String serviceId = "";
    @Expose
    @SerializedName("objRowKey")
    private String objRowKey = "";
    @Expose
    @SerializedName("serviceName")
    private String serviceName = "";
    /**
     * Read from the JSON key "data" and never initialized, so it is null whenever that key is
     * missing.
     */
    @Expose
    @SerializedName("data")
    private List<Comment> comments;
    /**
     * Null until set; equality and hashing treat two null previews as matching.
     */
    @Expose
    @SerializedName("hyperLinkPreview")
    private HyperLinkPreviewModel hyperLinkPreview = null;

    /**
     * A Boolean rather than a boolean, so null is a third state; it is only written here and plays
     * no part in equals, hashCode or toString.
     */
    @Expose
    @SerializedName("aiReply")
    private Boolean aiReply = null;

    /**
     * Only written, like aiReply, and likewise ignored by equals, hashCode and toString.
     */
    @Expose
    @SerializedName("quoteContent")
    private String quoteContent="";

    /**
     * Symmetric-equality hook: equals calls it on the other object, so a subclass overriding it
     * can refuse a match with plain instances.
     */
    protected boolean canEqual(Object other) {
        return other instanceof LeaveMessageModel;
    }

    public String getContent() {
        return this.content;
    }

    public List<Comment> getComments() {
        return this.comments;
    }

    public HyperLinkPreviewModel getHyperLinkPreview() {
        return this.hyperLinkPreview;
    }


    public String getObjRowKey() {
        return this.objRowKey;
    }

    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof LeaveMessageModel))
            return false;
        LeaveMessageModel other = (LeaveMessageModel) o;
        if (!other.canEqual(this))
            return false;
        String this$content = getContent(), other$content = other.getContent();
        if ((this$content == null) ? (other$content != null) : !this$content.equals(other$content))
            return false;
        String this$ownerId = getOwnerId(), other$ownerId = other.getOwnerId();
        if ((this$ownerId == null) ? (other$ownerId != null) : !this$ownerId.equals(other$ownerId))
            return false;
        // List equality goes element by element in order, so the same photos in a different order
        // make two messages unequal.
        List<String> this$photoList = getPhotoList(), other$photoList = other.getPhotoList();
        if ((this$photoList == null) ? (other$photoList != null) : !this$photoList.equals(other$photoList))
            return false;
        String this$serviceId = getServiceId(), other$serviceId = other.getServiceId();
        if ((this$serviceId == null) ? (other$serviceId != null) : !this$serviceId.equals(other$serviceId))
            return false;
        String this$objRowKey = getObjRowKey(), other$objRowKey = other.getObjRowKey();
        if ((this$objRowKey == null) ? (other$objRowKey != null) : !this$objRowKey.equals(other$objRowKey))
            return false;
        String this$serviceName = getServiceName(), other$serviceName = other.getServiceName();
        if ((this$serviceName == null) ? (other$serviceName != null) : !this$serviceName.equals(other$serviceName))
            return false;
        List<Comment> this$data = getComments(), other$data = other.getComments();
        if ((this$data == null) ? (other$data != null) : !this$data.equals(other$data))
            return false;
        // getPaging always returns null on both sides, so this check always passes and paging
        // never changes the result.
        PagingModel this$paging = getPaging(), other$paging = other.getPaging();
        if ((this$paging == null) ? (other$paging != null) : !this$paging.equals(other$paging))
            return false;
        HyperLinkPreviewModel this$hyperLinkPreview = getHyperLinkPreview(), other$hyperLinkPreview = other.getHyperLinkPreview();
        return !((this$hyperLinkPreview == null) ? (other$hyperLinkPreview != null) : !this$hyperLinkPreview.equals(other$hyperLinkPreview));
    }

    public String getOwnerId() {
        return ownerId;
    }

    /**
     * Always null; PagingModel has no fields and nothing in this class stores one.
     */
    public PagingModel getPaging() {
        return null;
    }

    public List<String> getPhotoList() {
        return photoList;
    }

    /**
     * Uses the result*59 + fieldHash scheme starting at 1, with 43 for a null field, over exactly
     * the fields equals compares and in the same order.
     */
    public int hashCode() {
        int result = 1;
        String $content = getContent();
        result = result * 59 + (($content == null) ? 43 : $content.hashCode());
        String $ownerId = getOwnerId();
        result = result * 59 + (($ownerId == null) ? 43 : $ownerId.hashCode());
        List<String> $photoList = getPhotoList();
        result = result * 59 + (($photoList == null) ? 43 : $photoList.hashCode());
        String $serviceId = getServiceId();
        result = result * 59 + (($serviceId == null) ? 43 : $serviceId.hashCode());
        String $objRowKey = getObjRowKey();
        result = result * 59 + (($objRowKey == null) ? 43 : $objRowKey.hashCode());
        String $serviceName = getServiceName();
        result = result * 59 + (($serviceName == null) ? 43 : $serviceName.hashCode());
        List<Comment> $data = getComments();
        result = result * 59 + (($data == null) ? 43 : $data.hashCode());
        PagingModel $paging = getPaging();
        // Paging is always null, so this step always adds 43.
        result = result * 59 + (($paging == null) ? 43 : $paging.hashCode());
        HyperLinkPreviewModel $hyperLinkPreview = getHyperLinkPreview();
        return result * 59 + (($hyperLinkPreview == null) ? 43 : $hyperLinkPreview.hashCode());
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setAiReply(Boolean aiReply) {
        this.aiReply = aiReply;
    }

    public void setContent(String content){
        this.content=content;
    }

    public void setHyperLinkPreview(HyperLinkPreviewModel hyperLinkPreview) {
        this.hyperLinkPreview = hyperLinkPreview;
    }


    public void setObjRowKey(String objRowKey) {
        this.objRowKey = objRowKey;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPhotoList(List<String> photoList) {
        // Stores the caller's list itself, so later changes to that list show up in this model,
        // its equality and its hash.
        this.photoList = photoList;
    }

    public void setQuoteContent(String quoteContent) {
        this.quoteContent = quoteContent;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String toString() {
        // Labels the comments as data and the preview as hyperLinkPreviewModel, and always prints
        // paging=null.
        return "LeaveMessageModel(content=" + getContent() + ", ownerId=" + getOwnerId() + ", photoList=" + getPhotoList() + ", serviceId=" + getServiceId() + ", objRowKey=" + getObjRowKey() + ", serviceName=" + getServiceName() + ", data=" + getComments() + ", paging=" + getPaging() + ", hyperLinkPreviewModel=" + getHyperLinkPreview() + ")";
    }

    /**
     * An inner, non-static class with no members; an instance would need an enclosing
     * LeaveMessageModel, and none is created here.
     */
    public class PagingModel {
    }
}
