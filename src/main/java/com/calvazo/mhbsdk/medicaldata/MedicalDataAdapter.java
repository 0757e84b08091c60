/*
 * Drives an expandable list in which each group is a MedicalInfoData category. Each group has one
 * child, and that child shows one row per year; each row is a grid of year-month items that can be
 * checked. Selection state lives in the model objects themselves: each category's allSelect flag
 * and each DataYearMonth's check flag. The group header, the child's select-all button and the
 * grid cells all read these flags when they redraw. Every toggle path (the child's select-all
 * button, a grid cell through YearMonthGridAdapter's listener, or toggleAllChecked from outside)
 * changes those flags, recomputes allChecked, restyles the outside all-choice button and then
 * calls notifyDataSetChanged.
 */
package com.calvazo.mhbsdk.medicaldata;

import android.app.Activity;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvazo.mhbsdk.R;
import com.calvazo.mhbsdk.domain.DataYearMonth;
import com.calvazo.mhbsdk.domain.MedicalDataHistory;
import com.calvazo.mhbsdk.domain.MedicalInfoData;

import java.util.List;

/**
 * Adapter
 */

public final class MedicalDataAdapter extends BaseExpandableListAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The categories shown, one per group; the caller's list is stored as given, so flag changes
     * made here are seen through getMedicalInfoList.
     */
    List<MedicalInfoData> medicalInfoList;
    /**
     * Holds the arrow image for each group position; getGroupView replaces the entry on every
     * bind.
     */
    private SparseArray<ImageView> arrowImages;
    /**
     * True when no unchecked item remains, as computed by updateAllChecked; updateAllChoiceButton
     * also overwrites it.
     */
    boolean allChecked;
    /**
     * A button outside the list, given by the caller, whose style shows whether everything is
     * checked.
     */
    private TextView allChoiceButton;

    public MedicalDataAdapter(Activity activity, List<MedicalInfoData> medicalInfoList, TextView allChoiceButton) {
        this.inflater = LayoutInflater.from(activity);
        this.medicalInfoList = medicalInfoList;
        this.activity = activity;
        this.arrowImages = new SparseArray<ImageView>();
        this.allChecked = false;
        this.allChoiceButton = allChoiceButton;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Each group has exactly one child (see getChildrenCount), so the child object is the
        // group's category itself.
        return medicalInfoList.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View view;
        final ChildViewHolder holder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.medical_data_list_child, parent, false);
            holder = new ChildViewHolder();

            holder.hintText = (TextView) view.findViewById(R.id.nhisdk_data_list_child_hint_txt);
            holder.dynamicLayout = (LinearLayout) view.findViewById(R.id.nhisdk_data_list_child_dynamic_layout);
            holder.allCheckBtn = (TextView) view.findViewById(R.id.nhisdk_data_list_child_all_check_btn);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChildViewHolder) view.getTag();
        }

        // The select-all button's style follows the category's allSelect flag: filled background
        // with white text when set, outlined with gray text otherwise.
        if (medicalInfoList.get(groupPosition).isAllSelect()) {
            holder.allCheckBtn.setBackgroundResource(R.drawable.nhisdk_medical_dynamin_grid_check_bg);
            holder.allCheckBtn.setTextColor(activity.getResources().getColor(android.R.color.white));
        } else {
            holder.allCheckBtn.setBackgroundResource(R.drawable.nhisdk_data_production_all_check_bg);
            holder.allCheckBtn.setTextColor(activity.getResources().getColor(android.R.color.darker_gray));
        }
        // The listener is attached again on every bind so that a recycled view acts on its current
        // groupPosition.
        holder.allCheckBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is read before it is flipped, so the same inverted value goes to the
                // category and to every year-month item.
                boolean isClickCheck = medicalInfoList.get(groupPosition).isAllSelect();
                // Toggle the whole category and all of its year-month items
                medicalInfoList.get(groupPosition).setAllSelect(!isClickCheck);
                List<MedicalDataHistory> oDataHistoryList = medicalInfoList.get(groupPosition).getoDataHistory();
                // The recount and redraw happen only inside this branch, that is, when the
                // category has at least one history entry.
                if (oDataHistoryList != null && oDataHistoryList.size() > 0) {
                    for (MedicalDataHistory oDataHistory : oDataHistoryList) {
                        if (oDataHistory != null && oDataHistory.getDataYearMonthList() != null
                                && oDataHistory.getDataYearMonthList().size() > 0) {
                            for (DataYearMonth oDataYearMonth : oDataHistory.getDataYearMonthList()) {
                                oDataYearMonth.setCheck(!isClickCheck);
                            }
                        }
                    }
                    updateAllChecked();
                    // updateAllChoiceButton takes the inverse of the state to show, so passing
                    // !allChecked draws the checked style exactly when every item is checked, and
                    // allChecked keeps its value.
                    updateAllChoiceButton(!allChecked);
                    notifyDataSetChanged();
                }
            }
        });

        // Rows are rebuilt on every bind, because a recycled child view still holds the rows of
        // the group it last showed.
        holder.dynamicLayout.removeAllViews();
        // Add one row per history entry that has a year
        List<MedicalDataHistory> oDataHistoryList = medicalInfoList.get(groupPosition).getoDataHistory();
        int childCount = 0;

        if (oDataHistoryList != null && oDataHistoryList.size() > 0) {
            for (MedicalDataHistory oDataHistory : oDataHistoryList) {
                String oYear = oDataHistory.getoYear();
                // Entries with a null or empty year get no row; for example, three entries where
                // one year is empty produce two rows.
                if (oYear == null || oYear.equals("")) {
                    continue;
                }
                childCount += 1;
                addDynamicItem(holder.dynamicLayout, oDataHistory.getoYear(), oDataHistory.getDataYearMonthList(), groupPosition);
            }
        }

        // The hint is hidden when no row was added, for example when every entry has no year.
        if (childCount == 0) {
            holder.hintText.setVisibility(View.GONE);
        } else {
            holder.hintText.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Makes the item-by-item button visible only if at least one history entry has a year. The
     * button is INVISIBLE, keeping its space, when the list is null or empty or when every year is
     * blank. Example: three entries with two blank years give noYearCount 2, which is not 3, so
     * the button is shown.
     */
    private static void updateTitleVisibility(TextView itemTitle, List<MedicalDataHistory> oDataHistoryList) {
        if (oDataHistoryList != null && oDataHistoryList.size() > 0) {
            int noYearCount = 0;
            for (MedicalDataHistory oDataHistory : oDataHistoryList) {
                String oYear = oDataHistory.getoYear();
                if (oYear == null || oYear.equals("")) {
                    noYearCount += 1;
                }
            }
            if (noYearCount != oDataHistoryList.size()) {
                itemTitle.setVisibility(View.VISIBLE);
            } else {
                itemTitle.setVisibility(View.INVISIBLE);
            }
        } else {
            itemTitle.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group: the child view holds all of that category's year rows.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return medicalInfoList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return medicalInfoList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        final GroupViewHolder holder;

        // 建立每一個Group 的視圖
        if (convertView == null) {
            view = inflater.inflate(R.layout.medical_data_list_group, parent, false);
            holder = new GroupViewHolder();
            holder.categoryName = (TextView) view.findViewById(R.id.nhisdk_data_production_category_name);
            holder.allChoiceBtn = (TextView) view.findViewById(R.id.nhisdk_data_production_all_choice_btn);
            holder.itemByItemBtn = (TextView) view.findViewById(R.id.nhisdk_data_production_item_by_item_btn);
            holder.arrow = (ImageView) view.findViewById(R.id.nhisdk_data_production_arrow_image);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GroupViewHolder) view.getTag();
        }

        holder.categoryName.setText(medicalInfoList.get(groupPosition).getoCtgyName());

        // The header coloring has three cases: a fully selected category highlights the all-choice
        // label; otherwise, at least one checked item highlights the item-by-item label; otherwise
        // both labels are gray.
        boolean isClickCheck = medicalInfoList
                .get(groupPosition).isAllSelect();

        if (isClickCheck) {
            holder.allChoiceBtn.setTextColor(activity.getResources()
                    .getColor(R.color.color_bottom_blue));
            holder.itemByItemBtn.setTextColor(Color.GRAY);
            List<MedicalDataHistory> oDataHistoryList = medicalInfoList
                    .get(groupPosition).getoDataHistory();
            updateTitleVisibility(holder.itemByItemBtn, oDataHistoryList);

        } else {
            List<MedicalDataHistory> oDataHistoryList = medicalInfoList
                    .get(groupPosition).getoDataHistory();
            updateTitleVisibility(holder.itemByItemBtn, oDataHistoryList);

            boolean hasItemCheck = false;
            if (oDataHistoryList != null && oDataHistoryList.size() > 0) {
                for (MedicalDataHistory oDataHistory : oDataHistoryList) {
                    if (oDataHistory != null && oDataHistory.getDataYearMonthList() != null
                            && oDataHistory.getDataYearMonthList().size() > 0) {
                        for (DataYearMonth oDataYearMonth : oDataHistory.getDataYearMonthList()) {
                            // hasItemCheck only ever goes from false to true; the loops still
                            // visit every item.
                            if (oDataYearMonth.getCheck() && !hasItemCheck) {
                                hasItemCheck = true;
                            }
                        }
                    }
                }
            }
            if (hasItemCheck) {
                holder.allChoiceBtn.setTextColor(Color.GRAY);
                holder.itemByItemBtn.setTextColor(activity.getResources()
                        .getColor(R.color.color_bottom_blue));

            } else {
                holder.allChoiceBtn.setTextColor(Color.GRAY);
                holder.itemByItemBtn.setTextColor(Color.GRAY);
            }

        }
        // The cached arrow shows up when the group is expanded and down when it is collapsed.
        arrowImages.put(groupPosition, holder.arrow);

        if (isExpanded) {
            arrowImages.get(groupPosition)
                    .setImageResource(R.drawable.number_arrow_up_icon_size);
        } else {
            arrowImages.get(groupPosition)
                    .setImageResource(R.drawable.number_arrow_down_icon_size);
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are list positions and are not tied to the data, so they are reported as not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected as list items; taps are handled by the buttons and grid
        // cells inside the child view.
        return false;
    }

    /**
     * 添加動态视图
     */
    private void addDynamicItem(ViewGroup parent,
                                String oYear,
                                final List<DataYearMonth> dataYearMonthList,
                                final int groupPosition
    ) {
        // Builds one year row: the year label is the year plus a year suffix string, and a
        // YearMonthGridAdapter shows that year's months. The finished row is appended to parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent, so the root's XML layout params are dropped, and addView below
        // gives the row the parent's default params.
        View includeView = inflater.inflate(R.layout.medical_data_dynamin_item,
                null);
        final LinearLayout dynamicItemLayout = (LinearLayout) includeView
                .findViewById(R.id.nhisdk_data_list_child_dynamic_item_layout
                );
        TextView year = (TextView) includeView
                .findViewById(R.id.nhisdk_data_list_child_dynamic_item_year
                );
        final GridView gridView = (GridView) includeView
                .findViewById(R.id.nhisdk_data_list_child_dynamic_item_grid_view
                );
        year.setText(oYear + activity.getString(R.string.nhisdk_data_production_year_txt));
        YearMonthGridAdapter mYearMonthGridAdapter = new YearMonthGridAdapter(
                activity, dataYearMonthList);
        mYearMonthGridAdapter
                .setListener(new YearMonthGridAdapter.OnYearMonthSelectListener() {
                    @Override
                    public void onYearMonthSelect(int index) {
                        // The loop finds the tapped index and toggles only that item. It then sets
                        // the category's allSelect to true only if no item in any of the
                        // category's history entries is unchecked. Example: with three months of
                        // which two are checked, tapping the third gives uncheckItemCount 0, so
                        // allSelect becomes true.
                        for (int i = 0; i < dataYearMonthList.size(); i++) {
                            if (i == index) {
                                boolean isClickCheck = dataYearMonthList
                                        .get(i).getCheck();
                                dataYearMonthList.get(i).setCheck(!isClickCheck);

                                if (medicalInfoList != null
                                        && medicalInfoList.size() > 0) {
                                    MedicalInfoData oInfoData = medicalInfoList.get(groupPosition);
                                    int uncheckItemCount = 0;
                                    List<MedicalDataHistory> oDataHistoryList = oInfoData.getoDataHistory();
                                    if (oDataHistoryList != null && oInfoData.getoDataHistory().size() > 0) {
                                        for (MedicalDataHistory oDataHistory : oInfoData.getoDataHistory()) {
                                            if (oDataHistory.getDataYearMonthList() != null
                                                    && oDataHistory.getDataYearMonthList().size() > 0) {
                                                for (DataYearMonth dataYearMonth : oDataHistory.getDataYearMonthList()) {
                                                    if (!dataYearMonth.getCheck()) {
                                                        // Item没有全部勾选
                                                        uncheckItemCount += 1;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    MedicalInfoData oMedicalInfoData = medicalInfoList.get(groupPosition);
                                    if (uncheckItemCount > 0) {
                                        oMedicalInfoData.setAllSelect(false);
                                    } else {
                                        oMedicalInfoData.setAllSelect(true);
                                    }
                                }
                                // The same refresh sequence as the child's select-all button:
                                // recompute allChecked, restyle the outside button, then redraw
                                // every group.
                                updateAllChecked();
                                updateAllChoiceButton(!allChecked);
                                notifyDataSetChanged();


                                // Only one index can match, so the loop stops once the item has
                                // been handled.
                                break;
                            }
                        }
                    }
                });

        gridView.setAdapter(mYearMonthGridAdapter);
        dynamicItemLayout.setLayoutParams(layoutParams);
        parent.addView(includeView);
    }


    /**
     * Caches the view lookups of a group header so a recycled header skips findViewById.
     */
    static final class GroupViewHolder {
        /**
         * 大類 Name
         */
        private TextView categoryName;

        /**
         * 全部選取 Button
         */
        private TextView allChoiceBtn;

        /**
         * 逐項選取 Button
         */
        private TextView itemByItemBtn;

        /**
         * 圖片
         */
        private ImageView arrow;

    }

    /**
     * Caches the view lookups of a child view so a recycled child skips findViewById.
     */
    static final class ChildViewHolder {


        /**
         * Hint Text
         */
        private TextView hintText;

        /**
         * 全選的 Button
         */
        private TextView allCheckBtn;

        /**
         * 動態 View layout
         */
        private LinearLayout dynamicLayout;

    }

    /**
     * Counts unchecked items only in categories whose allSelect is false; a selected category
     * counts as fully checked without looking at its items. A history entry with a null or empty
     * month list counts as one unchecked item, and a category with null or empty history adds
     * nothing. allChecked becomes true when the count is 0, which is also the case for a null or
     * empty list.
     */
    void updateAllChecked() {
        int unCheckCount = 0;
        if (medicalInfoList != null && medicalInfoList.size() > 0) {
            for (MedicalInfoData oInfoData : medicalInfoList) {
                if (!oInfoData.isAllSelect()) {
                    if (oInfoData.getoDataHistory() != null && oInfoData.getoDataHistory().size() > 0) {
                        for (MedicalDataHistory oDataHistory : oInfoData.getoDataHistory()) {
                            if (oDataHistory.getDataYearMonthList() != null
                                    && oDataHistory.getDataYearMonthList().size() > 0) {
                                for (DataYearMonth oYearMonth : oDataHistory.getDataYearMonthList()) {
                                    if (!oYearMonth.getCheck()) {
                                        unCheckCount += 1;
                                    }
                                }
                            } else {
                                unCheckCount += 1;
                            }
                        }
                    }
                }
            }
        }

        if (unCheckCount == 0) {
            allChecked = true;
        } else {
            allChecked = false;
        }
    }

    /**
     * Passing false draws the checked style and passing true the unchecked style; allChecked is
     * set to the negation, so the flag and the button's style agree after every call.
     */
    void updateAllChoiceButton(boolean terminateCheck) {
        if (!terminateCheck) {
            allChoiceButton.setBackgroundResource(R.drawable.nhisdk_medical_dynamin_grid_check_bg);
            allChoiceButton.setTextColor(activity.getResources().getColor(android.R.color.white));
        } else {
            allChoiceButton.setBackgroundResource(R.drawable.nhisdk_data_production_all_check_bg);
            allChoiceButton.setTextColor(activity.getResources().getColor(android.R.color.darker_gray));
        }
        allChecked = !terminateCheck;
    }


    /**
     * Toggle all yearMonth check items' status
     */
    public void toggleAllChecked() {
        // allChecked is refreshed first so the toggle direction follows the current items: if
        // everything is checked, all flags are cleared; otherwise all are set. Example: a single
        // unchecked month anywhere makes allChecked false, so every category and month becomes
        // checked.
        updateAllChecked();

        if (medicalInfoList != null && medicalInfoList.size() > 0) {
            for (MedicalInfoData oInfoData : medicalInfoList) {
                oInfoData.setAllSelect(allChecked ? false : true);
                if (oInfoData.getoDataHistory() != null && oInfoData.getoDataHistory().size() > 0) {
                    for (MedicalDataHistory oDataHistory : oInfoData.getoDataHistory()) {
                        if (oDataHistory.getDataYearMonthList() != null
                                && oDataHistory.getDataYearMonthList().size() > 0) {
                            for (DataYearMonth oYearMonth : oDataHistory.getDataYearMonthList()) {
                                oYearMonth.setCheck(allChecked ? false : true);
                            }
                        }
                    }
                }
            }
            // Receives the allChecked value from before the toggle. If it was true, the flags were
            // just cleared, so the unchecked style is drawn and allChecked becomes false. With a
            // null or empty list this step is skipped, and only the redraw runs.
            updateAllChoiceButton(allChecked);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the same list object given to the constructor, with its current check flags.
     */
    public List<MedicalInfoData> getMedicalInfoList() {
        return medicalInfoList;
    }

    public boolean isAllChecked() {
        return allChecked;
    }
}
