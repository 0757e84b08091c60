/*
 * Holds the paging and sorting options for a list request as a Serializable bean. Lombok generates
 * its accessors, and Gson maps each field to a capitalised JSON key.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class RequestListModel implements Serializable{
    /**
     * Every option starts as null, so an unset option can be told apart from a zero or a false
     * value.
     */
    @SerializedName("Sort")
    @Expose
    private String sort = null;
    @SerializedName("Fields")
    @Expose
    private String fields = null;
    @SerializedName("After")
    @Expose
    private Integer after = null;
    @SerializedName("Before")
    @Expose
    private Integer before = null;
    @SerializedName("Order")
    @Expose
    private String order = null;
    @SerializedName("Previous")
    @Expose
    private Boolean previous = null;
    @SerializedName("Limit")
    @Expose
    private Integer limit = null;
}
