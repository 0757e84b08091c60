/*
 * Groups tasks read from the JSON key "taskList" with a percentage model; the list starts empty.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
public class TaskListModel implements Serializable {
    @SerializedName("taskList")
    @Expose
    private ArrayList<TaskGetInfoModel> taskListModel = new ArrayList<>();

    private GetTaskPercentageModel getTaskPercentageModel;
}
