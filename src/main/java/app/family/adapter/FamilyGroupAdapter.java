/*
 * Lists family friends with a name, picture and checkbox each, and records which family IDs the
 * user has ticked. Selection is kept in two places. selectedFamilyIds holds the ticked IDs as
 * strings and survives setFriends. checkedStates maps the current list's positions to true and is
 * rebuilt from those IDs on each setFriends call. Binding restores a row's box from checkedStates,
 * and every check change, from the row or the box, goes through one listener that updates both.
 */
package app.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FamilyGroupAdapter extends RecyclerView.Adapter<FamilyGroupAdapter.FriendViewHolder> {

    private List<FamilyFriend> friends;
    private Context context;
    private WaCareCore core;
    private JSONObject json;

    /**
     * Ticked family IDs in the order they were first ticked, each at most once, stored as strings
     * to match the checkbox tags.
     */
    private ArrayList<String> selectedFamilyIds;
    /**
     * Keys are adapter positions, and only checked positions are present: unticking removes the
     * key instead of storing false.
     */
    private Map<Integer, Boolean> checkedStates;

    public static class FriendViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView picture;
        private TextView nameText;
        private LinearLayout groupItem;
        private final CheckBox checkBox;

        public FriendViewHolder(View v) {
            super(v);
            checkBox = v.findViewById(R.id.cb_FamilyAddFriendAddGroupAdapter);
            groupItem = v.findViewById(R.id.group_this_item);
            nameText = v.findViewById(R.id.friendName);
            // Multiplying before dividing keeps precision in integer math, so a screen height of
            // 2000 gives 6000 / 40 = 150 pixels.
            groupItem.getLayoutParams().height = WaCareMainActivity.screenHeight * 3 / 40;
            picture = v.findViewById(R.id.family_pic);
        }
    }

    /**
     * Flipping the box fires its OnCheckedChangeListener, so a tap on the row updates the
     * selection the same way as a tap on the box.
     */
    private static void toggleCheckBox(FriendViewHolder holder, View view) {
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
    }

    public FamilyGroupAdapter(Context context) {
        this.json = new JSONObject();
        this.context = context;
        this.friends = new ArrayList<>();
        this.core = (WaCareCore) this.context.getApplicationContext();
        selectedFamilyIds = new ArrayList<>();
        checkedStates = new HashMap<>();
    }

    public int getItemCount() {
        return friends == null ? 0 : friends.size();
    }

    public void setFriends(List<FamilyFriend> friends) {
        this.friends = friends;
        checkedStates.clear();
        if (friends != null) {
            for (int i = 0; i < friends.size(); i++) {
                // An ID chosen under an earlier list is marked again at its new position, so
                // selections persist when the list is replaced or reordered.
                if (selectedFamilyIds.contains(String.valueOf(friends.get(i).getFamilyId()))) {
                    checkedStates.put(i, true);
                }
            }
        }
        notifyDataSetChanged();
    }

    public ArrayList<String> getSelectedFamilyIds() {
        // Returns the live list, so later ticks and unticks show up in it, and changes made by the
        // caller affect the adapter.
        return selectedFamilyIds;
    }


    @Override
    public void onBindViewHolder(FriendViewHolder holder, int position) {
        holder.nameText.setText(friends.get(position).getNickname());
        //載入圖片
        WaCareCore.loadImageWithGlide(this.context, friends.get(position).getUserPicUri(), holder.picture, null);
        //checkbox的tag為familyId
        holder.checkBox.setTag(friends.get(position).getFamilyId());

        //在原item的動作新增check box的事件
        holder.groupItem.setOnClickListener(view -> {
            toggleCheckBox(holder, view);
        });
        //為checkbox建立監聽器
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //將選取的資料放到陣列裡,移除未選取資料
                if(isChecked){
                    checkedStates.put(position, true);
                    //恢復狀態時避免重複加入
                    if (!selectedFamilyIds.contains(buttonView.getTag().toString())) {
                        selectedFamilyIds.add(buttonView.getTag().toString());
                    }

                }else{
                    checkedStates.remove(position);
                    // Removes the ID's single entry, and does nothing if it was never added.
                    selectedFamilyIds.remove(buttonView.getTag().toString());
                }
            }
        });
        //恢復返回checkbox原本狀態
        if (checkedStates != null && checkedStates.containsKey(position)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
    }

    @Override
    public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_this_item, parent, false);
        FriendViewHolder vh = new FriendViewHolder(view);
        return vh;
    }
}
