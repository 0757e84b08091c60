/*
 * Holds one day's record state as a serializable Lombok bean: a date string plus flags for
 * first-record display, completion and emptiness.
 */
package com.selvedex.wacare.Family.Model;

import java.io.Serializable;

import lombok.Data;

@Data
public class DailyBlock implements Serializable {


    private String recordDate = "";

    private boolean isShowFirstRecord = false;

    /**
     * Boxed with no default, so it stays null until set, unlike isEmpty.
     */
    private Boolean isFinished;

    private Boolean isEmpty = false;

    @Override
    public String toString() {
        return "FamilyMissionBlockChartListModel.DailyBlock(recordDate=" + getRecordDate() + ", isShowFirstRecord="
                + isShowFirstRecord() + ", isFinished=" + getIsFinished() + ", isEmpty=" + getIsEmpty() + ")";
    }
}
