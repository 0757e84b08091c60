package com.selvedex.wacare.Family.Model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/** The IC tasks of one day, handed as JSON to the IC web page. */
@Data
public class ICTaskArrayModel implements Serializable {
    @Expose
    @SerializedName("icTaskList")
    private List<JsonElement> icTaskList = new ArrayList<>();
}
