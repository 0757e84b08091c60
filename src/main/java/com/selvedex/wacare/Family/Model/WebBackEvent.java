/*
 * Wraps a single intentFrom string, null unless set, under the JSON key intentFrom.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class WebBackEvent implements Serializable {

    @Expose
    @SerializedName("intentFrom")
    private String intentFrom = null;
}
