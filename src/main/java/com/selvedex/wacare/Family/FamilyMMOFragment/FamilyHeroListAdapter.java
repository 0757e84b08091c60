/*
 * Paged RecyclerView adapter that draws each family friend as a family4_item row with nickname,
 * picture, like count, a concern animation and status lights. Binding only reads FamilyFriend
 * fields, and taps go out three ways. A high-five writes the new like count to FamilyFriendDao and
 * forwards a FamilyLikesModel to the presenter. The concern icon calls the presenter and toggles
 * its animation, and tapping the row opens FamilyInformationHealthActivity. New view holders get
 * the adapter's stored context, while binding uses the context of each row's own view.
 */
package com.selvedex.wacare.Family.FamilyMMOFragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import androidx.paging.PagedListAdapter;

import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.FamilyChartAndShareMain.FamilyInformationHealthActivity;
import com.selvedex.wacare.Family.FamilyViewHolder4;
import com.selvedex.wacare.Family.Model.FamilyLikesModel;
import com.selvedex.wacare.Family.Model.FamilyStatusBallModel;
import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;

import java.util.List;

import util.Optional;

import app.db.friend.FamilyFriendDao;
import app.family3.FamilyUtil;

public class FamilyHeroListAdapter extends PagedListAdapter<FamilyFriend, RecyclerView.ViewHolder> {
    /**
     * Rows are the same when familyId matches; contents are the same only when TAI level, status
     * balls, concern flag, like count, picture URI and nickname all match, so a change in any of
     * these rebinds the row.
     */
    private static final DiffUtil.ItemCallback<FamilyFriend> DIFF_CALLBACK = new DiffUtil.ItemCallback<FamilyFriend>() {
        @Override
        public boolean areContentsTheSame(FamilyFriend oldData, FamilyFriend newData) {
            return oldData.getTotalTaiPhysiologicalLevel().equals(newData.getTotalTaiPhysiologicalLevel())
                    && oldData.getStatusBallModelList().equals(newData.getStatusBallModelList())
                    && oldData.getIsConcern().equals(newData.getIsConcern())
                    && oldData.getLikeCount() == newData.getLikeCount()
                    && oldData.getUserPicUri().equals(newData.getUserPicUri())
                    && oldData.getNickname().equals(newData.getNickname());
        }

        @Override
        public boolean areItemsTheSame(FamilyFriend oldData, FamilyFriend newData) {
            return oldData.getFamilyId().equals(newData.getFamilyId());
        }
    };

    private WaCareCore wacareCore;
    private FamilyFriendDao likeRepository;
    private FamilyUtil dataParser;
    private FamilyMMOView presenter;
    private Context context;

    public FamilyHeroListAdapter(Context context, final WaCareCore waCareCore, final FamilyUtil family4dataParser,
                                 final FamilyFriendDao likeRepository, final FamilyMMOView presenter) {
        super(DIFF_CALLBACK);
        this.context = context;
        this.wacareCore = waCareCore;
        this.likeRepository = likeRepository;
        this.dataParser = family4dataParser;
        this.presenter = presenter;
    }

