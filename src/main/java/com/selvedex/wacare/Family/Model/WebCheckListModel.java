/*
 * Data holder for one web article entry, mapped to and from JSON by Gson, with each field tied to
 * the JSON key of the same name; Lombok supplies getters, setters, toString, equals and hashCode.
 * Every field starts as null, so a key absent from the JSON leaves its field null.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 網頁Model
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class WebCheckListModel {
    /**
     * The two Boolean flags are private and reached only through the Lombok accessors, while the
     * remaining fields are also public.
     */
    @Expose
    @SerializedName("isFinish")
    private Boolean isFinish = null;

    @Expose
    @SerializedName("isRead")
    private Boolean isRead = null;

    @SerializedName("key")
    @Expose
    public Long key = null;

    @SerializedName("articleId")
    @Expose
    public String articleId = null;

    @SerializedName("name")
    @Expose
    public String name = null;

    @SerializedName("content")
    @Expose
    public String content = null;

    @SerializedName("source")
    @Expose
    public String source = null;

    @SerializedName("physiologicalType")
    @Expose
    public String physiologicalType = null;

    @SerializedName("language")
    @Expose
    public String language = null;

    @SerializedName("externalUrl")
    @Expose
    public String externalUrl = null;
}
