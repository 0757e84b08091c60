/*
 * Paged RecyclerView adapter that shows family friends as invitation rows, each with a nickname, a
 * picture loaded through Glide and two buttons. Binding reads the item at the position. One button
 * passes the family id to the FamilyMMOView presenter, and the other starts FamilyShareDataSetting
 * for a result from the hosting Activity.
 */
package com.selvedex.wacare.Family.FamilyMMOFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import androidx.paging.PagedListAdapter;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.FamilyInvitationViewHolder;
import com.selvedex.wacare.Family.FamilyShareDataSetting.FamilyShareDataSetting;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;

import util.Optional;

public class FamilyFriendListAdapter extends PagedListAdapter<FamilyFriend, RecyclerView.ViewHolder> {
    /**
     * Items match by familyId, but contents count as equal only when both are the same object, so
     * a reloaded page with fresh FamilyFriend instances rebinds every row even if nothing changed.
     */
    public static final DiffUtil.ItemCallback<FamilyFriend> DIFF_CALLBACK = new DiffUtil.ItemCallback<FamilyFriend>() {
        @Override
        public boolean areContentsTheSame(FamilyFriend oldData, FamilyFriend newData) {
            return oldData == newData;
        }

        @Override
        public boolean areItemsTheSame(FamilyFriend oldData, FamilyFriend newData) {
            return oldData.getFamilyId().equals(newData.getFamilyId());
        }
    };

    private FamilyMMOView presenter;
    private WaCareCore wacareCore;
    private Context context;

    public FamilyFriendListAdapter(Context context, WaCareCore core, final FamilyMMOView presenter) {
        super(DIFF_CALLBACK);
        this.context = context;
        this.wacareCore = core;
        this.presenter = presenter;
    }

    /**
     * Null items, such as paged placeholders not yet loaded, leave the holder as it was; the
     * position captured here reaches onSettingClick as it stood at bind time.
     */
    private void bindFamilyItem(FamilyInvitationViewHolder holder, int position) {
        FamilyFriend friend = getItem(position);

        if (CommonHelper.isNotNull(friend)) {
            String familyId = friend.getFamilyId();
            String nickname = friend.getNickname();
            String userPic = friend.getUserPicUri();

            holder.getFamilyName().setText(nickname);
            WaCareCore.loadImageWithGlide(context, userPic, holder.getUserPic(), null);

            // The reject button passes only the family id on to the presenter's showMessage6.
            holder.getRejectButton().setOnClickListener(v -> onShareClick(familyId, v));
            holder.getAcceptButton().setOnClickListener(v -> {
                onSettingClick(friend, position, v);
            });
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FamilyInvitationViewHolder family3Holder = (FamilyInvitationViewHolder) holder;
        bindFamilyItem(family3Holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.family3_item, parent, false);
        return new FamilyInvitationViewHolder(item, wacareCore);
    }

    @Override
    public int getItemViewType(int position) {
        // A null item, as for a placeholder that is not yet loaded, gets view type -1;
        // onCreateViewHolder ignores the type and always inflates family3_item.
        return Optional.ofNullable(getItem(position))
                .map(FamilyFriend::getViewType)
                .orElse(-1);
    }

    private void onShareClick(String familyId, View v) {
        presenter.showMessage6(familyId);
    }

    /**
     * Packs the friend's picture, nickname and family id into a UserInfoModel and starts
     * FamilyShareDataSetting with request code 15; the context given to the constructor must be an
     * Activity, or the cast throws ClassCastException.
     */
    private void onSettingClick(FamilyFriend friend, int position, View v) {
        UserInfoModel userInfo = new UserInfoModel();
        userInfo.setUserPicUri(friend.getUserPicUri());
        userInfo.setUserNickName(friend.getNickname());
        userInfo.setFamilyId(friend.getFamilyId());
        Intent intent = new Intent();

        intent.setClass(context, FamilyShareDataSetting.class);
        intent.putExtra("activityStartTypeExtra", 1);
        intent.putExtra("deletePosition", position);
        intent.putExtra("familyInfo", userInfo);
        intent.putExtra("returnRefresh", true);
        ((Activity)context).startActivityForResult(intent, 15);
    }
}
