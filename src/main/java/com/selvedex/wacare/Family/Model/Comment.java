/*
 * Gson-mapped comment record holding its IDs, text, photos, timestamps, link preview and quoted or
 * author display data. Lombok generates accessors, equals, hashCode and toString.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(exclude = {"quoteContent", "userPicUri", "userNickName"})
@ToString(exclude = {"quoteContent", "userPicUri", "userNickName"})
public class Comment implements Serializable {

    @Expose
    @SerializedName("rowKey")
    private String rowKey="";
    @Expose
    @SerializedName("serviceId")
    private String serviceId="";
    @Expose
    @SerializedName("ownerId")
    private String ownerId="";
    @Expose
    @SerializedName("content")
    private String content="";
    // Unlike the string fields, photoList and both timestamps start as null rather than empty.
    @Expose
    @SerializedName("photoList")
    private List<String> photoList;
    @Expose
    @SerializedName("updateTime")
    private String updateTime;
    @Expose
    @SerializedName("createTime")
    private String createTime;
    // The JSON key is hyperLinkPreview, not the Java field name.
    @Expose
    @SerializedName("hyperLinkPreview")
    private HyperLinkPreviewModel hyperLinkPreviewModel=null;
    @Expose
    @SerializedName("quoteContent")
    private String quoteContent="";
    @Expose
    @SerializedName("userPicUri")
    private String userPicUri="";
    @Expose
    @SerializedName("userNickName")
    private String userNickName="";
 }