    /**
     * Taps are ignored while the concern animation runs. Binding sets progress 0.9 for concerned
     * and 0.545 for not, so progress above 0.545 means concerned: it is reset to 0.545 with the
     * cancel toast; otherwise the animation plays and the concern toast shows. The presenter is
     * called before the icon changes.
     */
    private void onConcernClick(FamilyViewHolder4 holder, FamilyFriend familyFriend, Context context, View v) {
        if (holder.getFamilyIvConcern().isAnimating()) return;
        String concernUserId = familyFriend.getFamilyId();

        presenter.openUserProfile(concernUserId);
        float concernProgress = holder.getFamilyIvConcern().getProgress();
        int toastMessage;
        if(concernProgress > 0.545f){
            holder.getFamilyIvConcern().setProgress(0.545f);
            toastMessage = R.string.familyMMOFamilyFragment_TextView_concernCancelToast;
        } else{
            holder.getFamilyIvConcern().playAnimation();
            toastMessage = R.string.familyMMOFamilyFragment_TextView_concernToast;
        }
        Toast.makeText(context, context.getString(toastMessage), Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens FamilyInformationHealthActivity with a UserInfoModel under the extra key from the
     * core's tag model; the family id is stored as the user id, and the tapped view's context
     * starts the activity.
     */
    private void onItemClick(String familyId, String familyName, String familyImg, View v) {
        UserInfoModel userInfo = new UserInfoModel();
        userInfo.setUserId(familyId);
        userInfo.setUserNickName(familyName);
        userInfo.setUserPicUri(familyImg);
        Intent intent = new Intent();
        intent.putExtra(wacareCore.getExtraTagModel().getUserInfoTag(), userInfo);
        intent.setClass(v.getContext(), FamilyInformationHealthActivity.class);
        v.getContext().startActivity(intent);
    }

    /**
     * A null friend leaves the row untouched. The liked flag picks both the like-count colour and
     * the high-five icon, with null meaning not liked; onHighFiveClick sets the same pair, so the
     * row looks the same before and after a rebind.
     */
    private void bindHeroItem(FamilyViewHolder4 holder, Context context, FamilyFriend familyFriend) {

        if (CommonHelper.isNotNull(familyFriend)) {
            String familyName = familyFriend.getNickname();
            String familyId = familyFriend.getFamilyId();
            String familyImg = familyFriend.getUserPicUri();

            holder.getFamilyNickName().setText(familyName);
            // Glide gets the application context rather than the row's context.
            WaCareCore.loadImageWithGlide(context.getApplicationContext(), familyImg, holder.getIvUserPic(), null);

            holder.getFamilyLikeCount().setText(context.getString(R.string.familyMMOHeroList_TextView_like, familyFriend.getLikeCount()));

            if (CommonHelper.optionalBoolean(familyFriend.getIsLiked()).orElse(false)) {
                holder.getFamilyLikeCount().setTextColor(ContextCompat.getColorStateList(context, R.color.waCareOrange));
                holder.getIvGiveFive().setImageResource(R.drawable.ic_mmofamily_highfive_clicked_45x45);
            } else {
                holder.getFamilyLikeCount().setTextColor(ContextCompat.getColorStateList(context, R.color.waCareOnlineButtonGray));
                holder.getIvGiveFive().setImageResource(R.drawable.ic_mmofamily_highfive_normal_45x45);
            }

            // familyIvConcern
            boolean isConcern = CommonHelper.booleanOrDefault(familyFriend.getIsConcern(), false);
            // These two progress values are the resting frames that onConcernClick compares
            // against.
            holder.getFamilyIvConcern().setProgress(isConcern ? 0.9f : 0.545f);

            List<FamilyStatusBallModel> lightModels = familyFriend.getStatusBallModelList();

            // Status lights are filled only when the holder has built an adapter for them.
            if (CommonHelper.isNotNull(holder.getFamilyStatusLightsAdapter()))
                holder.getFamilyStatusLightsAdapter().setData(lightModels,familyFriend.getFamilyId() , familyFriend);

            // ===== 設定 Click 事件
            holder.getLlLike().setOnClickListener(v -> onHighFiveClick(familyFriend, familyId, holder, context, v));
            holder.getFamilyIvConcern().setOnClickListener(v -> onConcernClick(holder, familyFriend, context, v));
            View.OnClickListener onHero4ItemClickListener = v -> onItemClick(familyId, familyName, familyImg, v);
            holder.getFamily4Item().setOnClickListener(onHero4ItemClickListener);
        }
    }

    /**
     * A tap on a friend already marked liked does nothing. The model carries the count from before
     * the tap, while the DAO gets count plus one and the liked flag: a count of 4 sends likeSum 4
     * to the presenter and stores 5. The icon, colour and animation change at once, without
     * waiting for a rebind.
     */
    private void onHighFiveClick(FamilyFriend familyFriend, String familyId, FamilyViewHolder4 holder, Context context, View v) {
        boolean clickable = Optional.ofNullable(familyFriend.getIsLiked()).orElse(false);

        if (clickable) return;
        FamilyLikesModel familyLikes = new FamilyLikesModel();
        familyLikes.setUserId(wacareCore.getClientModel().getClientID());
        familyLikes.setFamilyId(familyId);
        familyLikes.setLikeSum(familyFriend.getLikeCount());

        likeRepository.updateRank(familyId, familyFriend.getLikeCount() + 1, true);

        presenter.showLikes(familyLikes);

        holder.getFamilyLikeCount().setTextColor(ContextCompat.getColorStateList(context, R.color.waCareOrange));
        holder.getIvGiveFive().setImageResource(R.drawable.ic_mmofamily_highfive_clicked_45x45);
        holder.getFamilyHighFive().playAnimation();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FamilyViewHolder4 viewHolder = (FamilyViewHolder4) holder;
        FamilyFriend familyFriend = getItem(position);

        // The context comes from the row's own view rather than the adapter's stored context.
        Context context = viewHolder.getFamily4Item().getContext();
        bindHeroItem(viewHolder, context, familyFriend);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.family4_item, parent, false);
        // New holders get the adapter's stored context and FamilyUtil; the viewType argument is
        // not used.
        return new FamilyViewHolder4(item, wacareCore, context, dataParser);
    }

}
