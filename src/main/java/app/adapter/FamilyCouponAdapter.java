/*
 * Lists family members as rows with a radio button and keeps one selection, tracked by family ID
 * so it survives rebinding. bindFriend fills the name and avatar, restores the checked state from
 * selectedFamilyId and records the checked row's position. Checking a row unchecks the previously
 * checked row through the layout manager, stores the new position and ID, and reports them to
 * FamilySelectionListener. setFriends replaces the data and resets the position, addFriends
 * appends; both redraw the whole list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.display2.DeviceDao;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.Setting.ViewHolder.CouponFamilyItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import util.Optional;

import listener.FamilySelectionListener;

public class FamilyCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<FamilyFriend> friends;
    private WaCareCore waCareCore;
    /**
     * Adapter position of the checked row, or NO_POSITION; used only to find that row's view and
     * uncheck it.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private FamilySelectionListener callback;
    /**
     * Lets the adapter reach the previous row's view directly instead of rebinding it.
     */
    private LinearLayoutManager layoutManager;
    /**
     * ID of the chosen family member; every bind derives a row's checked state from it, and
     * setFriends does not reset it.
     */
    private String selectedFamilyId = "";

    public FamilyCouponAdapter(Context context, WaCareCore waCareCore, LinearLayoutManager layoutManager, FamilySelectionListener callback) {
        this.context = context;
        this.waCareCore = waCareCore;
        this.layoutManager = layoutManager;
        this.callback = callback;
        this.friends = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each created holder gets its own DeviceDao built on the application context.
        DeviceDao deviceDao = new DeviceDao(context.getApplicationContext());
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.coupon_family_item, parent, false);
        return new CouponFamilyItemViewHolder(view, deviceDao);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponFamilyItemViewHolder couponFamilyItemViewHolder = (CouponFamilyItemViewHolder) holder;
        bindFriend(couponFamilyItemViewHolder, position);
    }

    private void bindFriend(CouponFamilyItemViewHolder holder, int position) {
        FamilyFriend friend = friends.get(position);
        // A null entry returns before any view is set.
        if (!CommonHelper.isNotNull(friend)) return;

        // 設置 View
        holder.getTvCouponFamilyName().setText(friend.getNickname());
        WaCareCore.loadImageWithGlide(context, friend.getUserPicUri(), holder.getIvCouponFamilyHead(), null);

        // 設置選中狀態
        holder.getRbCouponFamilyButton().setOnCheckedChangeListener(null); // 清除舊 listener，避免不正確的回調
        // The state is set before the new listener is attached, so a rebind does not run
        // onFriendChecked; the checked row still records its position here.
        holder.getRbCouponFamilyButton().setChecked(friend.getFamilyId().equals(selectedFamilyId));
        if (holder.getRbCouponFamilyButton().isChecked()) selectedPosition = position;
        // The listener captures this bind's position, friend and holder.
        holder.getRbCouponFamilyButton().setOnCheckedChangeListener((buttonView, isChecked) -> {
            onFriendChecked(position, holder, friend, buttonView, isChecked);
        });
    }

    private void onFriendChecked(int position,CouponFamilyItemViewHolder holder, FamilyFriend friend, CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            // The earlier row is unchecked only if its view is currently laid out; a row off
            // screen gets the right state at its next bind, since that comes from
            // selectedFamilyId.
            if (selectedPosition != RecyclerView.NO_POSITION && CommonHelper.isNotNull(layoutManager)) {
                View preSelectItemView = layoutManager.findViewByPosition(selectedPosition);
                if (CommonHelper.isNotNull(preSelectItemView)) {
                    AppCompatRadioButton prevButton = preSelectItemView.findViewById(R.id.rb_couponFamilyButton);
                    // Unchecking fires that row's listener with isChecked false, which
                    // onFriendChecked ignores.
                    prevButton.setChecked(false);
                }
            }

            selectedPosition = position;
            // The button is already checked here, so setting it again does not fire the listener a
            // second time.
            holder.getRbCouponFamilyButton().setChecked(true);
            selectedFamilyId = friend.getFamilyId();
            callback.onFamilySelected(selectedPosition, friend);
        }
    }

    @Override
    public int getItemCount() {
        // Counts zero if the list reference is null.
        return Optional.ofNullable(this.friends).orElse(new ArrayList<>()).size();
    }

    /**
     * Appends without touching the selection.
     */
    public void addFriends(List<FamilyFriend> friends) {
        this.friends.addAll(friends);
        notifyDataSetChanged();
    }

    public void setFriends(List<FamilyFriend> friends) {
        this.friends.clear();
        // The position is cleared before the refill so an old position is not used to uncheck a
        // row; the kept ID re-checks a member with the same family ID when rows are bound again.
        clearSelection();
        this.friends.addAll(friends);
        notifyDataSetChanged();
    }

    public String getSelectedFamilyId() {
        return selectedFamilyId;
    }
    /**
     * Resets only the position; selectedFamilyId stays as it was.
     */
    public void clearSelection() {
        this.selectedPosition = RecyclerView.NO_POSITION;
    }
}
