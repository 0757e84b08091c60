/*
 * Adapts a list of light summaries and a status attribute to the group list adapter's data source,
 * which asks for the child count, a child by index, and whether any children exist. tagKey is set
 * only through the Lombok setter.
 */
package com.selvedex.wacare.Family.Model;

import java.util.List;

import lombok.Data;

/**
 * 紅綠燈群組資料
 */
@Data
public class SolreRoGroupModel  implements grouplist.GroupListAdapter.EmotionDataSource<LightSummaryModel> {

    /**
     * 帶入的 list
     */
    private List<LightSummaryModel> mList;

    /**
     * tag
     */
    private String tagKey;

    /**
     * 屬性
     */
    private StatusLightAttribute StatusLightAttribute;

    /**
     * 建構子
     *
     * @param lightList
     * @param statusLightAttribute
     */
    public SolreRoGroupModel(List<LightSummaryModel> lightList, StatusLightAttribute statusLightAttribute){
        // The list is kept as passed, so it must be non-null before any count or lookup.
        this.mList = lightList;
        this.StatusLightAttribute = statusLightAttribute;
    }

    @Override
    public int getChildCount() {
        return mList.size();
    }

    @Override
    public LightSummaryModel getChild(int position) {
        // A position at or past the end yields null instead of an exception; with 3 items,
        // position 3 returns null.
        return mList.size()<=position?null:mList.get(position);
    }

    @Override
    public boolean hasChildren() {
        // True once the list holds at least one item.
        return getChildCount()>0;
    }
}
