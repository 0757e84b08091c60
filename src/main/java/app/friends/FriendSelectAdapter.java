/*
 * Backs a friend picker list with a select-all header row at position 0 and one checkbox row per
 * Expert after it, so adapter position p shows friend p - 1. Selection is kept in two places.
 * checkedStates maps friend indexes to true for ticked rows and drives each checkbox when a row
 * binds. Each Expert's check flag is what getSelectedFriends reads. Row toggles, selectAll,
 * clearSelection and setFriendsAndChecked update both together and then redraw.
 */
package app.friends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chart.holder.SolreRoFriendViewHolder;
import app.display2.DeviceDao;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.ViewHolder.SelectAllHeaderViewHolder;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Expert.expertAll.data.Expert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stream.ListStream;

public class FriendSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // region fields
    private List<Expert> friends;
    /**
     * Keys are indexes into friends, not adapter positions; only ticked indexes are present.
     */
    private Map<Integer, Boolean> checkedStates;
    private Context context;
    // endregion

    public FriendSelectAdapter(Context context) {
        this.context = context;
        friends = new ArrayList<>();
        checkedStates = new HashMap<>();
    }

    // region lifecycle methods
    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 a friend row; onBindViewHolder switches on the same
        // values.
        return isHeaderPosition(position) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Each holder gets its own DeviceDao built from the adapter's context.
        DeviceDao deviceDao = new DeviceDao(context);
        RecyclerView.ViewHolder holder;
        View v;

        if(viewType != 0) {
            v = layoutInflater.inflate(R.layout.group_this_item, parent, false);
            holder = new SolreRoFriendViewHolder(v, deviceDao);
        }
        else {
            v = layoutInflater.inflate(R.layout.health_light_friend_header, parent, false);
            holder = new SelectAllHeaderViewHolder(v, deviceDao);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        switch (type) {
            case 0:
                bindSelectAllHeader((SelectAllHeaderViewHolder) holder,position);
                break;
            case 1:
                // Shifts past the header so friend indexes start at 0.
                bindFriendItem((SolreRoFriendViewHolder) holder, position - 1);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty list still shows the select-all row.
        return friends.size() + 1;
    }
    // endregion

    // region public methods
    public void setFriendsAndChecked(List<Expert> friends, List<String> checkedIds) {
        // The given list is kept by reference and its Experts are changed in place. checkedIds
        // must be non-null when friends is non-empty, and each getConsultId is matched against it
        // with contains.
        this.friends = friends;
        if (CommonHelper.isNotEmptyCollection(friends)) {
            for (int i = 0; i < this.friends.size(); i++) {
                if (checkedIds.contains(this.friends.get(i).getConsultId())) {
                    checkedStates.put(i, true);
                    this.friends.get(i).setCheck(true);
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<Expert> getSelectedFriends() {
        // Reads each Expert's check flag, not checkedStates, and keeps list order.
        return ListStream.of(friends)
                .filter(FriendSelectAdapter::isExpertChecked)
                .toList();
    }

    public void selectAll() {
        for (int i = 0; i < this.friends.size(); i++) {
            checkedStates.put(i, true);
            this.friends.get(i).setCheck(true);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        // Empties the index map and clears every flag, so no row binds as checked after the
        // redraw.
        checkedStates.clear();
        for (int i = 0; i < this.friends.size(); i++) {
            this.friends.get(i).setCheck(false);
        }
        notifyDataSetChanged();
    }

    public boolean isHeaderPosition(int pos) {
        return pos == 0;
    }
    // endregion

    // region private methods
    private void bindSelectAllHeader(SelectAllHeaderViewHolder holder, int position) {
        // Set a click listener for the select all btn
        holder.getTvSelectAll().setOnClickListener(v -> {
            // The button's current text decides the action. The select-all string selects
            // everything and switches the text to the clear string; any other text clears and
            // switches it back.
            if (holder.getTvSelectAll().getText().equals(context.getString(R.string.solreRoFriend_TextView_allSelect))) {
                selectAll();
                holder.getTvSelectAll().setText(context.getString(R.string.solreRoFriend_TextView_allClear));
            } else {
                clearSelection();
                holder.getTvSelectAll().setText(context.getString(R.string.solreRoFriend_TextView_allSelect));
            }
        });
    }

    private void bindFriendItem(SolreRoFriendViewHolder holder, int position) {
        holder.getFriendName().setText(friends.get(position).getConsultName());
        WaCareCore.loadImageWithGlide(context, friends.get(position).getConsultPic(), holder.getFamilyPic(), null);

        holder.getCbFamilyAddFriendAddGroup().setOnCheckedChangeListener(null);

        // Tapping anywhere on the row flips the checkbox, which runs the listener set below.
        holder.getGroupThisItem().setOnClickListener(v -> {
            holder.getCbFamilyAddFriendAddGroup().setChecked(!holder.getCbFamilyAddFriendAddGroup().isChecked());
        });

        holder.getCbFamilyAddFriendAddGroup().setTag(friends.get(position));

        holder.getCbFamilyAddFriendAddGroup().setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // position is the friend index captured at bind time, not the adapter position.
                checkedStates.put(position, true);
                friends.get(position).setCheck(true);
            } else {
                checkedStates.remove(position);
                friends.get(position).setCheck(false);
            }
        });
        // If this call flips the box, the listener set above fires and writes the same state back
        // to checkedStates and the Expert. The row therefore only reflects the stored state.
        holder.getCbFamilyAddFriendAddGroup()
                .setChecked(CommonHelper.isNotEmptyMap(checkedStates) && checkedStates.containsKey(position));
    }

    private static boolean isExpertChecked(Expert expert) {
        // A null check flag counts as unchecked.
        return CommonHelper.isNotNull(expert.isCheck()) && expert.isCheck();
    }
    // endregion
}
