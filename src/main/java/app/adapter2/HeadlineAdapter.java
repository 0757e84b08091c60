package app.adapter2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.friend.FamilyFriendDao;
import app.family3.DataUploader;
import app.family3.FamilyUtil;

import com.google.gson.Gson;
import com.selvedex.wacare.CommonUtility.CommonHelper;
import com.selvedex.wacare.Family.Model.LogEventModel;
import com.selvedex.wacare.Home.HomeHealthNews.HomeHealthNews;
import com.selvedex.wacare.Home.Model.HomeHealthNewsModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;
import com.selvedex.wacare.SQLite.Family.familyFriend.repository.FamilyFriendDataBase;

import java.util.ArrayList;
import java.util.List;

import util.Optional;

/**
 * Shows one cell per health headline, with the inviter's name, avatar and unread count.
 */
public class HeadlineAdapter extends RecyclerView.Adapter<HeadlineAdapter.HeadlineViewHolder> {
    private FamilyFriendDao friendRepo;
    private WaCareCore core;
    private Context context;

    private List<HomeHealthNewsModel.HealthNewsModel> headlines;

    public HeadlineAdapter(Context context, List<HomeHealthNewsModel.HealthNewsModel> headlines) {
        this.context = context;
        // With a null context nothing is set, including headlines, so getItemCount would fail.
        if (context != null) {
            core = (WaCareCore) this.context.getApplicationContext();
            friendRepo = FamilyFriendDataBase.getInstance(context.getApplicationContext()).getFamilyFriendDao();

            this.headlines = headlines;
        }
    }

    @Override
    public int getItemCount() {
        return headlines.size();
    }

    @Override
    public void onBindViewHolder(HeadlineViewHolder holder, final int position) {

        //使用者名稱稱呼(如果沒有使用者模型，則用新的)
        if (CommonHelper.isNotBlank(headlines.get(position).getInviterId())) {
            FamilyFriend familyFriend = friendRepo.findById(headlines.get(position).getInviterId());
            // The cached friend is used only when both the nickname and the picture are non-empty.
            // Otherwise FamilyUtil fills the name and avatar.
            if (familyFriend != null && core.isNotEmpty(familyFriend.getNickname()) && core.isNotEmpty(familyFriend.getUserPicUri())) {

                holder.nameView.setText(familyFriend.getNickname());
                WaCareCore.loadImageWithGlide(context, familyFriend.getUserPicUri(), holder.avatarView, null);
            } else {

                //沒有使用者模型，則用新的
                FamilyUtil familyUtil = new FamilyUtil(context);
                familyUtil.loadUserInfo(context, core, headlines.get(position).getInviterId(), holder.nameView, holder.avatarView);
            }

            // A missing count counts as 0 and hides the badge.
            int nonReadSum = Optional.ofNullable(headlines.get(position).getNonReadSum()).orElse(0);
            if (nonReadSum == 0) {
                holder.badgeView.setVisibility(View.GONE);
            } else {
                holder.badgeView.setVisibility(View.VISIBLE);
                holder.badgeView.setText(String.valueOf(nonReadSum));
            }

            holder.itemLayout.setOnClickListener(v -> openHeadline(holder, position, v));
        }
    }

    private void openHeadline(HeadlineViewHolder holder, int position, View view) {

        if (CommonHelper.isNotNull(context)) {

            Intent intent = new Intent();
            // The context must be an Activity, since the result is requested with request code 1.
            intent.setClass(holder.itemView.getContext(), HomeHealthNews.class);
            intent.putExtra(core.getExtraTagModel().getPositionTag(), position);
            ((Activity) context).startActivityForResult(intent, 1);
        }

        List<LogEventModel> logEventModelList = new ArrayList<>();
        LogEventModel logEventModel = new LogEventModel();
        // The inviter id is logged as the family id of the event.
        logEventModel.setFamilyId(headlines.get(position).getInviterId());
        logEventModelList.add(logEventModel);

        new CommonHelper().logMessage("===HeadlineHealthAdapter", "Home logEventModelList:" + new Gson().toJson(logEventModelList), 2);
        DataUploader dataUploader = new DataUploader();

        dataUploader.uploadLogEvents(logEventModelList, core.getHealthStatusCateModel().getHealthNewsHead());
    }

    @Override
    public HeadlineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.headlines_health_item, parent, false);
        return new HeadlineViewHolder(view);
    }

    public class HeadlineViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout itemLayout;
        private TextView nameView;
        private TextView badgeView;
        private CircleImageView avatarView;


        public HeadlineViewHolder(View itemView) {

            super(itemView);

            //取得畫面上的物件
            itemLayout = itemView.findViewById(R.id.headlineHealthItemLayout);
            nameView = itemView.findViewById(R.id.headLineHealthUserName);
            avatarView = itemView.findViewById(R.id.headlineHealthPhoto);

            // Each cell is a sixth of the screen width, so a 1080 px screen gives 180 px. This
            // reads core from the adapter, which must already be set.
            itemLayout.getLayoutParams().width = core.loadScreenInfo().getScreenWidth() / 6;

            badgeView = itemView.findViewById(R.id.healthNewsNum);
        }
    }
}
