/*
 * Holds the next and previous strings of a paged JSON response, each null when absent.
 */
package com.selvedex.wacare.Family.dorteNia.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class ExamPagingUrlModel implements Serializable {
    @SerializedName("next")
    private String next = null;

    @SerializedName("previous")
    private String previous = null;
}
