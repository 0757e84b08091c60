/*
 * Serializable Gson model with an owner id, a date string, a view flag and an age.
 */
package com.selvedex.wacare.Family.dorteNia.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class ExamInitialModel implements Serializable {
    @Expose
    @SerializedName("ownerId")
    private String ownerId = null;

    @Expose
    @SerializedName("healthDataDate")
    private String healthDataDate = null;

    /**
     * Boxed types let each field stay null when JSON omits it.
     */
    @Expose
    @SerializedName("isMyView")
    private Boolean isMyView = null;

    @Expose
    @SerializedName("age")
    private Integer age = null;
}
