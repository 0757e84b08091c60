/*
 * Holds the options of a list request as a Gson-mapped bean, with each field written under its
 * capitalized JSON key. Lombok supplies the no-arg constructor, getters, setters, equals and
 * hashCode.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class GetListOptionsModel implements Serializable {
    @SerializedName("Fields")
    @Expose
    private String fields = null;

    @SerializedName("TaskType")
    @Expose
    private String taskType = null;

    /**
     * after, before and limit start at -1 and previous at false. As primitives they are always
     * written by Gson, unlike the null strings, which default Gson output leaves out.
     */
    @SerializedName("After")
    @Expose
    private int after= -1;

    @SerializedName("Before")
    @Expose
    private int before= -1;

    @SerializedName("Since")
    @Expose
    private String since = null;

    @SerializedName("Until")
    @Expose
    private String until = null;

    @SerializedName("Order")
    @Expose
    private String order = null;

    @SerializedName("Sort")
    @Expose
    private String sort = null;

    @SerializedName("Previous")
    @Expose
    private boolean previous = false;

    @SerializedName("Limit")
    @Expose
    private int limit = -1;
}
