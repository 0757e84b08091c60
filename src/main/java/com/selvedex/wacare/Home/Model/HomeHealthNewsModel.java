/*
 * The outer class only groups the nested HealthNewsModel, a Gson-mapped, Serializable record whose
 * accessors, equals, hashCode and toString come from Lombok's @Data.
 */
package com.selvedex.wacare.Home.Model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

public class HomeHealthNewsModel {

    @Data
    public static class HealthNewsModel implements Serializable {
        @Expose
        @SerializedName(value = "inviterId")
        private String inviterId = "";
        @Expose
        @SerializedName(value = "receiverId")
        private String receiverId = "";
        @Expose
        @SerializedName(value = "dataType")
        private String dataType = "";
        @Expose
        @SerializedName(value = "level")
        private int level;
        @Expose
        @SerializedName(value = "createTime")
        private String createTime;
        @Expose
        @SerializedName(value = "isRead")
        private boolean isRead = false;
        /**
         * Kept as a raw JsonObject, so its inner keys are left to the caller; the key must match
         * the JSON spelling exactly.
         */
        @Expose
        @SerializedName(value = "physiologicaValue")
        private JsonObject physiologicaValue;
        /**
         * This boxed Integer stays null when the key is absent, which a caller can tell apart from
         * a count of zero.
         */
        @Expose
        @SerializedName(value = "nonReadSum")
        private Integer nonReadSum = null;
    }
}
