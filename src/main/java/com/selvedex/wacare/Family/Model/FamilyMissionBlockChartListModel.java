package com.selvedex.wacare.Family.Model;

/**
 * Holder of the block chart's day cell, which callers name FamilyMissionBlockChartListModel.DailyBlock;
 * the cell itself is the top-level DailyBlock.
 */
public class FamilyMissionBlockChartListModel {
    public static class DailyBlock extends com.selvedex.wacare.Family.Model.DailyBlock {
    }
}
