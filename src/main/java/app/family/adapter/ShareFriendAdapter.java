/*
 * Lists family friends by nickname and picture in a fixed-height row. setFriends replaces the list
 * and triggers a full rebind, and getItemCount treats a null list as empty.
 */
package app.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.Family.Model.UserInfoModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.MainPage.WaCareMainActivity;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;
import com.selvedex.wacare.SQLite.Family.familyFriend.data.FamilyFriend;

import java.util.ArrayList;
import java.util.List;

public class ShareFriendAdapter extends RecyclerView.Adapter<ShareFriendAdapter.FriendHolder> {
    private String healthDataShareTag = "HEALTH_DATA_SHARE";

    private Context context;
    private List<FamilyFriend> friends;
    private WaCareCore core;
    private UserInfoModel userInfo;

    public ShareFriendAdapter(Context context) {
        this.context = context;
        this.friends = new ArrayList<>();
        core = (WaCareCore) this.context.getApplicationContext();
    }

    /**
     * 物件
     */
    public static class FriendHolder extends RecyclerView.ViewHolder {
        // 單個項目大框
        private LinearLayout container;
        // 家庭好友姓名
        private TextView nickname;
        // 家庭好友頭像
        private CircleImageView picture;

        public FriendHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.group_this_item);
            nickname = itemView.findViewById(R.id.friendName);
            // Row height is 3/40 of the static WaCareMainActivity.screenHeight, set once when the
            // holder is made.
            container.getLayoutParams().height = WaCareMainActivity.screenHeight * 3 / 40;
            picture = itemView.findViewById(R.id.family_pic);
        }
    }

    /**
     * 子項生成數量
     *
     * @return 數量
     */
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached after
        // setFriends(null).
        return friends == null ? 0 : friends.size();
    }

    @NonNull
    @Override
    public FriendHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.share_with_friend_list, parent, false);
        return new FriendHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FriendHolder holder, int position) {
        holder.nickname.setText(friends.get(position).getNickname());
        WaCareCore.loadImageWithGlide(context, friends.get(position).getUserPicUri(), holder.picture, null);
        userInfo = new UserInfoModel();
    }


    /**
     * 將friend塞進來
     * @param friends
     */
    public void setFriends(List<FamilyFriend> friends) {
        // Stores the caller's list itself, so later changes to it appear after the next notify.
        this.friends = friends;
        notifyDataSetChanged();
    }

}
