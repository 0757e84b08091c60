/*
 * Shows a selectable friend list under a select-all header at position 0. Selection is kept in two
 * places at once: checkedPositions maps a friend index (adapter position minus one) to true, and
 * each FamilyFriend carries an isCheck flag. Binding restores each checkbox from checkedPositions,
 * while getSelectedFriends reads the isCheck flags. The header switches between selecting all and
 * clearing all according to its current label.
 */
package app.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.chart.holder.SolreRoFriendViewHolder;
import app.display2.DeviceDao;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.ViewHolder.SelectAllHeaderViewHolder;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import stream.ListStream;

public class SolreRoFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private List<FamilyFriend> friends;
  /**
   * Keyed by friend index, not adapter position; only true is stored, and unchecking removes the
   * key.
   */
  private Map<Integer, Boolean> checkedPositions;
  private Context context;

  public SolreRoFriendAdapter(Context context) {
    this.context = context;
    this.friends = new ArrayList<>();
    this.checkedPositions = new HashMap<>();
  }

  /**
   * position is the friend index; both the map and the friend's flag are updated so the two stores
   * agree.
   */
  private  void onItemCheckChanged(int position, CompoundButton v, boolean isChecked) {
    if(isChecked) {
      checkedPositions.put(position,true);
      friends.get(position).setIsCheck(true);
    } else {
      checkedPositions.remove(position);
      friends.get(position).setIsCheck(false);
    }
  }

  private static boolean isChecked2(FamilyFriend item) {
    // Boolean.TRUE.equals counts a null flag as unchecked.
    return Boolean.TRUE.equals(item.getIsCheck());
  }

  private void bindSelectAllHeader(SelectAllHeaderViewHolder vh, int position) {
    vh.getTvSelectAll().setOnClickListener(v -> onSelectAllClicked(vh, v));
  }
  /**
   * position here is already the friend index, adjusted by onBindViewHolder.
   */
  private void bindFriendHolder(SolreRoFriendViewHolder vh, int position) {
    vh.getFriendName().setText(friends.get(position).getNickname());
    WaCareCore.loadImageWithGlide(context, friends.get(position).getUserPicUri(),
        vh.getFamilyPic(), null);

    // 先移除監聽，避免復用的 view 設定狀態時觸發
    vh.getCbFamilyAddFriendAddGroup().setOnCheckedChangeListener(null);

    // 點擊條目時切換選取
    vh.getGroupThisItem().setOnClickListener(v -> onFriendRowClicked(vh, v));

    // The tag carries the bound friend object for code that reads it from the checkbox.
    vh.getCbFamilyAddFriendAddGroup().setTag(friends.get(position));

    // The listener captures this bind's index and is attached before the checked state is
    // restored, so the restore below calls onItemCheckChanged with the same value and rewrites
    // both stores unchanged.
    vh.getCbFamilyAddFriendAddGroup().setOnCheckedChangeListener(
        (buttonView, isChecked) -> onItemCheckChanged(position, buttonView, isChecked)
    );

    // 依記錄的選取位置還原勾選狀態
    vh.getCbFamilyAddFriendAddGroup().setChecked(
        CommonHelper.isNotEmptyMap(checkedPositions) && checkedPositions.containsKey(position)
    );

  }

  private void onSelectAllClicked(SelectAllHeaderViewHolder vh, View v) {
    // If the header shows the select-all text, the tap selects every friend and the label switches
    // to clear-all; otherwise the tap clears the selection and the label switches back.
    if(vh.getTvSelectAll().getText().equals(context.getString(R.string.solreRoFriend_TextView_allSelect))) {
      // 當前是未全選，用戶意圖想改成全選
      this.selectAll();
      vh.getTvSelectAll().setText(context.getString(R.string.solreRoFriend_TextView_allClear));
    } else {
      this.clearSelection();
      vh.getTvSelectAll().setText(context.getString(R.string.solreRoFriend_TextView_allSelect));
    }
  }

  private static void onFriendRowClicked(SolreRoFriendViewHolder vh, View v) {
    // Toggling the checkbox fires the listener set in bindFriendHolder, so a row tap updates the
    // selection through onItemCheckChanged.
    boolean isChecked = vh.getCbFamilyAddFriendAddGroup().isChecked();
    vh.getCbFamilyAddFriendAddGroup().setChecked(!isChecked);
  }

  public void clearSelection() {
    // Empties the map and resets every flag, then rebinds so all checkboxes show unchecked.
    checkedPositions.clear();
    for (int i = 0; i < friends.size(); i++) {
      friends.get(i).setIsCheck(false);
    }
    notifyDataSetChanged();
  }
  /**
   * Takes the new list by reference and marks friends whose family id is in selList. Matching
   * friends get isCheck set to true, while others keep the flag they arrived with. A null selList
   * with a non-empty list throws NullPointerException at contains.
   */
  public void setFriendsWithSelection(List<FamilyFriend> list, List<String> selList) {
    this.friends = list;
    checkedPositions.clear();
    if(CommonHelper.isNotEmptyCollection(list)) {
      for(int i=0;i<friends.size();i++) {
        if(selList.contains(list.get(i).getFamilyId())) {
          checkedPositions.put(i, true);
          friends.get(i).setIsCheck(true);
        }
      }
    }

    notifyDataSetChanged();
  }
  public void selectAll() {
    // Marks every index 0 to size-1 in both stores, then rebinds so every box shows checked.
    for (int i = 0; i < friends.size(); i++) {
      checkedPositions.put(i, true);
      friends.get(i).setIsCheck(true);
    }
    notifyDataSetChanged();
  }

  public List<FamilyFriend> getSelectedFriends() {
    // Returns the friends whose isCheck flag is TRUE, read from the flags rather than from
    // checkedPositions.
    return ListStream.of(friends).
        filter(item -> isChecked2(item)).
        toList();
  }

  @Override public int getItemCount() {
    // One extra row for the header.
    return friends.size()+1;
  }

  @Override public int getItemViewType(int position) {
    if(isHeaderPosition(position)) return 0;
    return 1;
  }
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Dispatches on the holder's view type; friend rows pass position - 1 so index 0 is the first
    // friend.
    int type = holder.getItemViewType();
    if(type == 0) {
      bindSelectAllHeader((SelectAllHeaderViewHolder) holder, position);
    } else if (type == 1) {
      bindFriendHolder((SolreRoFriendViewHolder) holder, position-1);
    }
  }
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // Each new holder gets its own DeviceDao built from the adapter's context.
    DeviceDao dao = new DeviceDao(context);
    if(viewType == 0) {
      View v = inflater.inflate(R.layout.health_light_friend_header, parent, false);
      return new SelectAllHeaderViewHolder(v, dao);
    } else {
      View v = inflater.inflate(R.layout.group_this_item, parent, false);
      return new SolreRoFriendViewHolder(v, dao);
    }
  }

  public boolean isHeaderPosition(int position) {
    return position == 0;
  }
}
