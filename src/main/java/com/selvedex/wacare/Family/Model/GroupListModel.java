/*
 * Gson-mapped list response holding a status code, a message and a list of PayLoad group entries.
 * Each field is tied to its JSON key by @SerializedName and marked @Expose, so it is still read
 * and written when Gson is set to handle only exposed fields.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class GroupListModel implements Serializable {

    @Expose
    @SerializedName("payLoad")
    private ArrayList<PayLoad> payLoad = null;

    @Expose
    @SerializedName("message")
    private String message = "";

    @Expose
    @SerializedName("statusCode")
    private int statusCode = 0;

    @Data
    public class PayLoad implements Serializable{

        @Expose
        @SerializedName("familyGroupId")
        private String familyGroupId = "";

        @Expose
        @SerializedName("logicalDelete")
        private String logicalDelete = "";

        @Expose
        @SerializedName("groupName")
        private String groupName = "";

        @Expose
        @SerializedName("createTime")
        private String createTime = "";

        @Expose
        @SerializedName("m_memberCounts")
        private String m_memberCounts = "";

        @Expose
        @SerializedName("userId")
        private String userId = "";

        @Expose
        @SerializedName("key")
        private String key = "";

        @Expose
        @SerializedName("inviterId")
        private String inviterId = "";

        @Expose
        @SerializedName("familyStatus")
        private String familyStatus = "";

        /**
         * Starts at -1 rather than 0, unlike the other numeric defaults here.
         */
        @Expose
        @SerializedName("viewType")
        private int viewType = -1;

        /**
         * The field name differs from its JSON key cateBarTitleId. Renaming the field leaves the
         * mapping unchanged, but editing the annotation changes it.
         */
        @Expose
        @SerializedName("cateBarTitleId")
        private String cateBarTitle = "";

    }
}
