/*
 * Holds one news-feed entry read from JSON through Gson: a numeric key, timestamps and text kept
 * as strings, type and subtype labels, an activated value kept as a string, and a free-form
 * JsonObject of extra data. The class has no setters, so its fields are filled only by
 * deserialization and then read through the getters. equals, hashCode and toString all go through
 * those getters and cover all nine fields in the same order, so two entries are equal exactly when
 * every field matches.
 */
package com.selvedex.wacare.Home.Model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FirstNewsFeedModel {
    /**
     * A JSON number; when the key is missing the field keeps the primitive default 0, and it takes
     * part in equals and hashCode like any other field.
     */
    @Expose
    @SerializedName("key")
    private long key;

    @Expose
    @SerializedName("updateTime")
    private String updateTime;

    @Expose
    @SerializedName("createTime")
    private String createTime;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("type")
    private String type;


    @Expose
    @SerializedName("subtype")
    private String subtype;

    /**
     * Kept as text rather than a boolean, so equality compares the exact string, and "true" and
     * "TRUE" count as different values.
     */
    @Expose
    @SerializedName("activated")
    private String activated;


    /**
     * Starts as an empty JsonObject, which stays in place when the JSON has no such key because
     * Gson runs the no-argument constructor first; any object shape is accepted here.
     */
    @Expose
    @SerializedName("additionalInformation")
    private JsonObject  additionalInformation = new JsonObject();


    /**
     * Hook for symmetric equality: equals calls it on the other object, so a subclass that
     * overrides it can refuse a match with plain instances.
     */
    protected boolean canEqual(Object other){
        return other instanceof FirstNewsFeedModel;
    }

    public String getActivated() {
        return activated;
    }

    public JsonObject getAdditionalInformation() {
        return additionalInformation;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof FirstNewsFeedModel))
            return false;
        FirstNewsFeedModel other = (FirstNewsFeedModel) o;
        // Asks the other side rather than this one, so a subclass with its own canEqual is found
        // unequal to a base instance from either direction.
        if (!other.canEqual(this))
            return false;
        if (getKey() != other.getKey())
            return false;
        String this$updateTime = getUpdateTime(), other$updateTime = other.getUpdateTime();
        // Each field uses the same null-safe test: two nulls match, one null fails, otherwise
        // String.equals decides; the first mismatch returns false.
        if ((this$updateTime == null) ? (other$updateTime != null) : !this$updateTime.equals(other$updateTime))
            return false;
        String this$createTime = getCreateTime(), other$createTime = other.getCreateTime();
        if ((this$createTime == null) ? (other$createTime != null) : !this$createTime.equals(other$createTime))
            return false;
        String this$title = getTitle(), other$title = other.getTitle();
        if ((this$title == null) ? (other$title != null) : !this$title.equals(other$title))
            return false;
        String this$content = getContent(), other$content = other.getContent();
        if ((this$content == null) ? (other$content != null) : !this$content.equals(other$content))
            return false;
        JsonObject this$additionalInformation = getAdditionalInformation(), other$additionalInformation = other.getAdditionalInformation();
        // JsonObject equality compares its members, so two objects with the same keys and values
        // match even if built separately.
        if ((this$additionalInformation == null) ? (other$additionalInformation != null) : !this$additionalInformation.equals(other$additionalInformation))
            return false;
        String this$type = getType(), other$type = other.getType();
        if ((this$type == null) ? (other$type != null) : !this$type.equals(other$type))
            return false;
        String this$subtype = getSubtype(), other$subtype = other.getSubtype();
        if ((this$subtype == null) ? (other$subtype != null) : !this$subtype.equals(other$subtype))
            return false;
        String this$activated = getActivated(), other$activated = other.getActivated();
        // The last field's comparison is returned directly instead of ending with a separate
        // return true.
        return !((this$activated == null) ? (other$activated != null) : !this$activated.equals(other$activated));
    }



    public long getKey(){
        return key;

    }

    public String getSubtype() {
        return subtype;
    }

    public String getTitle() {
        return title;

    }

    public int hashCode() {
        // Starts at 1 and folds in each field as result*59 + fieldHash, with 43 standing in for a
        // null field, in the same order equals checks them.
        int result = 1;
        long $key = getKey();
        // Folds the 64-bit key into 32 bits by XORing its high half onto the low half; for key 5
        // the high half is 0, so it adds 5 and result becomes 1*59+5 = 64.
        result = result * 59 + (int)($key ^ $key >>> 32L);
        String $updateTime = getUpdateTime();
        result = result * 59 + (($updateTime == null) ? 43 : $updateTime.hashCode());
        String $createTime = getCreateTime();
        result = result * 59 + (($createTime == null) ? 43 : $createTime.hashCode());
        String $title = getTitle();
        result = result * 59 + (($title == null) ? 43 : $title.hashCode());
        String $content = getContent();
        result = result * 59 + (($content == null) ? 43 : $content.hashCode());
        JsonObject $additionalInformation = getAdditionalInformation();
        result = result * 59 + (($additionalInformation == null) ? 43 : $additionalInformation.hashCode());
        String $type = getType();
        result = result * 59 + (($type == null) ? 43 : $type.hashCode());
        String $subtype = getSubtype();
        result = result * 59 + (($subtype == null) ? 43 : $subtype.hashCode());
        String $activated = getActivated();
        return result * 59 + (($activated == null) ? 43 : $activated.hashCode());
    }


    public String getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String toString() {
        // additionalInformation is printed as its JSON text through JsonObject.toString.
        return "FirstNewsFeedModel(key=" + getKey() + ", updateTime=" + getUpdateTime() + ", createTime=" + getCreateTime() + ", title=" + getTitle() + ", content=" + getContent() + ", additionalInformation=" + getAdditionalInformation() + ", type=" + getType() + ", subtype=" + getSubtype() + ", activated=" + getActivated() + ")";
    }



}
