/*
 * Feeds paged FamilyFriend rows into a RecyclerView, one family2_item row per friend.
 * PagedListAdapter uses diffCallback to match rows by family id and to decide, from level, status
 * balls, concern flag, like count and nickname, whether a row must be rebound. Each new
 * FamilyFriendViewHolder receives the core, context and listener given to the constructor.
 * onBindViewHolder hands each position to bindFriend, which fills name, picture, like count,
 * high-five icon and status lights, and sets a row click that opens FamilyChartAndShareMain
 * through openChart.
 */
package com.selvedex.wacare.Family.FamilyMMOFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import androidx.paging.PagedListAdapter;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyChartAndShareMain;
import com.selvedex.wacare.Family.FamilyFriendViewHolder;
import com.selvedex.wacare.Family.Model.FamilyStatusBallModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;

import app.family3.FamilyUtil;

import java.util.List;

import util.Optional;

import org.jetbrains.annotations.NotNull;

public class FamilyFriendAdapter extends
        PagedListAdapter<FamilyFriend, RecyclerView.ViewHolder> {

    /**
     * Adapter-wide context used for strings, colours, image loading and starting the chart screen;
     * openChart casts it to Activity, so the constructor must be given an Activity.
     */
    private Context context;
    private WaCareCore core;
    private FamilyUtil listener;


    public static final DiffUtil.ItemCallback<FamilyFriend> diffCallback =
            new DiffUtil.ItemCallback<FamilyFriend>() {
                @Override
                public boolean areContentsTheSame(FamilyFriend oldItem, FamilyFriend newItem) {
                    // Only these five values decide whether a row is rebound; a change in any
                    // other FamilyFriend field alone keeps the old binding on screen.
                    return oldItem.getTotalTaiPhysiologicalLevel().equals(newItem.getTotalTaiPhysiologicalLevel()) &&
                            oldItem.getStatusBallModelList().equals(newItem.getStatusBallModelList()) &&
                            oldItem.getIsConcern().equals(newItem.getIsConcern()) &&
                            oldItem.getLikeCount() == newItem.getLikeCount() &&
                            oldItem.getNickname().equals(newItem.getNickname());
                }

                @Override
                public boolean areItemsTheSame(FamilyFriend oldItem, FamilyFriend newItem) {
                    // Two items are the same row when their family ids are equal, so a friend
                    // whose details change keeps its row.
                    return oldItem.getFamilyId().equals(newItem.getFamilyId());
                }
            };

    public FamilyFriendAdapter(Context context, WaCareCore core, FamilyUtil listener) {
        super(diffCallback);
        this.context = context;
        this.listener = listener;
        this.core = core;
    }

    @Override
    public int getItemViewType(int position) {
        // A position whose item is still null, such as an unloaded placeholder, reports view type
        // -1 instead of calling getViewType.
        return Optional.ofNullable(getItem(position))
                .map(FamilyFriend::getViewType)
                .orElse(-1);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, final int position) {
        FamilyFriendViewHolder familyFriendHolder = (FamilyFriendViewHolder) holder;
        Context context = familyFriendHolder.getFamilyItem().getContext();

        bindFriend(familyFriendHolder, context, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted here; every row, including type -1, is inflated from
        // family2_item.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.family2_item, parent, false);
        return new FamilyFriendViewHolder(view,core,context,listener);
    }

    private void bindFriend(FamilyFriendViewHolder holder, Context context, int position) {
        FamilyFriend friend = getItem(position);

        // For a null item no views are touched and no click listener is set.
        if (CommonHelper.isNotNull(friend)) {
            holder.getFamilyName().setText(friend.getNickname());
            WaCareCore.loadImageWithGlide(this.context, friend.getUserPicUri(), holder.getUserPic(), null);

            int likeCount = friend.getLikeCount();
            holder.getLikeCount().setText(this.context.getString(R.string.familyAdapter_TextView_myTodayLike, likeCount));

            AppCompatImageView giveFiveImage;
            int giveFiveIcon;
            // A like count above zero, for example 3, gives orange text and the clicked high-five
            // icon; 0 gives gray text and the normal icon.
            if ( likeCount > 0 ) {
                holder.getLikeCount().setTextColor(
                        ContextCompat.getColorStateList(this.context, R.color.waCareOrange));
                giveFiveImage = holder.getGiveFiveImage();
                giveFiveIcon = R.drawable.ic_mmofamily_highfive_clicked_45x45;
            }
            else {
                holder.getLikeCount().setTextColor(
                        ContextCompat.getColorStateList(this.context, R.color.waCareOnlineButtonGray));
                giveFiveImage = holder.getGiveFiveImage();
                giveFiveIcon = R.drawable.ic_mmofamily_highfive_normal_45x45;
            }
            giveFiveImage.setImageResource(giveFiveIcon);

            List<FamilyStatusBallModel> statusBallModelList = friend.getStatusBallModelList();
            // Status lights are updated only when the holder has a status-light adapter.
            if (CommonHelper.isNotNull(holder.getStatusLightsAdapter()))
                holder.getStatusLightsAdapter().setData(statusBallModelList,
                        friend.getFamilyId(), friend);

            // The row click uses the context taken from the row's own view, but openChart starts
            // the chart screen from the adapter's context.
            holder.getFamilyItem().setOnClickListener(
                    view -> openChart(context, friend, view));


        }
    }


    /**
     * The friend's status-ball object travels as its toString form, under the key that core's
     * extra tag model provides, and the result comes back to the activity with request code 13.
     */
    private void openChart(Context context, FamilyFriend friend, View view) {
        Intent i = new Intent();
        i.setClass(context, FamilyChartAndShareMain.class);
        i.putExtra(core.getExtraTagModel().getTaiHealthDataTag(),
                friend.getStatusBallObject().toString());
        ((Activity) this.context)
                .startActivityForResult(i, 13);
    }




}
