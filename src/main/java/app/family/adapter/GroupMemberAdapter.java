/*
 * Shows group members, each with an invite-status switcher and, once user info has been supplied,
 * a nickname and picture. setMembers replaces the member list, and setUserInfo replaces a JSON
 * object keyed by user id whose values are JSON strings holding "userNickName" and "userPicUri".
 * Either call triggers a full rebind. Until setUserInfo supplies a non-empty object, rows show
 * only the status.
 */
package app.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvedex.wacare.Family.Model.GroupListModel;
import com.selvedex.wacare.Login.Model.ResponseCodeModel;
import com.selvedex.wacare.MainPage.WaCareCore;
import com.selvedex.wacare.OverridePalette.CircleImageView;
import com.selvedex.wacare.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.MemberHolder> {

    // 宣告
    private Context context;
    /**
     * setMembers stores the caller's list itself, so later changes to that list appear after the
     * next notify.
     */
    private ArrayList<GroupListModel.PayLoad> members;
    private WaCareCore core;
    private JSONObject userInfoJson;
    private ResponseCodeModel responseCode = null;

    /**
     * 物件
     */
    public static class MemberHolder extends RecyclerView.ViewHolder {
        // 單個項目大框
        private LinearLayout container;
        // 頭像
        private CircleImageView picture;
        // 姓名
        private TextView nickname;
        // 邀請狀態
        private ViewSwitcher inviteStatus;

        public MemberHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.group_this_item);
            nickname = itemView.findViewById(R.id.friendName);
            picture = itemView.findViewById(R.id.family_pic);
            inviteStatus = itemView.findViewById(R.id.inviteStatues);
        }
    }

    public GroupMemberAdapter(Context context) {
        this.context = context;
        this.members = new ArrayList<>();
        this.core = (WaCareCore) this.context.getApplicationContext();
        this.userInfoJson = new JSONObject();
    }

    /**
     * 子項生成數量
     *
     * @return 數量
     */
    @Override
    public int getItemCount() {
        return members.size();
    }

    @NonNull
    @Override
    public MemberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.group_member_list_item, parent, false);
        return new MemberHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MemberHolder holder, int position) {
        // 單個項目大框高度
        holder.container.getLayoutParams().height = core.loadScreenInfo().getScreenHeight() * 3 / 40;
        // 邀請狀態
        if(members.get(position).getFamilyStatus().equals(core.getSharePreferencesModel().getFamilyStatusInvited())){
            // 邀請中
            holder.inviteStatus.setDisplayedChild(0);
        }else {
            // 邀請成功，已是好友
            holder.inviteStatus.setDisplayedChild(1);
        }

        // 邀請對象的基本資訊
        if(userInfoJson.length() > 0){
            try {
                // Each value is itself a JSON string and is parsed again here. A member with no
                // entry throws JSONException, which is logged, and that row's name and picture are
                // not set in this bind.
                JSONObject itemJsonArrayJsonObject = new JSONObject(userInfoJson.getString(members.get(position).getUserId()));
                // 姓名
                holder.nickname.setText(itemJsonArrayJsonObject.getString("userNickName"));
                //  大頭貼
                WaCareCore.loadImageWithGlide(context, itemJsonArrayJsonObject.getString("userPicUri"), holder.picture, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 將friend塞進來
     *
     * @param members 群組成員
     */
    public void setMembers(ArrayList<GroupListModel.PayLoad> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    public void setUserInfo(JSONObject userInfoJson) {
        this.userInfoJson = userInfoJson;
        notifyDataSetChanged();
    }
}
