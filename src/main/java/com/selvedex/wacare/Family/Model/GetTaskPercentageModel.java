/*
 * Gson bean for task counts; the two percentage fields have no annotations and start at null.
 */
package com.selvedex.wacare.Family.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class GetTaskPercentageModel implements Serializable {
    @SerializedName("finishedTaskSum")
    @Expose
    private int finishedTaskSum = 0;

    /**
     * Boxed, so a missing value stays null rather than 0, and unboxing it while null throws
     * NullPointerException.
     */
    @SerializedName("waitingTaskSum")
    @Expose
    private Integer waitingTaskSum;

    @SerializedName("allTaskSum")
    @Expose
    private int allTaskSum = 0;

    /**
     * 前一次完成率
     */
    private Integer beforeFinishedPercentage;

    /**
     * 現在的完成率
     */
    private Integer currentFinishedPercentage;
}
